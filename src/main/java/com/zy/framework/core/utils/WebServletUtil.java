/*
 * Static helpers around the servlet API: detecting Ajax requests, reading request bodies,
 * redirects, cookies, download headers, writing response bytes, attribute access across request,
 * session, application and JSP scopes, capturing included output and building URLs. The methods
 * work independently and share only the two header-name constants. Many cast the request to
 * HttpServletRequest, and several swallow exceptions so that failure shows, if at all, as a false,
 * empty or default return.
 */
package com.zy.framework.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspContext;

import app.web.response.HttpResponseWrapper;

/**
 * Servlet相关操作。
 * 
 */
public class WebServletUtil {

	public static boolean isAjax(ServletRequest request) {
		// The cast throws ClassCastException for a non-HTTP request; a missing header compares
		// unequal and gives false.
		String value = ((HttpServletRequest) request).getHeader("X-Requested-With");
		if ("XMLHttpRequest".equalsIgnoreCase(value)) {
			return true;
		} else {
			return false;
		}
	}

	public static byte[] getBodyBytes(ServletRequest request) throws IOException {
		return CommonUtils.toByteArray(request.getInputStream());
	}

	public static String getBodyString(ServletRequest request) throws IOException {
		ServletInputStream in = request.getInputStream();
		// The request's declared encoding is used, falling back to the platform default when
		// ValueConverter.valueOrDefault finds none.
		String enc = ValueConverter.valueOrDefault(request.getCharacterEncoding(), Charset.defaultCharset().name());
		return new String(CommonUtils.toByteArray(in), enc);
	}

	public static String getBodyString(ServletRequest request, Charset charset) throws IOException {
		ServletInputStream in = request.getInputStream();
		Charset cs = charset == null ? Charset.defaultCharset() : charset;
		return new String(CommonUtils.toByteArray(in), cs);
	}

	public static void redirect(HttpServletResponse response, String location) {
		// 301 is a permanent redirect; only headers are set here, nothing is written to the body.
		response.setStatus(301);
		response.setHeader("Location", ValueConverter.trim(location));
		response.setHeader("Connection", "close");
	}

	public static void redirectByScript(HttpServletResponse response, String location) {
		try {
			// 转义后再嵌入脚本字符串
			String escaped = location == null ? null
					: location.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c");
			// Backslashes are escaped first so the backslashes added for quotes are not doubled
			// again; quotes are escaped to stay inside the JavaScript string, and '<' becomes \x3c
			// so the text cannot close the script element. A null location prints the word null;
			// write errors are swallowed.
			response.getWriter().print("<script type=\"text/javascript\">window.navigate(\"" + escaped + "\");</script>");
		} catch (Exception e) {
		}
	}

	public static void refresh(HttpServletResponse response, String location) {
		// A zero-second Refresh header; location is inserted as given.
		response.setHeader("Refresh", "0;url=" + location);
	}

	public static void deleteCookie(HttpServletResponse response, String cookieName, String cookiePath) {
		Cookie cookie = new Cookie(cookieName, null);
		// Max age 0 makes the browser drop the cookie; name and path must match the ones it was
		// set with.
		cookie.setMaxAge(0);
		if (ValueConverter.isNotEmpty(cookiePath))
			cookie.setPath(cookiePath);// 同样要设置相同路径，否则无效
		response.addCookie(cookie);
	}

	public static void setScopeAttribute(Object scoped, String attributeName, Object value) {
		// Checks types in order and silently ignores any other object; an HttpServletRequest takes
		// the first branch.
		if (scoped instanceof ServletRequest) {
			((ServletRequest) scoped).setAttribute(attributeName, value);
		} else if (scoped instanceof HttpSession) {
			((HttpSession) scoped).setAttribute(attributeName, value);
		} else if (scoped instanceof ServletContext) {
			((ServletContext) scoped).setAttribute(attributeName, value);
		} else if (scoped instanceof JspContext) {
			((JspContext) scoped).setAttribute(attributeName, value);
		}
	}

	public static void addCookie(HttpServletResponse response, String aName, String aValue) {
		Cookie cookie = new Cookie(aName, aValue);
		// Path "/" makes the cookie visible to the whole site; with no max age set it lasts for
		// the browser session.
		cookie.setPath("/");
		response.addCookie(cookie);
	}

	public static void addCookieWithAge(HttpServletResponse response, String aName, String aValue, int ageSeconds) {
		Cookie cookie = new Cookie(aName, aValue);
		cookie.setPath("/");
		cookie.setMaxAge(ageSeconds);
		response.addCookie(cookie);
	}

	public static void addCookieWithPath(HttpServletResponse response, String aName, String aValue, String path, int ageSeconds) {
		Cookie cookie = new Cookie(aName, aValue);
		cookie.setPath(path);
		cookie.setMaxAge(ageSeconds);
		response.addCookie(cookie);
	}

