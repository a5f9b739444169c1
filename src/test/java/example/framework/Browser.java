/*
 * HTTP client for tests of ExampleHost. Each instance starts or reuses the host and sends GET,
 * form POST and multipart upload requests to paths under its base URL, recording the last response
 * in public fields. Its cookie store carries the session cookie between calls, and
 * sessionAttribute uses that cookie to read the matching server-side session.
 */
package example.framework;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * A test's browser on the example host: keeps its cookies, does not follow redirects.
 */
public class Browser {
	private final String base;
	private final CookieStore cookies = new BasicCookieStore();
	/**
	 * Redirects are not followed, so a 3xx answer stays the last response, with its status and
	 * Location header readable.
	 */
	private final CloseableHttpClient client = HttpClients.custom().setDefaultCookieStore(cookies).disableRedirectHandling().build();
	/**
	 * Each request overwrites these fields, so they describe only the most recent response.
	 */
	public int status;
	public String location;
	public String contentType;
	public byte[] body;
	public HttpResponse response;

	public Browser() throws Exception {
		base = ExampleHost.start();
	}

	public String get(String path, String... headers) throws IOException {
		return send(new HttpGet(base + path), headers);
	}

	/**
	 * form holds name, value pairs.
	 */
	public String post(String path, String[] form, String... headers) throws IOException {
		HttpPost post = new HttpPost(base + path);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// form is read as name, value pairs; a trailing name without a value is dropped.
		for (int i = 0; i + 1 < form.length; i += 2)
			pairs.add(new BasicNameValuePair(form[i], form[i + 1]));
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return send(post, headers);
	}

	/**
	 * A multipart POST with one file.
	 */
	public String upload(String path, String fileName, byte[] content) throws IOException {
		HttpPost post = new HttpPost(base + path);
		post.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", content, ContentType.DEFAULT_BINARY, fileName).build());
		return send(post);
	}

	private String send(HttpRequestBase request, String... headers) throws IOException {
		// Headers follow the same pairs rule, and setHeader replaces an earlier header of the same
		// name.
		for (int i = 0; i + 1 < headers.length; i += 2)
			request.setHeader(headers[i], headers[i + 1]);
		response = client.execute(request);
		status = response.getStatusLine().getStatusCode();
		location = response.getFirstHeader("Location") == null ? null : response.getFirstHeader("Location").getValue();
		contentType = response.getEntity() == null || response.getEntity().getContentType() == null ? null : response.getEntity().getContentType().getValue();
		// The body is read fully into bytes, empty when there is no entity, and also returned
		// decoded as UTF-8.
		body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		return new String(body, "UTF-8");
	}

	/**
	 * The value of an attribute in this browser's session on the host.
	 */
	public Object sessionAttribute(String name) {
		// Returns null while the host has not yet set a JSESSIONID cookie.
		for (Cookie c : cookies.getCookies()) {
			if (c.getName().equals("JSESSIONID"))
				return ExampleHost.sessionAttribute(c.getValue(), name);
		}
		return null;
	}

	public String base() {
		return base;
	}
}
