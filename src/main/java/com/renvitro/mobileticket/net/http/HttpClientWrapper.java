/*
 * Sends GET and POST requests through one Apache HttpClient and returns each reply as a
 * ResponseData holding the status code and the whole body as bytes. The public get, post,
 * postBytes, postString, download and postDownload methods each build a request. The body or query
 * can come from a RequestParams2 as a query string, a url-encoded form or a multipart body, or it
 * can be a raw entity with a header map. Each method then adds headers and hands off to execute or
 * executeDownload, and the download path also takes a file name from the Content-Disposition
 * header. All calls share the client field, which setClient can swap and shutdown closes.
 */
package com.renvitro.mobileticket.net.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.by.utils.EmptyCheck;

public class HttpClientWrapper
{
	private HttpClient client;

	public HttpClientWrapper()
	{
		// Defaults to a 30000 ms socket read timeout on a client built without the SSL scheme
		// setup.
		this(30000, false);
	}

	/**
	 * The timeout is set as SO_TIMEOUT in milliseconds, the wait for data on an open socket, on
	 * whichever client ends up in the field.
	 */
	public HttpClientWrapper(int timeout, boolean ssl)
	{
		if (ssl)
		{
			client = new DefaultHttpClient();
			// With ssl the client comes from createSslClient, so the SO_TIMEOUT below lands on the
			// parameters built there.
			client = createSslClient(client);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		}
		else
		{
			client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		}
	}