	public static void setDownloadHeader(HttpServletResponse response, String fileName) {
		// setHeader replaces any earlier Content-Disposition; the name goes through
		// ValueConverter.encodeFileName.
		response.setHeader("Content-Disposition", "attachment;filename=" + ValueConverter.encodeFileName(fileName));

	}

	public static void setDownloadHeaderWithType(HttpServletResponse response, String contentType, String fileName) {
		if (contentType == null || contentType.length() == 0) {
			contentType = "application/x-download";
		}
		response.setContentType(contentType);
		// addHeader appends, so an earlier Content-Disposition stays alongside this one.
		response.addHeader("Content-Disposition", "attachment;filename=" + ValueConverter.encodeFileName(fileName));

	}

	public static void writeString(HttpServletResponse response, String text) throws IOException {
		// getBytes() uses the platform default charset; nothing is flushed here.
		writeBytes(response, text.getBytes());
	}

	public static void writeBytes(HttpServletResponse response, byte[] data) throws IOException {
		OutputStream outputStream = response.getOutputStream();
		outputStream.write(data);
	}

	/**
	 * 写文件流到输出流
	 */
	public static boolean tryWriteStream(HttpServletResponse response, InputStream is) {
		try {
			OutputStream os = response.getOutputStream();
			// Any IOException during the copy or flush is swallowed and reported as false.
			CommonUtils.copy(is, os);
			os.flush();
			return true;
		} catch (IOException e) {
		}
		return false;
	}

	public static boolean tryWriteString(HttpServletResponse response, String text) {
		try {
			OutputStream oStream = response.getOutputStream();
			oStream.write(text.getBytes());
			oStream.flush();
			return true;
		} catch (IOException e) {
		}
		return false;
	}

	public static boolean tryWriteBytes(HttpServletResponse response, byte[] bytes) {
		try {
			OutputStream oStream = response.getOutputStream();
			oStream.write(bytes);
			oStream.flush();
			return true;
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * Lookup order is request, then session, then application. The session is never created here;
	 * without one the lookup goes from request straight to application.
	 */
	public static Object getAttributeAnyScope(HttpServletRequest request, String name) {
		Object value = request.getAttribute(name);
		if (value == null) {
			HttpSession session = request.getSession(false);
			if (session != null) {
				value = session.getAttribute(name);
			}
			if (value == null) {
				value = request.getServletContext().getAttribute(name);
			}
		}
		return value;
	}

	public static Object findPageAttribute(JspContext jspContext, String name) {
		return jspContext.findAttribute(name);
	}

	public static void forward2(ServletRequest request, ServletResponse response, String path) {
		try {
			// Any exception, including a null dispatcher for an unknown path, is swallowed, so the
			// caller gets no sign of failure.
			request.getRequestDispatcher(path).forward(request, response);
		} catch (Exception e) {
		}
	}

	public static String getUserAgent(ServletRequest request) {
		return ((HttpServletRequest) request).getHeader(userAgentHeader);
	}

	/**
	 * 从指定的作用域范围获取属性，可用的对象包括：ServletRequest、HttpSession、ServletContext、JspContext
	 */
	public static Object getScopeAttribute(Object scoped, String attributeName) {
		// Checks the same types in the same order as setScopeAttribute; any other object gives
		// null.
		if (scoped instanceof ServletRequest) {
			return ((ServletRequest) scoped).getAttribute(attributeName);
		} else if (scoped instanceof HttpSession) {
			return ((HttpSession) scoped).getAttribute(attributeName);
		} else if (scoped instanceof ServletContext) {
			return ((ServletContext) scoped).getAttribute(attributeName);
		} else if (scoped instanceof JspContext) {
			return ((JspContext) scoped).getAttribute(attributeName);
		}
		return null;
	}

	public static boolean getScopeBoolean(Object scoped, String attributeName) {
		return ValueConverter.toBoolean(getScopeAttribute(scoped, attributeName));
	}

	public static Date getScopeDate(Object scoped, String attributeName) {
		return ValueConverter.toDate(getScopeAttribute(scoped, attributeName));
	}

	public static float getScopeFloat(Object scoped, String attributeName) {
		return ValueConverter.toFloat(getScopeAttribute(scoped, attributeName));
	}

	public static int getScopeInt(Object scoped, String attributeName) {
		return ValueConverter.toInt(getScopeAttribute(scoped, attributeName));
	}

	public static long getScopeLong(Object scoped, String attributeName) {
		return ValueConverter.toLong(getScopeAttribute(scoped, attributeName));
	}

	public static Map<String, Object> getAttributeMap(ServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Copies into a new HashMap, so later attribute changes are not reflected; each name is
		// cast to String.
		for (Enumeration<?> enm = request.getAttributeNames(); enm.hasMoreElements();) {
			String name = (String) enm.nextElement();
			map.put(name, request.getAttribute(name));
		}
		return map;
	}

	public static Map<String, Object> getSessionAttributeMap(HttpSession session) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Enumeration<?> enm = session.getAttributeNames(); enm.hasMoreElements();) {
			String name = (String) enm.nextElement();
			map.put(name, session.getAttribute(name));
		}
		return map;
	}

