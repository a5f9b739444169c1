/*
 * Unchecked exception for service-layer failures, with constructors that mirror RuntimeException
 * plus one that takes a format string.
 */
package com.zy.framework.core.service;

public class ServiceRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -265634146010311622L;

	public ServiceRuntimeException() {
		super();
	}

	public ServiceRuntimeException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public ServiceRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceRuntimeException(String message) {
		super(message);
	}

	public ServiceRuntimeException(Throwable cause) {
		super(cause);
	}

	/**
	 * Builds the message with String.format, so a malformed pattern throws IllegalFormatException
	 * here instead. Calls with just a message, or a message and a Throwable, bind to the
	 * non-varargs constructors, which Java prefers.
	 */
	public ServiceRuntimeException(String fmt, Object... args) {
		super(String.format(fmt, args));
	}
}
