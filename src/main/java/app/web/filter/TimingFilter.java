/*
 * Measures the wall-clock time of the rest of the filter chain for each request and prints it with
 * a running average to standard output. The two atomic counters live in the filter instance and
 * are shared by all requests through it.
 */
package app.web.filter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class TimingFilter implements Filter {
	private AtomicLong requestCount = new AtomicLong(0);
	private AtomicLong totalMillis = new AtomicLong(0);

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		long ms = System.currentTimeMillis();
		chain.doFilter(request, response);
		ms = System.currentTimeMillis() - ms;
		// Counters and output update only when the chain returns normally. A thrown exception
		// skips them. For example, a total of 300 ms over 3 requests prints an average of 100.0.
		long rcount = requestCount.incrementAndGet();
		long totalms = totalMillis.addAndGet(ms);
		System.out.println(String.format("(毫秒)访问时间:%s\t平均时间:%s", ms, (double) totalms / rcount));
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void destroy() {
	}

}
