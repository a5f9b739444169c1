/*
 * Proxy response whose body stream can be replaced through setStream.
 */
package com.zy.framework.core.proxyboard.response;

import com.zy.framework.core.proxyboard.ProxyResponse;

import java.io.InputStream;

/**
 * 流类型的响应
 */
public interface StreamResponse extends ProxyResponse {
	void setStream(InputStream stream);
}
