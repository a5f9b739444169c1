/*
 * Wraps an Apache HttpClient for GET and POST calls that return either the raw response or the
 * body as a string. Timeouts, proxy, charsets, key store and default headers are stored on the
 * instance. The client is built from them lazily on the first request through ensureClient, and
 * setting changes made after that reach the client only through rebuildClient. get and the post
 * variants copy the stored headers onto each request. execute then sends the request and aborts it
 * on I/O failure.
 */
package com.zy.framework.core.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: urlHttp链接请求包装类
 */
@SuppressWarnings("unused")
public class HttpClientHelper {
    public static Logger log = LoggerFactory
            .getLogger(HttpClientHelper.class);
    /**
     * 请求配置
     */
    private RequestConfig requestConfig;
    /**
     * http客户端
     */
    private CloseableHttpClient httpClient;
    /**
     * p12证书
     */
    private KeyStore keyStore;
    /**
     * 是否配置过HTTP
     */
    private boolean configured = false;
    /**
     * http请求socket timeout
     */
    private int socketTimeout = 10000;
    /**
     * http请求connect timeout
     */
    private int connectTimeout = 30000;
    /**
     * 请求编码
     */
    private java.nio.charset.Charset requestCharset = java.nio.charset.Charset
            .forName("UTF-8");
    /**
     * 响应编码
     */
    private java.nio.charset.Charset responseCharset = requestCharset;
    /**
     * 代理主机
     */
    private HttpHost proxy = null;
    /**
     * p12证书password
     */
    private String keyStorePassword;
    /**
     * 是否启用https支持
     */
    private boolean sslEnabled = false;
    /**
     * 请求头
     */
    private Map<String, Header> headers = new HashMap<>();

    /**
     * Uses the client builder's own TLS setup and never reads the key store.
     */
    public HttpClientHelper() {
        this(false);
    }

    /**
     * sslEnabled, the key store and its password are read only when the client is built, so set
     * them before the first request or call rebuildClient afterwards.
     */
    public HttpClientHelper(boolean sslEnabled) {
        // Every request built by get and post carries this Content-Type, unless it is replaced with
        // addHeader or dropped with removeHeader. Form posts send a form Content-Type instead.
        addHeader("Content-Type", "text/html");
        this.sslEnabled = sslEnabled;
    }

