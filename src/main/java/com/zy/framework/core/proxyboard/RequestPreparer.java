/*
 * Callback that receives an HttpRequest to change in place; it returns nothing.
 */
package com.zy.framework.core.proxyboard;

import org.apache.http.HttpRequest;

/**
 * 配置http请求的处理
 */
public interface RequestPreparer {
	void prepare(HttpRequest request);
}
