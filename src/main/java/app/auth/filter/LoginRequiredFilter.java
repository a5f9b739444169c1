/*
 * Handles requests that Shiro's user filter denies: AJAX callers get a JSON failure body, and
 * others have the request saved and are redirected to login. Returning false keeps the chain from
 * reaching the protected resource.
 */
package app.auth.filter;

import com.zy.framework.core.utils.WebServletUtil;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.authc.UserFilter;

import app.web.response.ApiResult;

public class LoginRequiredFilter extends UserFilter {

	@Override
	protected boolean onAccessDenied(ServletRequest request, ServletResponse resp) throws Exception {
		if(WebServletUtil.isAjax(request)){
			ApiResult result=ApiResult.failure("你没有登录");
			WebServletUtil.writeString((HttpServletResponse) resp, result.toJson());
		}else{
			saveRequestAndRedirectToLogin(request, resp);
		}
		return false;
	}

}
