/*
 * Fetches a target URL over HTTP and turns the reply into a typed ProxyResponse that passes
 * through a filter chain. fetch and fetchWithObjects differ only in the shape of the parameter map
 * they hand to HttpClientHelper. Both then call wrapResponse, which builds the response with
 * ProxyResponseBuilder and runs ResponseFilterChain.transform on it. The chain belongs to this
 * manager and keeps filters in insertion order, so the PassThroughHtmlHandler added by the
 * constructor always runs before filters added later through addFilter or addFilters.
 */
package com.zy.framework.core.proxyboard;

import com.zy.framework.core.proxyboard.html.PassThroughHtmlHandler;
import com.zy.framework.core.proxyboard.response.ProxyResponseBuilder;
import com.zy.framework.core.utils.HttpClientHelper;
import com.zy.framework.core.utils.NumberUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 管理类
 */
public class ProxyBoardManager {
	/**
	 * Shared by every fetch on this manager, so a filter added here affects all later responses.
	 */
	private ResponseFilterChain chain = new ResponseFilterChain();
	private HttpClientHelper requester = new HttpClientHelper();

	public ProxyBoardManager() {
		registerDefaults();
	}

	/**
	 * The builder picks the response class from the reply's MIME type and reads the body before
	 * any filter sees it; exceptions from the build or from a filter propagate to the caller's
	 * catch.
	 */
	private ProxyResponse wrapResponse(String targetUrl, HttpUriRequest request, HttpResponse response) {
		ProxyResponseBuilder builder = new ProxyResponseBuilder();
		builder.setManager(this).setTargetUrl(targetUrl).setResponse(response);
		ProxyResponse fileResponse = builder.build();
		return chain.transform(fileResponse);
	}

	/**
	 * 添加一个过滤器
	 * 
	 * @param filter
	 */
	public void addFilter(ResponseFilter filter) {
		chain.addFilter(filter);
	}

	/**
	 * 添加多个过滤器
	 * 
	 * @param filters
	 */
	public void addFilters(List<ResponseFilter> filters) {
		chain.addFilters(filters);
	}

	/**
	 * 初始化默认的配置
	 */
	public void registerDefaults() {
		// Calling this again appends a second PassThroughHtmlHandler rather than replacing the
		// first.
		this.chain.addFilter(new PassThroughHtmlHandler());
	}

	/**
	 * 抓取页面数据
	 * 
	 * @param targetUrl
	 * @param method
	 *            get,post
	 * @param params
	 *            参数列表
	 * @return
	 */
	public ProxyResponse fetch(String targetUrl, String method, Map<String, String[]> params) {
		try {
			HttpResponse response =null;
			// 读取页面
			if (NumberUtils.isMethod(method, "post")) {
				response = requester.post(targetUrl, params);
			} else {
				// Any method that isMethod does not match against post falls through to a GET with
				// the same parameters.
				response = requester.getWithArrayParams(targetUrl, params);
			}
			// 按文件类型封装
			return wrapResponse(targetUrl, null, response);
		} catch (Exception e) {
			// A failure in the request, the build or a filter is printed and swallowed, so callers
			// get null instead of an exception.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 抓取页面数据
	 * 
	 * @param targetUrl
	 * @param method
	 *            get,post
	 * @param params
	 *            参数列表
	 * @return
	 */
	public ProxyResponse fetchWithObjects(String targetUrl, String method, Map<String, Object> params) {
		try {
			HttpResponse response =null;
			// 读取页面
			if (NumberUtils.isMethod(method, "post")) {
				response = requester.postWithParams(targetUrl, params);
			} else {
				response = requester.getWithParams(targetUrl, params);
			}
			// 按文件类型封装
			return wrapResponse(targetUrl, null, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
