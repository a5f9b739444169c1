/*
 * Unchecked exception for proxy-board failures, such as ProxyResponseBuilder.build being called
 * without a required value. Each constructor passes its arguments straight to the matching
 * RuntimeException constructor.
 */
package com.zy.framework.core.proxyboard;

public class ProxyBoardRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 6881794041191242936L;

	public ProxyBoardRuntimeException() {
		super();
	}

	public ProxyBoardRuntimeException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public ProxyBoardRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProxyBoardRuntimeException(String message) {
		super(message);
	}

	public ProxyBoardRuntimeException(Throwable cause) {
		super(cause);
	}
	
	
}
