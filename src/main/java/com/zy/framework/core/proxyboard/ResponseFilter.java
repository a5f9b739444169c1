package com.zy.framework.core.proxyboard;

/**
 * 过滤器接口
 */
public interface ResponseFilter {
	/**
	 * 转换内容
	 * 
	 * @param response
	 * @return
	 */
	ProxyResponse transform(ProxyResponse response);

	/**
	 * 是否适用于该响应
	 * 
	 * @param response
	 * @return
	 */
	boolean accepts(ProxyResponse response);
}
