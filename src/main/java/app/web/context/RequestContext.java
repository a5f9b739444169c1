/*
 * Keeps the current thread's servlet request, response, session and servlet context in a
 * thread-local holder, so static getters can reach them from any code running on that thread.
 * acquire creates the holder on first use and raises a reference count, and each release lowers
 * it. When the count reaches zero, release clears the fields and empties the thread-local. Callers
 * must pair every acquire with a release, as RequestContextFilter does in a finally block. Nested
 * acquires on the same thread reuse the first request and response and ignore the new arguments.
 */
package app.web.context;

import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestContext {
	private HttpServletRequest request;
	private HttpServletResponse response;
	private HttpSession session;
	private ServletContext servletContext;

	/**
	 * Counts the acquires not yet released on the owning thread; only a drop to zero tears the
	 * holder down.
	 */
	private AtomicInteger refCount = new AtomicInteger(0);

	private static ThreadLocal<RequestContext> CURRENT = new ThreadLocal<RequestContext>();

	public static void release() {
		synchronized (Thread.currentThread()) {
			RequestContext context = CURRENT.get();
			// Only the release that brings the count to zero clears the holder. A release with no
			// context bound does nothing.
			if (context != null && context.refCount.decrementAndGet() == 0) {
				context.clear();
				CURRENT.set(null);
			}
		}
	}

	public static RequestContext acquire(HttpServletRequest request, HttpServletResponse response) {
		RequestContext context = CURRENT.get();
		if (context == null) {
			synchronized (Thread.currentThread()) {
				context = CURRENT.get();
				if (context == null) {
					context = new RequestContext(request, response);
					CURRENT.set(context);
				}
			}
		}
		// Incremented even when an existing context is reused. For example, two nested acquires
		// take the count to 2, the first release leaves 1 and keeps the context, and the second
		// release clears it.
		context.refCount.incrementAndGet();
		return context;
	}

	public static HttpServletRequest getRequest() {
		RequestContext ctx = current();
		if (ctx != null) {
			return ctx.request;
		}
		return null;
	}

	public static HttpServletResponse getResponse() {
		RequestContext ctx = current();
		if (ctx != null) {
			return ctx.response;
		}
		return null;
	}

	public static ServletContext getServletContext() {
		RequestContext ctx = current();
		if (ctx != null) {
			return ctx.servletContext;
		}
		return null;
	}

	public static RequestContext current() {
		return CURRENT.get();
	}

	public static HttpSession getSession() {
		RequestContext ctx = current();
		if (ctx != null) {
			return ctx.session;
		}
		return null;
	}

	/**
	 * 取得session
	 * 
	 * @param create
	 *            session不存在时是否创建
	 */
	public static HttpSession getOrCreateSession(boolean create) {
		RequestContext ctx = current();
		if (ctx != null) {
			HttpSession sess = ctx.session;
			// The session is resolved lazily and cached. If create is false and no session exists,
			// the result stays null and the lookup repeats on the next call.
			if (sess == null) {
				sess = ctx.request.getSession(create);
				ctx.session = sess;
			}
			return sess;
		}
		return null;
	}

	public void clear() {
		request = null;
		response = null;
		session = null;
		servletContext = null;
	}

	public void init(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		if (request != null) {
			// getSession(false) means that binding a context never starts a session by itself.
			this.session = request.getSession(false);
			this.servletContext = request.getServletContext();
		}
	}

	private RequestContext(HttpServletRequest request, HttpServletResponse response) {
		init(request, response);
	}
}
