/*
 * Holds the state shared by all proxy responses and fills the content type and body stream from
 * the wrapped HttpResponse. A response is made either through the setters followed by initialize,
 * as ProxyResponseBuilder does, or through the three-argument constructor, which calls initialize
 * itself. Subclasses extend initialize to read more from the same entity.
 */
package com.zy.framework.core.proxyboard.response;

import com.zy.framework.core.proxyboard.ProxyBoardManager;
import com.zy.framework.core.proxyboard.ResponseTypes;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public abstract class AbstractProxyResponse implements StreamResponse {
	protected String targetUrl;
	protected ProxyBoardManager manager;
	protected String contentType;
	protected InputStream stream;
	protected HttpResponse httpResponse;
	
	public AbstractProxyResponse() {
	}
	
	@Override
	public String getTargetUrl() {
		return targetUrl;
	}
	@Override
	public ProxyBoardManager getManager() {
		return manager;
	}
	@Override
	public String getContentType() {
		return contentType;
	}
	@Override
	public InputStream getStream() {
		return stream;
	}
	
	@Override
	public HttpResponse getHttpResponse() {
		return httpResponse;
	}
	/**
	 * 初始化
	 */
	protected void initialize() {
		this.contentType = ResponseTypes.getMimeType2(httpResponse);
		
		try {
			this.stream = httpResponse.getEntity().getContent();
		} catch (IOException e) {
			// The IOException is rethrown unchecked, with targetUrl in the message.
			throw new IllegalStateException("Unable to read response content from " + targetUrl, e);
		}
	}
	
	public boolean isStreaming2() {
        HttpEntity entity = httpResponse.getEntity();
        return entity.isStreaming();
    } 

	public void setManager(ProxyBoardManager manager) {
		this.manager = manager;
	}

	public void setHttpResponse(HttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public AbstractProxyResponse(ProxyBoardManager manager, String targetUrl, HttpResponse httpResponse) {
		this.manager = manager;
		this.targetUrl = targetUrl;
		this.httpResponse = httpResponse;
		// This call runs the subclass's override of initialize before the subclass constructor
		// body has run.
		initialize();
	}
	
	
}
