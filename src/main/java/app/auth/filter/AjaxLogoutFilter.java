/*
 * Logs the current subject out, then sends the client on with either a JSON body or an HTTP
 * redirect. preHandle calls logout and asks isAjaxRequest which form to use. In both forms the
 * target comes from resolveRedirectUrl, which takes the _r request parameter only when
 * isLocalRedirect accepts it and otherwise falls back to the configured redirect URL.
 */
package app.auth.filter;

import com.zy.framework.core.utils.RequestUtils;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.session.SessionException;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.LogoutFilter;
import org.apache.shiro.web.util.WebUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.web.response.ApiResult;

public class AjaxLogoutFilter extends LogoutFilter {
	protected Logger	           log	              = LoggerFactory.getLogger(getClass());
	public static final String	REDIRECT_PARAM		= "_r";
	public static final String	AJAX_MARKER			= "ajax";
	/**
	 * Name of the request parameter that marks a request as AJAX when true; it can be changed so a
	 * deployment can use another name.
	 */
	private String	           ajaxParameter	= AJAX_MARKER;

	public String getAjaxParameter() {
		return ajaxParameter;
	}

	/**
	 * 获取目的跳转地址，如果request内未设置，则使用配置的地址
	 */
	protected String resolveRedirectUrl(ServletRequest request,ServletResponse resp,Subject subj){
		String r=RequestUtils.getParamOrDefault((HttpServletRequest) request,REDIRECT_PARAM,null);
		if(r!=null && isLocalRedirect(r)){
			return r;
		}
		return getRedirectUrl();

	}

	private static boolean isLocalRedirect(String url) {
		if (url.isEmpty() || Character.isWhitespace(url.charAt(0))) {
			return false;
		}
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (Character.isISOControl(c) || c == '\\') {
				return false;
			}
		}
		if (url.startsWith("/")) {
			return !url.startsWith("//");
		}
		int colon = url.indexOf(':');
		if (colon < 0) {
			return true;
		}
		for (char c : new char[] { '/', '?', '#' }) {
			int idx = url.indexOf(c);
			if (idx >= 0 && idx < colon) {
				return true;
			}
		}
		return false;
	}
	protected boolean isAjaxRequest(ServletRequest request) {
		if (request instanceof HttpServletRequest) {
			HttpServletRequest req = (HttpServletRequest) request;
			if ("XMLHttpRequest".equalsIgnoreCase(req.getHeader("X-Requested-With"))) {
				return true;
			}
		} else {
			if (WebUtils.isTrue(request, "__ajax_submit_iframe__")) {
				return true;
			}
		}
		return WebUtils.isTrue(request, getAjaxParameter());
	}

	@Override
	protected boolean preHandle(ServletRequest request, ServletResponse resp) throws Exception {

		Subject subject = getSubject(request, resp);
		try {
			subject.logout();
		} catch (SessionException ise) {
			log.debug("Encountered session exception during logout.  This can generally safely be ignored.", ise);
		}
		// AJAX callers get the target URL in the payload so their script can navigate; all other
		// callers get a redirect.
		if (isAjaxRequest(request)) {
			if(resp instanceof HttpServletResponse){
				HttpServletResponse response=(HttpServletResponse)resp;
				response.setHeader("Pragma", "No-cache");
				response.setHeader("Cache-Control", "no-cache");
				response.setDateHeader("Expires", 0);
			}
			try{
				ApiResult result=ApiResult.failureWithCode(ApiResult.SUCCESS,"登陆成功");
				result.setPayload(resolveRedirectUrl(request,resp,subject));
				resp.getWriter().write(result.toJson());
				resp.flushBuffer();
			}catch(IOException ex){
				log.error("登陆失败后返回json错误:", ex);
			}
		}else{
			issueRedirect(request, resp, resolveRedirectUrl(request,resp,subject));
		}
		
		// Returning false stops the filter chain, because a response has already been written.
		return false;
	}

	public void setAjaxParameter(String ajaxParameter) {
		this.ajaxParameter = ajaxParameter;
	}

}
