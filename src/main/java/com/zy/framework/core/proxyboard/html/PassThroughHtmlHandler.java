/*
 * Response filter for HTML-typed responses that accepts the same type HtmlProxyHandler does but
 * returns each response unchanged.
 */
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
	public ProxyResponse transform(ProxyResponse response) {
		return response;
	}

	@Override
	public boolean accepts(ProxyResponse response) {
		return ValueConverter.isEqual(HtmlFileType.HTML, response.getType());
	}

}