    /**
     * Load specific keystore path
     *
     * @param file
     * @param storePassword
     */
    public static KeyStore loadKeyStore(java.io.File file,
                                        char[] storePassword) {
        // Returns null when the file cannot be opened, and null from loadKeyStoreFromStream when
        // loading fails. The stream is closed here whether or not loading works.
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream(file);
            return loadKeyStoreFromStream(in,
                    storePassword);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                CommonUtils.closeQuietly(in);
            }
        }
    }

    /**
     * Reads a PKCS12 store. Any failure, such as a wrong password or another format, is printed
     * and gives null, so callers must check the result. The caller keeps ownership of the stream
     * and must close it.
     */
    public static KeyStore loadKeyStoreFromStream(
            java.io.InputStream in, char[] storePassword) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12"); // 加载本地证书进行https加密传输
            keyStore.load(in, storePassword);
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取httpClient,未配置时先初始化
     */
    private HttpClient ensureClient() {
        // Only the first call builds the client. Once configured is true the stored client is
        // returned as is, including one given to setHttpClient after that point.
        try {
            if (configured == false) {
                buildClient();
            }
            return httpClient;
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return httpClient;
    }

    /**
     * get header value
     *
     * @param response
     * @param headerName
     */
    public static String getHeader(HttpResponse response,
                                   String headerName) {
        // A missing header gives an empty string rather than null.
        return getHeader(response, headerName, "");
    }

    /**
     * get header value
     *
     * @param response
     * @param headerName
     * @param defaultValue
     */
    public static String getHeader(HttpResponse response,
                                   String headerName, String defaultValue) {
        // When a response carries several headers with this name, only the first is read.
        Header header = response.getFirstHeader(headerName);
        if (header == null) {
            return defaultValue;
        }
        String value = header.getValue();
        // A present header whose value NumberUtils.isNotEmpty rejects is treated like a missing
        // one and gives the default.
        if (NumberUtils.isNotEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * 初始化HttpClient
     *
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private void buildClient()
            throws KeyManagementException, NoSuchAlgorithmException {
        // Runs first so the client's default config reflects the current proxy and timeouts. This
        // also replaces any config given to setRequestConfig.
        buildRequestConfig();
        configured = true;
        SSLContext sslcontext = null;
        if (sslEnabled) {
            // If loading the client key material throws for any reason, the error is printed and
            // the next step builds a context without it.
            if (keyStore != null) {
                try {
                    sslcontext = SSLContexts.custom()
                            .loadKeyMaterial(keyStore,
                                    keyStorePassword.toCharArray())
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sslcontext == null) {
                // Without key material the context has no client key and uses the platform's
                // default trust managers.
                sslcontext = SSLContexts.custom().build();
            }
            // Use the protocols enabled by the platform
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(
                    sslcontext, null, null,
                    new DefaultHostnameVerifier());
            // Passing the SSL factory here makes https connections use the custom context and
            // standard host-name checking. The second null leaves cipher suites at the platform
            // defaults as well.
            httpClient = HttpClients.custom()
                    .setSSLSocketFactory(sslsf)
                    .setDefaultRequestConfig(requestConfig).build();
        } else {
            // The key store is ignored on this path, and https URLs use the builder's default TLS
            // setup.
            httpClient = HttpClients.custom()
                    .setDefaultRequestConfig(requestConfig).build();
        }
    }

    /**
     * 初始化RequestConfig
     */
    private void buildRequestConfig() {
        RequestConfig.Builder builder = RequestConfig.custom();
        // An explicit proxy wins. The http.proxyHost and http.proxyPort system properties are read
        // only when none is set.
        if (proxy != null) {
            builder.setProxy(proxy);
        } else {
            // 通过系统属性配置代理
            String proxyHost = System.getProperty("http.proxyHost",
                    null);
            if (NumberUtils.isNotEmpty(proxyHost)) {
                // If only http.proxyHost is set, the port passed on is 0. A port that is not a
                // number makes Integer.parseInt throw.
                String proxyPort = System.getProperty("http.proxyPort",
                        "0");
                builder.setProxy(new HttpHost(proxyHost,
                        Integer.parseInt(proxyPort)));
            }
        }
        // Both values are in milliseconds, so the defaults are 10 s to wait for data and 30 s to
        // connect.
        requestConfig = builder.setSocketTimeout(socketTimeout)
                .setConnectTimeout(connectTimeout).build();
    }

    /**
     * get请求
     *
     * @param url
     * @param params
     * @throws IOException
     */
    public HttpResponse get(String url, String params)
            throws IOException {
        String reqUrl = UrlUtils.appendQuery(url, params);
        HttpGet httpget = new HttpGet(reqUrl);
        if (log.isTraceEnabled()) {
            log.trace("====================================");
            log.trace("请求地址:" + reqUrl);
            log.trace("------------------------------------");
        }
        // Headers are applied after the URL is built, so every GET carries the stored headers,
        // including the default Content-Type.
        applyHeaders(httpget);
        // The entity is left unread. Callers must consume it, for example with
        // EntityUtils.toString, so the connection is released.
        return execute(httpget);
    }

    /**
     * get请求
     *
     * @param url
     * @param queryParams
     * @throws IOException
     */
    public HttpResponse getWithArrayParams(String url,
                                           Map<String, String[]> queryParams) throws IOException {
        // Takes several values per key, while getWithParams takes one Object per key; both only
        // build the query string passed to get.
        return get(url, UrlUtils.buildQuery3(queryParams));
    }

    /**
     * get请求
     *
     * @param url
     * @param queryParams
     * @throws IOException
     */
    public HttpResponse getWithParams(String url,
                                      Map<String, Object> queryParams) throws IOException {
        return get(url, UrlUtils.buildQuery2(queryParams));
    }

    /**
     * get请求
     *
     * @param url
     * @return String
     */
    public String getBody(String url) {
        // Sends the URL with no extra query.
        return getBody(url, null);
    }

    /**
     * get请求
     *
     * @param url
     * @param params
     * @return String
     */
    public String getBody(String url, String params) {
        try {
            // EntityUtils.toString uses responseCharset only when the response declares no charset
            // of its own. This variant catches any exception, and every failure returns null.
            return EntityUtils.toString(
                    get(url, params).getEntity(), responseCharset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get请求
     *
     * @param url
     * @param queryParams
     */
    public String getBodyWithArrayParams(String url,
                                         Map<String, String[]> queryParams) {
        try {
            return EntityUtils.toString(
                    getWithArrayParams(url, queryParams).getEntity(),
                    responseCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get请求
     *
     * @param url
     * @param queryParams
     */
    public String getBodyWithParams(String url,
                                    Map<String, Object> queryParams) {
        try {
            return EntityUtils.toString(getWithParams(url, queryParams)
                    .getEntity(), responseCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求url/提交数据(文字/json/XML)
     *
     * @param url
     * @param body
     * @throws IOException
     */
    public HttpResponse post(String url, String body)
            throws IOException {
        return execute(newPost(url, body));
    }

    /**
     * At trace level the whole body is logged together with the URL.
     */
    private HttpPost newPost(String url, String body) {
        HttpPost post = new HttpPost(url);
        if (log.isTraceEnabled()) {
            log.trace("====================================");
            log.trace("提交数据:" + url + "\t\t" + body);
            log.trace("------------------------------------");
        }
        // Stored headers are set before the entity, and postForm relies on this order to replace
        // Content-Type afterwards.
        applyHeaders(post);
        if (NumberUtils.isNotEmpty(body)) {
            // The body is encoded with requestCharset, which is UTF-8 unless changed.
            post.setEntity(new StringEntity(body, requestCharset));
        }
        return post;
    }

    /**
     * 请求url/参数提交表单
     *
     * @param url
     * @param params
     * @throws IOException
     */
    public HttpResponse post(String url,
                             Map<String, String[]> params) throws IOException {
        // Whatever UrlUtils.buildQuery3 returns is sent as the raw body under a form
        // Content-Type.
        String body = UrlUtils.buildQuery3(params);
        // Unlike post with a String body, this path replaces the stored Content-Type with the form
        // type.
        return postForm(url, body);
    }

    /**
     * 请求url/参数提交表单
     *
     * @param url
     * @param params
     * @throws IOException
     */
    public HttpResponse postWithParams(String url,
                                       Map<String, Object> params) throws IOException {
        String body = UrlUtils.buildQuery2(params);
        return postForm(url, body);
    }

    private HttpResponse postForm(String url, String body)
            throws IOException {
        // Content-Type is set after newPost has copied the stored headers, so the form type
        // replaces the default text/html. The charset named is requestCharset, the same one that
        // encoded the body.
        HttpPost post = newPost(url, body);
        post.setHeader("Content-Type",
                "application/x-www-form-urlencoded; charset=" + requestCharset.name());
        return execute(post);
    }

    /**
     * 请求url(无提交数据)
     *
     * @param url
     */
    public String postBody(String url) {
        return postBody(url, null);
    }

    /**
     * 请求url/提交数据(文字/json/XML)
     *
     * @param url
     * @param body
     */
    public String postBody(String url, String body) {
        try {
            // Reading the body with EntityUtils.toString consumes the entity, so the connection is
            // released even though the response is not kept.
            return EntityUtils.toString(post(url, body).getEntity(),
                    responseCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交表单
     *
     * @param url
     * @param params
     */
    public String postBodyWithArrayParams(String url,
                                          Map<String, String[]> params) {
        try {
            return EntityUtils.toString(post(url, params).getEntity(),
                    responseCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交表单
     *
     * @param url
     * @param params
     */
    public String postBodyWithParams(String url,
                                     Map<String, Object> params) {
        try {
            return EntityUtils.toString(
                    postWithParams(url, params).getEntity(), responseCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交文件
     *
     * @param url
     * @param file
     */
    public String postFile(String url, java.io.File file) {
        // Stored headers are not applied here, so the default Content-Type and any added headers
        // are not sent with the file.
        HttpPost post = new HttpPost(url);
        FileEntity entity = new FileEntity(file);
        post.setEntity(entity);
        try {
            return executeAsString(post);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交Stream
     *
     * @param url
     * @param ins
     */
    public String postStream(String url,
                             java.io.InputStream ins) {
        HttpPost post = new HttpPost(url);
        // The length is unknown, so the body is sent chunked. The stream is not closed here, and
        // the caller keeps ownership of it.
        InputStreamEntity entity = new InputStreamEntity(ins);
        post.setEntity(entity);
        try {
            return executeAsString(post);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置connect超时时间
     *
     * @param connectTimeout
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        // Rebuilds only the request config. A client that is already built keeps its old default
        // config until rebuildClient runs.
        buildRequestConfig();
    }

    public void setHeaders(Map<String, Header> headers) {
        // The given map is kept as is, so later addHeader and removeHeader calls change the
        // caller's map.
        this.headers = headers;
    }

    public void setRequestCharset(
            java.nio.charset.Charset requestCharset) {
        // Also changes the charset named in form Content-Type headers. responseCharset is a
        // separate field and keeps its own value.
        this.requestCharset = requestCharset;
    }

    public void setResponseCharset(
            java.nio.charset.Charset responseCharset) {
        this.responseCharset = responseCharset;
    }

    public void setHttpClient(CloseableHttpClient httpClient) {
        // configured is not set, so if no client has been built yet, the first request builds a
        // new one and replaces this client.
        this.httpClient = httpClient;
    }

    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public void setKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
    }

    public void setProxy(HttpHost proxy) {
        // Read by buildRequestConfig, so it affects the client only once the client is built or
        // rebuilt.
        this.proxy = proxy;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        // Replaced whenever buildRequestConfig runs: on a timeout setter, on the first build and
        // on rebuildClient.
        this.requestConfig = requestConfig;
    }

    /**
     * 设置socket超时时间
     *
     * @param socketTimeout
     */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        buildRequestConfig();
    }

    public void addHeader(String name, String value) {
        // A header with the same name replaces the previous one. Names are matched exactly, so
        // Content-Type and content-type become two entries.
        headers.put(name, new BasicHeader(name, value));
    }

    public void addHeader(Header header) {
        headers.put(header.getName(), header);
    }

    /**
     * 执行
     *
     * @param httpUriReq
     * @throws IOException
     */
    public HttpResponse execute(HttpUriRequest httpUriReq)
            throws IOException {
        try {
            // On an I/O error the request is aborted before the exception is rethrown, so its
            // connection is not left in use.
            return ensureClient().execute(httpUriReq);
        } catch (IOException e) {
            httpUriReq.abort();
            throw e;
        }
    }

    /**
     * 执行
     *
     * @param httpUriReq
     * @param responseHandler
     * @throws IOException
     */
    public <T> void execute(HttpUriRequest httpUriReq,
                        ResponseHandler<T> responseHandler) throws IOException {
        try {
            // The value the handler returns is dropped, so the handler must act on the response
            // itself.
            ensureClient().execute(httpUriReq, responseHandler);
        } catch (IOException e) {
            httpUriReq.abort();
            throw e;
        }
    }

    /**
     * 执行
     *
     * @param httpUriReq
     * @return String
     * @throws IOException
     */
    public String executeAsString(HttpUriRequest httpUriReq)
            throws IOException {
        try {
            // I/O failure aborts the request and is rethrown.
            HttpResponse response = execute(httpUriReq);
            // The body is decoded with responseCharset only when the response declares no charset.
            return EntityUtils.toString(response.getEntity(),
                    responseCharset);
        } catch (IOException e) {
            httpUriReq.abort();
            throw e;
        }
    }

    public Map<String, Header> getHeaders() {
        // Returns the live map, so changes made through it affect later requests.
        return headers;
    }

    public java.nio.charset.Charset getRequestCharset() {
        return requestCharset;
    }

    public java.nio.charset.Charset getResponseCharset() {
        return responseCharset;
    }

    public CloseableHttpClient getHttpClient() {
        return httpClient;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    public HttpHost getProxy() {
        return proxy;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * 设置请求header
     *
     * @param baseRequest
     */
    public void applyHeaders(HttpUriRequest baseRequest) {
        for (Header header : headers.values()) {
            // setHeader replaces a same-named header on the request, ignoring case. When two
            // stored names differ only in case, the one that comes later in HashMap order wins.
            baseRequest.setHeader(header);
        }
    }

    public void removeHeader(String name) {
        // Removes only an exact name match. Removing Content-Type here stops the default being
        // sent.
        headers.remove(name);
    }

    /**
     * 重新构建client
     */
    public void rebuildClient() {
        try {
            // Builds a fresh client from the current proxy, timeouts, key store and sslEnabled,
            // replacing the stored one.
            buildClient();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
