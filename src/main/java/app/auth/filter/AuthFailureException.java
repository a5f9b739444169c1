/*
 * Defines a Shiro AuthenticationException subtype that adds no state; each of its four
 * constructors passes its arguments unchanged to the matching superclass constructor.
 */
package app.auth.filter;

import org.apache.shiro.authc.AuthenticationException;

/**
 * 登录认证失败异常
 */
public class AuthFailureException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public AuthFailureException() {
		super();
	}

	public AuthFailureException(String message, Throwable cause) {
		super(message, cause);
	}

	public AuthFailureException(String message) {
		super(message);
	}

	public AuthFailureException(Throwable cause) {
		super(cause);
	}

}
