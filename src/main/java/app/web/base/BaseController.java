/*
 * Gives Spring MVC controllers shared helpers: the injected request, response, servlet context and
 * two services, paging built from request parameters, view-name prefixes for redirect and forward,
 * and a message carried to the next page in a cookie. The paging helpers all lead into
 * buildPageable, which reads the _pi and _ps parameters. Messages move in two steps:
 * setRequestMessage stores the text as a request attribute, and redirectWithRequestMessage later
 * reads it back, URL-encodes it into a cookie and returns a redirect view name.
 */
package app.web.base;

import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.RequestUtils;
import com.zy.framework.core.utils.WebServletUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

import cache.CacheStore;
import logging.FlagChecker;

public class BaseController {


	/**
	 * Used both as the request attribute name and as the cookie name for the message, so both
	 * steps depend on this one value.
	 */
	public static final String	REQUEST_MESSAGE_KEY	= "_request_message_";
	public static final String	REDIRECT_PREFIX		= "redirect:";
	public static final String	FORWARD_PREFIX		= "forward:";
	public static final String	SECURITY_SERVICE_NAME	= "securityService";
	public static final String	LOG_SERVICE_NAME	= "logService";
	
	@Autowired
	protected HttpServletRequest request;
	
	@Autowired
	protected HttpServletResponse response;
	
	@Autowired
	protected ServletContext servletContext;
	
	@Autowired
	protected CacheStore		securityService;
	
	@Autowired
	protected FlagChecker			 logService;
	
	protected Logger log=LoggerFactory.getLogger(getClass());
	
	public static Pageable createPageable(int page, int pageSize) {
		return new PageRequest(page, pageSize);
	}

	public static Pageable createPageableFromRequest(HttpServletRequest request) {
		int pageIndex = RequestUtils.getPageIndex(request);
		int pageSize = RequestUtils.getPageSize(request);
		return buildPageable(request, pageIndex, pageSize, null);
	}

	/**
	 * Each value is read from _pi or _ps through RequestUtils.getInt, with the caller's value
	 * passed as its default. A null sort gives an unsorted PageRequest.
	 */
	public static Pageable buildPageable(HttpServletRequest request, int defaultIndex, int defaultSize, Sort sort) {
		int pageIndex = RequestUtils.getInt(request, "_pi", defaultIndex);
		int pageSize = RequestUtils.getInt(request, "_ps", defaultSize);
		if (sort != null)
			return new PageRequest(pageIndex, pageSize, sort);
		else
			return new PageRequest(pageIndex, pageSize);
	}

	public static Pageable buildPageableWithSort(HttpServletRequest request, Sort sort) {
		int pageIndex = RequestUtils.getPageIndex(request);
		int pageSize = RequestUtils.getPageSize(request);
		return buildPageable(request, pageIndex, pageSize, sort);
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public Pageable getPageable() {
		return createPageableFromRequest(request);
	}

	public Pageable getPageable(int defaultIndex, int defaultSize) {
		return buildPageable(request, defaultIndex, defaultSize, null);
	}

	public Pageable getPageable(Sort sort) {
		return buildPageableWithSort(request, sort);
	}

	/**
	 * Spring MVC treats the returned 'forward:' string as a server-side forward to url rather than
	 * as a view name.
	 */
	public String forwardTo(String url) {
		return FORWARD_PREFIX.concat(url);
	}

	public FlagChecker getLogService() {
		return logService;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public CacheStore getSecurityService() {
		return securityService;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public HttpSession getSession() {
		return getSession(true);
	}

	/**
	 * With create set to false this returns null when no session exists yet; getSession() always
	 * creates one.
	 */
	public HttpSession getSession(boolean create) {
		return request.getSession(create);
	}

	/**
	 * Exposes both services to views as request attributes under the names securityService and
	 * logService, for this request only.
	 */
	public void registerServices() {
		request.setAttribute(SECURITY_SERVICE_NAME, securityService);
		request.setAttribute(LOG_SERVICE_NAME, logService);
	}

	public void writeResponse(String content) {
		try {
			response.getWriter().write(content);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public String redirectTo(String url) {
		return REDIRECT_PREFIX.concat(url);
	}

	public String redirectWithRequestMessage(String url) {
		// Reads what setRequestMessage stored earlier in the same request, so that call must come
		// first for a message to be carried.
		String message = (String) request.getAttribute(REQUEST_MESSAGE_KEY);
		return redirectWithMessage(url, message);
	}

	/**
	 * 消息经URL编码后写入cookie，随重定向带到下一个页面
	 */
	public String redirectWithMessage(String url, String message) {
		if (NumberUtils.isNotEmpty(message)) {
			try {
				// Encoding keeps spaces, non-ASCII text and separators such as ';' valid inside a
				// cookie value; the next page must URL-decode it.
				message = URLEncoder.encode(message, "utf-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			WebServletUtil.addCookie(response, REQUEST_MESSAGE_KEY, message);
		}
		return redirectTo(url);
	}

	public void setLogService(FlagChecker logService) {
		this.logService = logService;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setRequestMessage(String message) {
		if (NumberUtils.isNotEmpty(message)) {
			request.setAttribute(REQUEST_MESSAGE_KEY, message);
		}
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public void setSecurityService(CacheStore securityService) {
		this.securityService = securityService;
	}

	public String passThrough(String viewName) {
		return viewName;
	}
}
