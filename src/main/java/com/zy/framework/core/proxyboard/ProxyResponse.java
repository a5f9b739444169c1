/*
 * Common view of a fetched reply: its category, origin URL, owning manager, MIME type, body stream
 * and raw HttpResponse.
 */
package com.zy.framework.core.proxyboard;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public interface ProxyResponse {
	HtmlFileType getType();

	String getTargetUrl();

	ProxyBoardManager getManager();

	String getContentType();

	InputStream getStream();
	
	HttpResponse getHttpResponse();
}