	/**
	 * 返回上下文相对路径，用于拼接页面相对路径
	 */
	public static String getContextPath2(ServletRequest request) {
		String path = request.getServletContext().getContextPath();
		path = ValueConverter.trim(path);
		// The root context has an empty or "/" path; returning "" lets callers append "/page"
		// without a doubled slash.
		if ("/".equals(path))
			return "";
		else
			return path;
	}

	/**
	 * 从cookie中获取值
	 */
	public static Cookie getCookie(HttpServletRequest request, String cookieName) {
		Cookie[] cks = request.getCookies();
		// getCookies returns null when the request carries no cookies; the first cookie whose name
		// ValueConverter.equalsText matches is returned.
		if (cks == null || cks.length == 0)
			return null;
		for (Cookie ck : cks) {
			if (ValueConverter.equalsText(ck.getName(), cookieName))
				return ck;
		}
		return null;
	}

	/**
	 * 从cookie中获取值
	 */
	public static String getCookieValue(HttpServletRequest request, String cookieName, String defaultValue) {
		Cookie ck = getCookie(request, cookieName);
		if (ck == null)
			return defaultValue;
		else {
			String value = ck.getValue();
			// The cookie's value is passed through ValueConverter.valueOrDefault with the default.
			return ValueConverter.valueOrDefault(value, defaultValue);
		}
	}

	public static String getScopeString(Object scoped, String attributeName) {
		Object value = getScopeAttribute(scoped, attributeName);
		if (value != null)
			return value.toString();
		else
			return "";
	}

	public static byte[] includeBytes(String fileName, ServletRequest request, ServletResponse response) {
		HttpResponseWrapper wrap = includeResponse(fileName, request, response);
		if (wrap != null) {
			return wrap.getBodyBytes();
		}
		return new byte[0];
	}

	public static String includeString(String fileName, ServletRequest request, ServletResponse response) {
		HttpResponseWrapper wrap = includeResponse(fileName, request, response);
		if (wrap != null) {
			return wrap.getBodyString();
		}
		return "";
	}

	public static HttpResponseWrapper includeResponse(String fileName, ServletRequest request, ServletResponse response) {
		// The wrapper captures whatever the included resource writes; servlet and IO errors are
		// swallowed, so a partial or empty capture is returned rather than null.
		HttpResponseWrapper wrap = new HttpResponseWrapper(response);
		try {
			request.getRequestDispatcher(fileName).include(request, wrap);
		} catch (ServletException | IOException e) {
		}
		return wrap;
	}

	public static String getBaseUrl(ServletRequest request) {
		HttpServletRequest hreq = (HttpServletRequest) request;
		int serverPort = hreq.getServerPort();
		StringBuilder sb = new StringBuilder();
		sb.append(hreq.getScheme()).append("://").append(hreq.getServerName());
		if (serverPort != 80) {
			sb.append(":" + serverPort);
		}
		return sb.toString();
	}

	public static String getFullBaseUrl(ServletRequest request) {
		return getBaseUrl(request) + getContextPath2(request);
	}

	private static final String refererHeader = "referer";
	private static final String userAgentHeader = "User-Agent";

	public static Map<String, String> getParameterMap(ServletRequest request) {
		Enumeration<?> enm = request.getParameterNames();
		Map<String, String> parameterMap = new HashMap<String, String>();
		while (enm.hasMoreElements()) {
			String key = (String) enm.nextElement();
			// getParameter returns only the first value of a multi-valued parameter.
			parameterMap.put(key, request.getParameter(key));
		}
		return parameterMap;
	}

	public static String getReferer(ServletRequest request) {
		if (request instanceof HttpServletRequest)
			return ((HttpServletRequest) request).getHeader(refererHeader);
		else
			return null;
	}

	public static String getRequestUrl(HttpServletRequest request) {
		// getRequestURL excludes the query string.
		StringBuffer bf = request.getRequestURL();
		return bf == null ? null : bf.toString();
	}

	/**
	 * The first address of X-Forwarded-For when a proxy set it, else the peer address.
	 */
	public static String getClientIp(ServletRequest request) {
		String ip = request instanceof HttpServletRequest ? ((HttpServletRequest) request).getHeader("X-Forwarded-For") : null;
		return ValueConverter.hasText(ip) ? ip.split(",")[0].trim() : request.getRemoteAddr();
	}

	public static String getBrowserAgent(ServletRequest request) {
		return getUserAgent(request);
	}

	public static void include2(ServletRequest request, ServletResponse response, String path) {
		try {
			// Exceptions from the dispatcher are swallowed, as in forward2.
			request.getRequestDispatcher(path).include(request, response);
		} catch (Exception e) {
		}
	}
}
