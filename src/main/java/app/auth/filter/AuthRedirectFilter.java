/*
 * Shiro filter that lets unauthenticated requests through and sends authenticated users to the
 * success URL instead of the page they asked for.
 */
package app.auth.filter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.web.filter.authc.AuthenticationFilter;

/**
 * 已登录的用户直接跳转到成功页面，未登录时放行
 */
public class AuthRedirectFilter extends AuthenticationFilter {
    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue){
        // Returning false after the redirect hands control to onAccessDenied, whose false stops
        // the chain; if the redirect throws, true lets the request through.
        if (getSubject(request, response).isAuthenticated()) {//如果已经登录，则直接跳转到指定界面
            try {
                issueSuccessRedirect(request, response);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception{
        return false;
    }
}
