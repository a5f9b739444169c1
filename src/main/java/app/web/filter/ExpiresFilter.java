/*
 * Adds cache-expiry headers to each response passing through, then hands on to the chain. The
 * lifetime in seconds is read once in init from the expiresSeconds parameter and defaults to one
 * year. setExpiresHeaders writes it both as an absolute Expires date and as a private
 * Cache-Control max-age.
 */
package app.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * 为响应增加HTTP缓存过期头.
 */
public class ExpiresFilter implements Filter {

	/**
	 * 86,400 seconds per day times 365 gives 31,536,000 seconds.
	 */
	public static final long ONE_YEAR_SECONDS = 60 * 60 * 24 * 365L;

	private static final String EXPIRES_SECONDS_PARAM = "expiresSeconds";

	public static final String HEADER_EXPIRES = "Expires";
	public static final String HEADER_CACHE_CONTROL = "Cache-Control";

	/**
	 * Expires is the current time plus the lifetime in milliseconds. For example, 3600 seconds
	 * gives now + 3,600,000 ms, alongside max-age=3600.
	 */
	public static void setExpiresHeaders(HttpServletResponse response, long expiresSeconds) {
		// Http 1.0 header
		response.setDateHeader(HEADER_EXPIRES, System.currentTimeMillis() + expiresSeconds * 1000);
		// Http 1.1 header
		response.setHeader(HEADER_CACHE_CONTROL, "private, max-age=" + expiresSeconds);
	}

	private long expiresSeconds;

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		// Headers are set before the chain runs, so they are in place before the response can be
		// committed.
		setExpiresHeaders((HttpServletResponse) res, expiresSeconds);
		chain.doFilter(req, res);
	}

	@Override
	public void init(FilterConfig filterConfig) {
		String expires = filterConfig.getInitParameter(EXPIRES_SECONDS_PARAM);
		if (expires != null) {
			// Non-numeric text makes parseLong throw NumberFormatException, which fails filter
			// initialisation.
			expiresSeconds = Long.parseLong(expires);
		} else {
			expiresSeconds = ONE_YEAR_SECONDS;
		}
	}

	@Override
	public void destroy() {
	}
}
