/*
 * Static helpers for URL strings and HTTP traffic: splitting a URL into parts, parsing and
 * rebuilding query strings, resolving links against a page URL, and fetching content over
 * URLConnection. toUrl and openConnection2 both treat a string without "://" as an http URL, and
 * the part getters and fetch methods go through them. The fetch path opens a connection, sets GET
 * or POST, writes a POST body through writeBody, reads the bytes, then takes the charset from the
 * response headers, else from a meta tag in the content, else the platform default. Query helpers
 * do no decoding, so keys and values keep their raw text.
 */
package com.zy.framework.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UrlUtils {
	
	/**
	 * 打开URL连接
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static URLConnection openConnection2(String url) throws IOException {
		String targetURL = url;
		if (url.indexOf("://") == -1) {
			targetURL = "http://" + url;
		}
		URL nurl = new URL(targetURL);
		return nurl.openConnection();
	}

	/**
	 * 打开输入流
	 * 
	 * @param url
	 * @param method
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public static InputStream openInputStream(String url, String method,
			String params) throws IOException {
		// Upper-casing lets "post" match. Any other method, including null, is treated as GET,
		// with params appended after "?".
		if (method != null && method.length() > 0) {
			method = method.toUpperCase();
		}
		URLConnection connection = null;
		if ("POST".equals(method)) {
			connection = openConnection2(url);
		} else {
			if (params != null && params.length() > 0) {
				connection = openConnection2(url + "?" + params);
			} else {
				connection = openConnection2(url);
			}
		}
		// The request method can only be set on HTTP connections; for other schemes the method
		// only decides where params go.
		if (connection instanceof HttpURLConnection) {
			HttpURLConnection http = (HttpURLConnection) connection;
			if ("POST".equals(method)) {
				http.setRequestMethod("POST");
			} else {
				http.setRequestMethod("GET");
			}
		}
		// The body must be written before getInputStream reads the response; getBytes encodes
		// params with the platform default charset.
		if ("POST".equals(method) && params != null && params.length() > 0) {
			writeBody(connection, params.getBytes());
		}
		if (!connection.getDoInput()) {
			connection.setDoInput(true);
		}
		// The stream is returned open, and the caller must close it.
		return connection.getInputStream();
	}

	/**
	 * 获取url的基础路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getBaseUrl(String url) {
		URL urlob = toUrl(url);
		if (urlob != null) {
			String host = urlob.getHost();
			String proto = urlob.getProtocol();
			int port = urlob.getPort();
			StringBuilder sb = new StringBuilder();
			sb.append(proto);
			sb.append("://");
			sb.append(host);
			if (port != -1) {
				sb.append(":");
				sb.append(port);
			}
			return sb.toString();
		}

		return "";
	}

	/**
	 * 获取url地址路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getPath(String url) {
		URL urlob = toUrl(url);
		if (urlob != null) {
			return urlob.getPath();
		}
		return "";
	}

	/**
	 * 获取url地址域名
	 * 
	 * @param url
	 * @return
	 */
	public static String getHost(String url) {
		URL urlob = toUrl(url);
		if (urlob != null) {
			return urlob.getHost();
		}
		return "";
	}

	/**
	 * 获取url路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getEncodedPath(String url) {
		return CommonUtils.encodePath(getPath(url));
	}

	/**
	 * 获取参数值
	 * 
	 * @param url
	 * @param paramName
	 * @return
	 */
	public static String getQueryParam(String url, String paramName) {
		// Null when the parameter is absent or the URL has no query.
		Map<String, String> params = getQueryParams(url);
		return params.get(paramName);
	}

	/**
	 * 获取参数值
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> getQueryParams(String url) {
		Map<String, String> result = new HashMap<String, String>();

		// URL.getQuery returns null when there is no query, which the check below catches before
		// parseQuery would trim it.
		String queryString = getQuery(url);

		if (queryString == null || queryString.length() < 1) {
			return result;
		}

		return parseQuery(queryString);
	}

	public static String getFile(String url) {
		URL urlob = toUrl(url);
		if (urlob != null) {
			return urlob.getFile();
		}
		return "";
	}

	public static int getPort(String url) {
		// Any URL without an explicit port yields 80, whatever its scheme.
		URL urlob = toUrl(url);
		if (urlob != null) {
			int port = urlob.getPort();
			if (port == -1) {
				return 80;
			}
			return port;
		}
		return 80;
	}

	public static String getProtocol(String url) {
		URL urlob = toUrl(url);
		if (urlob != null) {
			return urlob.getProtocol();
		}
		return "";
	}

	public static String getQuery(String url) {
		URL urlob = toUrl(url);
		if (urlob != null) {
			return urlob.getQuery();
		}
		return "";
	}

	public static String getRawQuery(String location) {
		// Splits at the last "?" without building a URL object, so it also works on relative
		// locations.
		int pos = location.lastIndexOf("?");
		if (pos < 0) {
			return "";
		}
		return location.substring(pos + 1);
	}

	/**
	 * 是否AJAX请求
	 * 
	 * @param request
	 * @return
	 */
	public static boolean isAjax(ServletRequest request) {
		// Relies only on the X-Requested-With header; a request without it counts as non-AJAX.
		if (request instanceof HttpServletRequest) {
			String requestedWith = ((HttpServletRequest) request)
					.getHeader("X-Requested-With");

			return "XMLHttpRequest".equalsIgnoreCase(requestedWith);
		}
		return false;
	}

	public static void printExamples(String[] args) {
		String url = "https://127.0.0.1:80/ecsite/control/articlemore?categroyId=1000101";
		String url2 = "https://127.0.0.1:8443/ecsite/control/articlemore?categroyId=1000101";
		System.out.println(getBaseUrl(url));
		System.out.println(getPort(url));
		System.out.println(getPath(url2));

		String result = setQueryParam(url2, "categroyId", "xxxxxx");
		System.out.println(result);

	}

	public static Map<String, Object> parseQueryObjects(String queryString) {

		Map<String, Object> result = new HashMap<String, Object>();

		// Input that ValueConverter.isNotEmpty rejects gives an empty map. Pairs without "=" are
		// skipped, and a repeated key keeps its last value.
		if (!ValueConverter.isNotEmpty(queryString)) {
			return result;
		}

		queryString = queryString.trim();

		String[] ss = queryString.split("&");

		for (String s : ss) {

			int pos = s.indexOf("=");
			if (pos > -1) {
				String key = s.substring(0, pos);
				String val = s.substring(pos + 1);
				result.put(key, val);
			}
		}

		return result;
	}

	/**
	 * 获取url请求参数（a=x&b=xx&c=xxx&c=xxxxx），如果参数名重复，最后出现的参数有效
	 * 
	 * @param queryString
	 * @return
	 */
	public static Map<String, String> parseQuery(String queryString) {

		Map<String, String> result = new HashMap<String, String>();

		// Input must not be null. Each pair is split at its first "=", so "a=b=c" maps a to "b=c",
		// and "a=" keeps a with "".
		queryString = queryString.trim();

		String[] ss = queryString.split("&");

		for (String s : ss) {

			int pos = s.indexOf("=");
			if (pos > -1) {
				String key = s.substring(0, pos);
				String val = s.substring(pos + 1);
				result.put(key, val);
			}
		}

		return result;
	}

	public static Map<String, String[]> parseQueryArrays(String queryString) {

		Map<String, String[]> result = new HashMap<String, String[]>();

		queryString = queryString.trim();

		String[] ss = queryString.split("&");

		for (String s : ss) {

			int pos = s.indexOf("=");
			// Pairs whose "=" is the last character, such as "a=", are dropped. Repeated keys
			// gather their values in order: "c=1&c=2" gives c -> ["1","2"].
			if (pos > -1 && pos < s.length() - 1) {
				String key = s.substring(0, pos);
				String val = s.substring(pos + 1);

				String[] oval = result.get(key);
				if (oval == null) {
					result.put(key, new String[] { val });
				} else {
					String[] vals = (String[]) ArrayTool.concat(oval,
							new String[] { val });
					result.put(key, vals);
				}
			}
		}

		return result;
	}

	/**
	 * 读取url响应内容
	 * 
	 * @param url
	 * @param method
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public static byte[] fetchBytes(String url, String method, String params)
			throws IOException {
		// Shares openInputStream's GET/POST and parameter handling.
		return CommonUtils.toByteArray(openInputStream(url, method, params));
	}

	public static byte[] readBytes(URLConnection connection) throws IOException {
		// doInput may only be changed before the connection opens; it is true by default, so this
		// normally does nothing.
		if (!connection.getDoInput()) {
			connection.setDoInput(true);
		}
		InputStream inFile = connection.getInputStream();
		byte[] result = CommonUtils.toByteArray(inFile);
		CommonUtils.closeInput(inFile);
		return result;
	}

	/**
	 * 读取url响应文本
	 * 
	 * @param url
	 * @param method
	 * @return
	 * @throws IOException
	 */
	public static String fetchText(String url, String method) throws IOException {
		return fetchText(url, method, null);
	}

	/**
	 * 读取url响应文本
	 * 
	 * @param url
	 * @param method
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public static String fetchText(String url, String method, String params)
			throws IOException {
		if (method != null && method.length() > 0) {
			method = method.toUpperCase();
		}

		URLConnection connection = null;

		if ("POST".equals(method)) {
			connection = openConnection2(url);
		} else {
			if (params != null && params.length() > 0) {
				connection = openConnection2(url + "?" + params);
			} else {
				connection = openConnection2(url);
			}
		}

		if (connection instanceof HttpURLConnection) {
			HttpURLConnection http = (HttpURLConnection) connection;
			if ("POST".equals(method)) {
				http.setRequestMethod("POST");
			} else {
				http.setRequestMethod("GET");
			}
		}

		if ("POST".equals(method) && params != null && params.length() > 0) {
			writeBody(connection, params.getBytes());
		}

		// The bytes are read first; the charset is chosen afterwards from the response headers.
		byte[] datas = readBytes(connection);
		// getConnectionCharset looks at Content-Encoding first, then the charset= part of
		// Content-Type.
		String encoding = getConnectionCharset(connection);

		if (encoding == null || encoding.length() < 1) {
			// header中没有声明编码，则尝试自己判断编码
			encoding = detectHtmlCharset(new String(datas));
		}

		if (encoding == null || encoding.length() < 1) {
			// 还没判断出编码，则使用系统默认编码
			encoding = Charset.defaultCharset().displayName();
		}

		// An unknown charset name throws UnsupportedEncodingException, which reaches the caller as
		// an IOException.
		return new String(datas, encoding);
	}

	public static String fetchString(String url, String method, String params,
			String encoding) throws IOException {
		// Unlike fetchText, no charset detection happens here; an empty encoding means the
		// platform default.
		byte[] datas = fetchBytes(url, method, params);
		if (encoding == null || encoding.length() < 1) {
			return new String(datas);
		}

		return new String(datas, encoding);
	}

	public static String setQueryParam(String url, String paramName,
			Object paramValue) {
		// Rebuilds the URL as base, then the other parameters, then the new one last. For example,
		// "p?a=1&b=2" with b=9 gives "p?a=1&b=9". The other parameters come out in HashMap order,
		// and those with empty values are dropped. paramValue is concatenated without URL
		// encoding, so null becomes "null".
		String baseUrl = getUrlWithoutQuery(url);

		String rawQuery = getRawQuery(url);
		if (ValueConverter.isNotEmpty(rawQuery)) {
			String newQueryString = withoutQueryParam(rawQuery, paramName);
			if (ValueConverter.isNotEmpty(newQueryString)) {
				return baseUrl + "?" + newQueryString + "&" + paramName + "="
						+ paramValue;
			}
		}

		return baseUrl + "?" + paramName + "=" + paramValue;
	}

	public static boolean isReachable(String url, int timeout) {
		try {
			URLConnection connection = openConnection2(url);
			// The timeout, in milliseconds, covers only the connect step. No response is read, so
			// any successful connect counts as reachable.
			connection.setConnectTimeout(timeout);
			connection.connect();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void writeBody(URLConnection connection, byte[] body)
			throws IOException {
		// doOutput must be set before the connection opens, so this has to run before anything
		// that connects, such as getInputStream. The output stream is closed after writing.
		if (!connection.getDoOutput()) {
			connection.setDoOutput(true);
		}

		OutputStream os = connection.getOutputStream();
		os.write(body);
		os.flush();
		CommonUtils.closeOutput(os);
	}

	public static String resolveUrl(String currentUrl, String newUrl) {
		// 假设currentUrl为 http://img.example/wsj/6/index.html
		// newUrl = http://img.example/help/class20.html 输出为http://img.example/help/class20.html
		// newUrl为 /help/class20.html 输出为http://img.example/help/class20.html
		// newUrl为 class20.html 输出为http://img.example/wsj/6/class20.html
		if (newUrl == null || newUrl.length() < 1) {
			return currentUrl;
		}
		if (newUrl.startsWith("#") || newUrl.startsWith("/#")) {
			// 用于tab
			return currentUrl;
		}
		if (newUrl.indexOf("://") > -1) {
			return newUrl;
		}
		if (newUrl.startsWith("www.")) {
			// 自动补全
			return newUrl;
		}
		// Other strings with a colon but no "://", such as "mailto:x", leave currentUrl unchanged.
		if (newUrl.indexOf(":") > -1) {
			return currentUrl;
		}

		// 绝对路径
		if (newUrl.startsWith("/")) {
			int fpos = currentUrl.indexOf("://");
			int lpos = -1;
			if (fpos > -1) {
				lpos = currentUrl.indexOf("/", fpos + 3);
			} else {
				lpos = currentUrl.indexOf("/");
			}
			if (lpos > -1) {
				String host = currentUrl.substring(0, lpos);
				return host + newUrl;
			} else {
				return currentUrl + newUrl;
			}
		}

		// 相对路径
		if (newUrl.startsWith("../")) {
			// newUrl, with its leading "../", is handed whole to CommonUtils.joinPath along with
			// the directory part of currentUrl.
			int pos = currentUrl.lastIndexOf("/");
			String curDir = currentUrl;
			if (pos > -1) {
				curDir = currentUrl.substring(0, pos);
			}
			return CommonUtils.joinPath(curDir, newUrl);
		} else if (newUrl.startsWith("./")) {
			int pos = currentUrl.lastIndexOf("/");
			String curDir = currentUrl;
			if (pos > -1) {
				curDir = currentUrl.substring(0, pos);
			}
			return CommonUtils.joinPath(curDir, newUrl.substring(2, newUrl.length()));
		} else {
			int pos = currentUrl.lastIndexOf("/");
			if (pos > -1) {
				String curDir = currentUrl.substring(0, pos);
				return curDir + "/" + newUrl;
			} else {
				return currentUrl + "/" + newUrl;
			}
		}
	}

	public static String appendQuery(String url, String queryString) {
		// A URL with no "?", such as "p" with "a=1", becomes "p?a=1"; a URL with a query, such as
		// "p?x=1", becomes "p?x=1&a=1".
		if (ValueConverter.isNotEmpty(queryString)) {
			StringBuilder sb = new StringBuilder(url);
			int p = sb.lastIndexOf("?");
			// 以?结尾
			if (p == sb.length() - 1) {
				sb.append(queryString);
			}
			// 不包含？
			if (p == -1) {
				sb.append("?");
				sb.append(queryString);
			} else {
				// 包含一个或者以上的?
				sb.append("&");
				sb.append(queryString);
			}

			return sb.toString();
		}
		return url;
	}

	public static String appendParam(String url, String name, Object value) {
		// A URL ending in "?" gets the pair directly: "p?" gives "p?n=v". The value is not
		// URL-encoded, and ValueConverter.asString gets "" as its fallback.
		int p = url.lastIndexOf("?");
		// 以?结尾
		if (p == url.length() - 1) {
			return url + name + "=" + ValueConverter.asString(value, "");
		}
		// 不包含？
		if (p == -1) {
			return url + "?" + name + "=" + ValueConverter.asString(value, "");
		} else {
			// 包含一个或者以上的?
			return url + "&" + name + "=" + ValueConverter.asString(value, "");
		}
	}

	public static String buildQuery(Map<String, String> params) {
		return buildQuery(params, false);
	}

	public static String buildQuery(Map<String, String> params,
			boolean urlEncode) {

		if (params == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			String name = entry.getKey();
			String value = entry.getValue();
			// An entry whose value fails ValueConverter.hasValue is left out entirely, name
			// included.
			if (!ValueConverter.hasValue(value)) {
				continue;
			}
			sb.append(name);
			sb.append("=");
			if (urlEncode) {
				sb.append(urlEncode(value));
			} else {
				sb.append(value);
			}
			sb.append("&");
		}

		// Each pair ends with "&", so the last one is cut off. For example, {a=1, b=2} builds
		// "a=1&b=2&" and returns "a=1&b=2", in the map's iteration order.
		if (sb.length() > 1) {
			return sb.substring(0, sb.length() - 1);
		}

		return "";
	}

	public static String buildQuery2(Map<String, Object> params) {
		return buildQuery2(params, false);
	}

	public static String buildQuery2(Map<String, Object> params,
			boolean urlEncode) {

		if (params == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		for (Map.Entry<String, Object> entry : params.entrySet()) {
			String name = entry.getKey();
			Object value = entry.getValue();
			if (!ValueConverter.hasValue(value)) {
				continue;
			}
			// 多值
			if (ArrayTool.isArray(value)) {
				int len = Array.getLength(value);
				for (int i = 0; i < len; i++) {
					sb.append(name);
					sb.append("=");
					if (urlEncode) {
						sb.append(urlEncode(ValueConverter.toStringValue(Array.get(value, i), "")));
					} else {
						sb.append(ValueConverter.toStringValue(Array.get(value, i), ""));
					}
					sb.append("&");
				}
				continue;
			}
			// 单值
			sb.append(name);
			sb.append("=");
			if (urlEncode) {
				sb.append(urlEncode(ValueConverter.toStringValue(value, "")));
			} else {
				sb.append(ValueConverter.toStringValue(value, ""));
			}
			sb.append("&");
		}

		if (sb.length() > 1) {
			return sb.substring(0, sb.length() - 1);
		}

		return "";
	}

	public static String buildQuery3(Map<String, String[]> params) {
		return buildQuery3(params, false);
	}

	public static String buildQuery3(Map<String, String[]> params,
			boolean urlEncode) {

		if (params == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		for (Map.Entry<String, String[]> entry : params.entrySet()) {
			String name = entry.getKey();
			String[] values = entry.getValue();

			// Null or empty arrays add nothing; inside an array, elements failing hasValue are
			// skipped one by one.
			if (values == null || values.length == 0) {
				continue;
			}

			for (String value : values) {
				if (!ValueConverter.hasValue(value)) {
					continue;
				}
				sb.append(name);
				sb.append("=");
				if (urlEncode) {
					sb.append(urlEncode(value));
				} else {
					sb.append(value);
				}
				sb.append("&");
			}
		}

		if (sb.length() > 1) {
			return sb.substring(0, sb.length() - 1);
		}

		return "";
	}

	public static URL toUrl(String url) {
		// Null input throws at indexOf. A malformed URL is rethrown as an unchecked
		// RuntimeException, so the part getters that call this pass that exception on.
		String targetURL = url;
		if (url.indexOf("://") == -1) {
			targetURL = "http://" + url;
		}
		try {
			return new URL(targetURL);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public static void copyHeaders(URLConnection connection,
			HttpServletResponse response) {
		// ArrayTool.listToString merges each header's values into one value; headers whose merged
		// value is empty are not copied.
		Map<String, List<String>> headers = connection.getHeaderFields();
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			String hToString = ArrayTool.listToString(entry.getValue());
			if (ValueConverter.isNotEmpty(hToString)) {
				response.setHeader(entry.getKey(), hToString);
			}
		}
	}

	public static String stripParamByName(String queryString, String paramName) {

		// The three patterns remove the parameter when it comes first with others after it, last
		// after others, or alone. For example, "id=1&b=2" with "id" gives "b=2".
		queryString = queryString.replaceAll("^" + paramName + "=[^&]*&", "");
		queryString = queryString.replaceAll("&" + paramName + "=[^&]*$", "");
		queryString = queryString.replaceAll("^" + paramName + "=[^&]*$", "");

		return queryString;
	}

	public static String withoutQueryParam(String queryString, String paramName) {
		// Works through parseQueryArrays, so repeated values are kept, but empty-valued pairs are
		// dropped and the original order is lost.
		Map<String, String[]> params = parseQueryArrays(queryString);
		params.remove(paramName);

		List<String> ss = new ArrayList<String>();
		for (String key : params.keySet()) {
			String[] values = params.get(key);
			for (String value : values) {
				ss.add(key + "=" + value);
			}
		}
		return ArrayTool.join(ss, "&");
	}

	public static String stripQueryParam(String url, String paramName) {
		// When the remaining query is empty, only the base URL is returned, without a "?".
		String baseUrl = getUrlWithoutQuery(url);

		String rawQuery = getRawQuery(url);
		if (ValueConverter.isNotEmpty(rawQuery)) {
			String newQueryString = withoutQueryParam(rawQuery, paramName);
			if (ValueConverter.isNotEmpty(newQueryString)) {
				return baseUrl + "?" + newQueryString;
			}
		}

		return baseUrl;
	}

	public static String getUrlWithoutQuery(String location) {
		// Cuts at the last "?", the same split getRawQuery uses, so the two halves rejoin around
		// "?".
		int pos = location.lastIndexOf("?");
		if (pos < 0) {
			return location;
		}
		return location.substring(0, pos);
	}

	public static HttpURLConnection connectNoRedirect(String url) {
		try {
			// The cast throws ClassCastException for non-HTTP schemes. Redirects are not followed,
			// so a 3xx response reaches the caller as is. IO failures are printed and give null.
			HttpURLConnection connection = (HttpURLConnection) openConnection2(url);
			connection.setInstanceFollowRedirects(false);
			connection.connect();
			return connection;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String urlEncode(String str) {
		// Uses the platform default charset, so non-ASCII output depends on JVM settings;
		// URLEncoder turns spaces into "+".
		return urlEncode(str, Charset.defaultCharset().name());
	}

	public static String urlEncode(String str, String encoding) {
		try {
			return URLEncoder.encode(str, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String getCharsetName(String contentType) {
		if (contentType == null) {
			return null;
		}
		// text/html; charset=GBK
		int spos = contentType.toLowerCase().indexOf("charset=");
		if (spos > -1) {
			spos = spos + 8;
			return contentType.substring(spos, contentType.length());
		}
		return null;
	}

	public static String decodeText(String contentType, byte[] datas) {
		// The charset comes from contentType, else from a meta tag in the content, else the
		// platform default.
		Charset charset = detectCharset(contentType, datas);
		if (charset == null) {
			charset = Charset.defaultCharset();
		}

		return new String(datas, charset);
	}

	public static String detectHtmlCharset(String content) {
		String contentType = getHtmlContentType(content);
		if (contentType != null && contentType.length() >= 1) {
			return getCharsetName(contentType);
		}

		return null;
	}

	public static Charset detectCharset(String contentType, byte[] datas) {
		String encoding = null;
		encoding = getCharsetName(contentType);
		Charset charset = null;
		if (encoding != null && encoding.length() > 0) {
			// Charset.forName throws for an illegal or unsupported name instead of returning null.
			charset = Charset.forName(encoding);
		} else {
			// The bytes are decoded with the platform default only to search for the meta tag.
			encoding = detectHtmlCharset(new String(datas));
			if (encoding != null && encoding.length() > 0) {
				// 外围编码优先，其次html头部声明
				charset = Charset.forName(encoding);
			}
		}

		return charset;
	}

	public static String getHtmlContentType(String content) {
		// Finds the first http-equiv="content-type", backs up to its enclosing <meta, and returns
		// the next content="..." value. For example, <meta http-equiv="Content-Type"
		// content="text/html; charset=utf-8"> gives "text/html; charset=utf-8". The search ignores
		// case, but the result keeps the original case. Returns "" when there is no such
		// attribute.
		String lcContent = content.toLowerCase();
		int p = lcContent.indexOf("http-equiv=\"content-type\"");
		if (p > -1) {
			int s = lcContent.lastIndexOf("<meta", p);
			int fLen = "content=\"".length();
			int bp = lcContent.indexOf("content=\"", s) + fLen;

			int ep = lcContent.indexOf("\"", bp);

			return content.substring(bp, ep);
		}

		return "";
	}

	public static String getHtmlMimeType(String content) {
		String contentType = getHtmlContentType(content);
		if (contentType != null && contentType.length() >= 1) {
			return getMimeType(contentType);
		}

		return null;
	}

	public static String getMimeType(String contentType) {
		if (contentType == null) {
			return null;
		}
		// application/json;charset=UTF-8
		// application/x-javascript; charset=utf-8
		int spos = contentType.indexOf(";");
		if (spos > -1) {
			return contentType.substring(0, spos);
		}
		return null;
	}

	public static String getConnectionCharset(URLConnection connection) {
		String encoding = null;
		encoding = connection.getContentEncoding();
		if (encoding != null && encoding.length() > 0) {
			return encoding;
		}
		// Without a charset= parameter the result stays null, which makes fetchText fall back to
		// meta-tag detection.
		String contentType = connection.getContentType();
		int spos = -1;
		if (contentType != null) {
			spos = contentType.indexOf("charset=");
		}
		if (spos > -1) {
			// text/html; charset=GBK
			spos = spos + 8;

			encoding = contentType.substring(spos, contentType.length());
		}
		return encoding;
	}
}
