/*
 * Builds the concrete response for a fetched reply. build checks that targetUrl, manager and
 * response were all set through the chained setters, then picks HtmlProxyResponse,
 * TextProxyResponse or StreamProxyResponse from the reply's MIME type. It fills the chosen object
 * and calls initialize, which reads the body.
 */
package com.zy.framework.core.proxyboard.response;

import com.zy.framework.core.proxyboard.HtmlFileType;
import com.zy.framework.core.proxyboard.ProxyBoardManager;
import com.zy.framework.core.proxyboard.ProxyBoardRuntimeException;
import com.zy.framework.core.proxyboard.ProxyResponse;
import com.zy.framework.core.proxyboard.ResponseTypes;
import com.zy.framework.core.proxyboard.response.impl.HtmlProxyResponse;
import com.zy.framework.core.proxyboard.response.impl.StreamProxyResponse;
import com.zy.framework.core.proxyboard.response.impl.TextProxyResponse;

import org.apache.http.HttpResponse;

/**
 * http响应对象的构建
 */
public class ProxyResponseBuilder {
	protected String targetUrl;
	protected ProxyBoardManager manager;
	protected HttpResponse response;

	public ProxyResponse build() {
		// The checks run in this order, so when nothing is set the message names targetUrl.
		if (targetUrl == null) {
			throw new ProxyBoardRuntimeException("targetUrl is not set");
		}
		if (manager == null) {
			throw new ProxyBoardRuntimeException("proxyBoardManager is not set");
		}

		if (response == null) {
			throw new ProxyBoardRuntimeException("response is not set");
		}

		// For example, Content-Type "text/css; charset=utf-8" gives MIME type text/css, type TEXT
		// and a TextProxyResponse; a reply without a content type becomes a StreamProxyResponse.
		HtmlFileType type = ResponseTypes.fromResponse(response);
		AbstractProxyResponse proxyResponse = null;
		switch (type) {
		case HTML:
			proxyResponse = new HtmlProxyResponse();
			break;
		case TEXT:
			proxyResponse = new TextProxyResponse();
			break;
		case STREAM:
			proxyResponse = new StreamProxyResponse();
			break;
		}
		proxyResponse.setTargetUrl(targetUrl);
		proxyResponse.setManager(manager);
		proxyResponse.setHttpResponse(response);
		// Must follow the three setters because initialize reads httpResponse; exceptions from
		// reading the body propagate to the caller of build.
		proxyResponse.initialize(); // 初始化

		return proxyResponse;
	}

	public ProxyResponseBuilder setManager(ProxyBoardManager manager) {
		this.manager = manager;
		return this;
	}

	public ProxyResponseBuilder setResponse(HttpResponse response) {
		this.response = response;
		return this;
	}

	public ProxyResponseBuilder setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}
}
