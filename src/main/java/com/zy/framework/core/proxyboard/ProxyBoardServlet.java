/*
 * Servlet front end that fetches the page named in the url parameter and writes the filtered
 * result back to the client. A fetch happens only when the target's host equals the configured
 * proxyHost. init must run first, because it creates the manager and appends the filters parsed
 * from auto-proxyboard.xml after the manager's default filter.
 */
package com.zy.framework.core.proxyboard;

import com.zy.framework.core.proxyboard.html.HtmlProxyHandler;
import com.zy.framework.core.proxyboard.response.HtmlResponse;
import com.zy.framework.core.proxyboard.response.TextResponse;
import com.zy.framework.core.utils.CommonUtils;
import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.RequestUtils;
import com.zy.framework.core.utils.WebServletUtil;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProxyBoardServlet extends HttpServlet {
	public ProxyBoardManager manager;
	
	/** 唯一允许抓取的主机, 取自 servlet 的 init-param proxyHost; 未设置时不抓取 */
	public String proxyHost = null;
	
	public String urlParam = "_u";

	public String configFile = "auto-proxyboard.xml";

	public void init() {
		this.manager = new ProxyBoardManager();
		this.proxyHost = NumberUtils.valueOrDefault(getInitParameter("proxyHost"), proxyHost);

		String fn = CommonUtils.resolveResourcePath("auto-proxyboard.xml");
		// If the file cannot be read, the IOException is printed and the servlet keeps only the
		// manager's default filter.
		try {
			String xml = CommonUtils.readFileAsString(fn, "utf-8");

			List<ResponseFilter> filters = HtmlProxyHandler.parseString(xml);
			manager.addFilters(filters);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理servlet请求
	 * 
	 * @param request
	 * @param response
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) {
		try {
			String method = NumberUtils.valueOrDefault(request.getMethod(), "GET");
			String targetUrl = RequestUtils.getParam(request, "url");
			if (proxyHost == null || !proxyHost.equalsIgnoreCase(URI.create(targetUrl).getHost())) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			// The whole parameter map is forwarded to the target, including the url parameter
			// itself.
			Map<String, String[]> params = request.getParameterMap();
			
			ProxyResponse proxyResponse = manager.fetch(targetUrl, method, params);
			
			// 获取到页面内容，写回客户端
			HtmlFileType type = proxyResponse.getType();
			// A null from fetch makes getType throw here, so fetch failures reach the client as
			// 502.
			switch (type) {
			case HTML:
				// The cast relies on an HTML-typed response being an HtmlResponse, as the
				// builder's HtmlProxyResponse is; a filter that returns another HTML-typed object
				// must keep that true.
				HtmlResponse htmlResponse = (HtmlResponse) proxyResponse;
				WebServletUtil.tryWriteString(response, htmlResponse.getHtml());
				break;
			case TEXT:
				TextResponse textResponse = (TextResponse) proxyResponse;
				WebServletUtil.tryWriteString(response, textResponse.getText());
				break;
			case STREAM:
				WebServletUtil.tryWriteStream(response, proxyResponse.getStream());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Only the status is set here; no body is written.
			response.setStatus(HttpServletResponse.SC_BAD_GATEWAY);
		}
	}
}