	/**
	 * Copies every header of the parameter object onto the GET if it is non-null, otherwise onto
	 * the POST; a null or header-less parameter object adds nothing.
	 */
	private void applyHeaders(HttpGet httpGet, HttpPost httpPost, RequestParams2 httpParameter)
	{
		if (httpParameter != null && !httpParameter.hasNoHeaders())
		{
			Set<String> namesSets = httpParameter.getHeaders().keySet();
			Iterator<String> iterator = namesSets.iterator();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				if (httpGet != null)
				{
					httpGet.addHeader(key, httpParameter.getHeaders().get(key));
				}
				else if (httpPost != null)
				{
					httpPost.addHeader(key, httpParameter.getHeaders().get(key));
				}
			}
		}
	}

	public static HttpClientWrapper create()
	{
		return new HttpClientWrapper();
	}

	/**
	 * Shared by postBytes and postString: each map entry becomes a request header, a null map adds
	 * none, and the prebuilt entity is sent as the body.
	 */
	private ResponseData postEntity(	String url,
															HttpEntity entity,
															Map<String, String> headerMap)
			throws ClientProtocolException, IOException, Exception
	{

		HttpPost httpPost = new HttpPost(url);
		if (headerMap != null)
		{
			Set<String> namesSet = headerMap.keySet();
			Iterator<String> iterator = namesSet.iterator();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				httpPost.addHeader(key, headerMap.get(key));
			}
		}
		httpPost.setEntity(entity);
		return this.execute(httpPost);
	}

	/**
	 * Runs the request and reads the full body into memory before returning, so the bytes stay
	 * usable after the connection is released.
	 */
	private ResponseData execute(HttpRequestBase request) throws ClientProtocolException, IOException, Exception
	{
		HttpResponse httpResponse = null;
		ResponseData responseData = null;
		HttpEntity entity = null;
		try
		{
			httpResponse = client.execute(request);
			responseData = new ResponseData();
			responseData.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			entity = httpResponse.getEntity();
			responseData.setContent(EntityUtils.toByteArray(entity));
		}
		catch (ClientProtocolException e)
		{
			// Each exception is rethrown unchanged; only the finally step has an effect.
			throw e;
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Drains any remaining body so the connection can go back to the connection manager,
			// even when reading failed part-way.
			if (entity != null)
			{
				entity.consumeContent();
			}
		}
		return responseData;
	}

	/**
	 * Works like execute, but also fills the file name from the first Content-Disposition header
	 * when one is present.
	 */
	private ResponseData executeDownload(HttpRequestBase request) throws ClientProtocolException, IOException, Exception
	{
		HttpResponse httpResponse = null;
		ResponseData responseData = null;
		Header header = null;
		HttpEntity entity = null;
		try
		{
			httpResponse = client.execute(request);
			responseData = new ResponseData();
			responseData.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			entity = httpResponse.getEntity();
			Header[] headers = httpResponse.getHeaders("Content-Disposition");
			if (!EmptyCheck.isEmpty(headers))
			{
				header = headers[0];
			}
			if (header != null)
			{
				try
				{
					// Re-reads the header's characters as raw ISO-8859-1 bytes and decodes them as
					// UTF-8, so a UTF-8 name sent in the header comes out as proper characters.
					String filename = new String(header.getValue().getBytes("ISO-8859-1"), "utf-8");
					StringBuilder fileNameSb = new StringBuilder(filename);
					// drop the 21-character disposition prefix and the closing character
					fileNameSb.replace(0, 21, "");
					// Example: a 30-character value keeps its characters 21 to 28, an 8-character
					// name; a value of 21 characters or fewer empties the builder, this line then
					// throws, the catch prints it and the file name stays unset.
					fileNameSb.replace(fileNameSb.length() - 1, fileNameSb.length(), "");
					responseData.setFileName(fileNameSb.toString());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// The body is read whether or not a file name was found.
			responseData.setContent(EntityUtils.toByteArray(entity));
		}
		catch (ClientProtocolException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			if (entity != null)
			{
				entity.consumeContent();
			}
		}
		return responseData;
	}

	private String buildQueryUrl(String url, RequestParams2 httpParameter, String encode)
			throws UnsupportedEncodingException
	{
		StringBuilder stringBuilder = new StringBuilder(url);
		if (httpParameter != null && !httpParameter.isEmpty())
		{
			if (url.indexOf("?") == -1)
			{
				stringBuilder.append("?");
			}
			// Adds a separator only when the url already carries a query that does not end in '?'.
			if (stringBuilder.charAt(stringBuilder.length() - 1) != '?')
			{
				stringBuilder.append("&");
			}
			for (KeyValuePair keyValuePair : httpParameter.getParams())
			{
				stringBuilder.append(URLEncoder.encode(keyValuePair.getKey(), encode))
						.append("=")
						.append(URLEncoder.encode(keyValuePair.getValue(), encode))
						.append("&");
			}
			// Drops the '&' after the last pair; when only file parts are held the loop adds
			// nothing, so this removes the '?' or '&' just added and the url comes back unchanged.
			if (stringBuilder.length() > 0)
			{
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Sends every param as an application/x-www-form-urlencoded body, keeping list order and
	 * repeated keys; file parts are not read here.
	 */
	private void setUrlEncodedEntity(HttpPost httpPost, RequestParams2 httpParameter, String encode)
			throws UnsupportedEncodingException
	{
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		for (KeyValuePair keyValuePair : httpParameter.getParams())
		{
			nvps.add(new BasicNameValuePair(keyValuePair.getKey(), keyValuePair.getValue()));
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nvps, encode));
	}

	/**
	 * Builds a multipart body: file parts first, each sent from its File when one is set and
	 * otherwise from its byte array and file name, then every param as a text part in the given
	 * charset.
	 */
	private void setMultipartEntity(HttpPost httpPost, RequestParams2 httpParameter, String encode)
			throws UnsupportedEncodingException
	{
		MultipartEntity multipartEntity = new MultipartEntity();

		for (FilePart filePart : httpParameter.getFileParts())
		{
			if (filePart.getFile() != null)
			{
				FileBody fileBody = new FileBody(filePart.getFile());
				multipartEntity.addPart(filePart.getName(), fileBody);
			}
			else
			{
				ByteArrayBody byteArrayBody = new ByteArrayBody(filePart.getData(), filePart.getFileName());
				multipartEntity.addPart(filePart.getName(), byteArrayBody);
			}
		}
		for (KeyValuePair keyValuePair : httpParameter.getParams())
		{
			multipartEntity.addPart(keyValuePair.getKey(),
															new StringBody(keyValuePair.getValue(), Charset.forName(encode)));
		}
		httpPost.setEntity(multipartEntity);
	}

	/**
	 * Builds a new client whose thread-safe connection manager serves plain http on port 80 and
	 * https on port 443 with the default SSL socket factory, using HTTP/1.1, UTF-8 content charset
	 * and Expect: 100-continue; any failure is printed and a plain DefaultHttpClient is returned.
	 */
	public static HttpClient createSslClient(HttpClient httpClient)
	{
		try
		{
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new DefaultHttpClient();
		}
	}

	public ResponseData get(String url)
			throws ClientProtocolException,
			IOException,
			Exception
	{
		// With no parameter object the url is used as given and no headers are added.
		return this.get(url, (RequestParams2) null, null);
	}

	public ResponseData get(String url,
													RequestParams2 httpParameter,
													String encode)
					throws ClientProtocolException, IOException, Exception
	{
		// Params go into the query string; file parts are not sent on a GET.
		HttpGet httpGet = new HttpGet(buildQueryUrl(url, httpParameter, encode));
		this.applyHeaders(httpGet, null, httpParameter);
		return this.execute(httpGet);
	}

	public ResponseData post(	String url,
														RequestParams2 httpParameter,
														String encode)
			throws ClientProtocolException, IOException, Exception
	{
		HttpPost httpPost = new HttpPost(url);
		// A body with no file parts is url-encoded; any file part switches the whole body to
		// multipart.
		if (httpParameter.hasNoFiles())
		{
			this.setUrlEncodedEntity(httpPost, httpParameter, encode);
		}
		else
		{
			this.setMultipartEntity(httpPost, httpParameter, encode);
		}
		this.applyHeaders(null, httpPost, httpParameter);
		return this.execute(httpPost);
	}

	public ResponseData postBytes(String url, byte[] data, Map<String, String> headerMap)
			throws ClientProtocolException, IOException, Exception
	{
		ByteArrayEntity entity = new ByteArrayEntity(data);
		return this.postEntity(url, entity, headerMap);
	}

	public ResponseData postString(	String url,
															String data,
															String encode,
															Map<String, String> headerMap)
			throws ClientProtocolException, IOException, Exception
	{
		// The string is encoded in the given charset to form the body.
		StringEntity entity = new StringEntity(data, encode);
		return this.postEntity(url, entity, headerMap);
	}

	public ResponseData download(String url) throws ClientProtocolException, IOException, Exception
	{
		return this.download(url, null, null);
	}

	/**
	 * Sends the same request as get, but the reply also carries the file name from
	 * Content-Disposition.
	 */
	public ResponseData download(String url,
															RequestParams2 httpParameter,
															String encode)
			throws ClientProtocolException, IOException, Exception
	{

		HttpGet httpGet = new HttpGet(buildQueryUrl(url, httpParameter, encode));
		this.applyHeaders(httpGet, null, httpParameter);
		return this.executeDownload(httpGet);
	}

	public HttpClient getClient()
	{
		return client;
	}

	public ResponseData postDownload(String url) throws ClientProtocolException, IOException, Exception
	{
		return this.postDownload(url, null, null);
	}

	public ResponseData postDownload(	String url,
																		RequestParams2 httpParameter,
																		String encode)
			throws ClientProtocolException, IOException, Exception
	{
		HttpPost httpPost = new HttpPost(url);
		// A null parameter object sends a POST with no body and no added headers.
		if (httpParameter != null)
		{
			if (httpParameter.hasNoFiles())
			{
				this.setUrlEncodedEntity(httpPost, httpParameter, encode);
			}
			else
			{
				this.setMultipartEntity(httpPost, httpParameter, encode);
			}
			this.applyHeaders(null, httpPost, httpParameter);
		}
		return this.executeDownload(httpPost);
	}

	/**
	 * Replaces the client used by every later call; shutdown then closes this client's connection
	 * manager.
	 */
	public void setClient(HttpClient client)
	{
		this.client = client;
	}

	/**
	 * 关闭连接池
	 */
	public void shutdown()
	{
		// Closes the current client's connection manager, so no further requests should go through
		// this wrapper.
		ClientConnectionManager cm = client.getConnectionManager();
		cm.shutdown();
	}
}
