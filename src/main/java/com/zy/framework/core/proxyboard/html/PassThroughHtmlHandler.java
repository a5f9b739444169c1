package com.zy.framework.core.proxyboard.html;

import com.zy.framework.core.proxyboard.HtmlFileType;
import com.zy.framework.core.proxyboard.ProxyResponse;
import com.zy.framework.core.proxyboard.ResponseFilter;
import com.zy.framework.core.utils.ValueConverter;

/**
 * 穿透html内容
 */
public class PassThroughHtmlHandler implements ResponseFilter {

	/**
	 * 不修改html内容
	 */
	@Override
	public ProxyResponse transform(ProxyResponse request) {
		// The same response object comes back untouched.
		return request;
	}

	@Override
	public boolean accepts(ProxyResponse request) {
		// Same condition as HtmlProxyHandler, so both accept the same HTML responses.
		return ValueConverter.isEqual(HtmlFileType.HTML, request.getType());
	}

}
