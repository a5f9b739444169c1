/*
 * Composite filter that runs its filters in insertion order, each one seeing the output of the
 * previous one.
 */
package com.zy.framework.core.proxyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤器链
 */
public class ResponseFilterChain implements ResponseFilter {
	private List<ResponseFilter> filters = new ArrayList<ResponseFilter>();

	@Override
	public ProxyResponse transform(ProxyResponse response) {
		for (ResponseFilter f : filters) {
			// 过滤
			if (f.accepts(response)) {
				ProxyResponse transformed = f.transform(response);
				if (transformed != null) {
					response = transformed;
				}
			}
		}
		return response;
	}

	public void addFilter(ResponseFilter filter) {
		filters.add(filter);
	}

	public void addFilters(List<ResponseFilter> list) {
		filters.addAll(list);
	}

	@Override
	public boolean accepts(ProxyResponse response) {
		// Because it accepts everything, a chain can be nested as a filter inside another chain.
		return true;
	}
}
