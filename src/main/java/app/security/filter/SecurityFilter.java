/*
 * Servlet filter that routes each request through Spring Security's AbstractSecurityInterceptor.
 * doFilter wraps the request, response and chain in a FilterInvocation, runs beforeInvocation for
 * authorization, continues the chain, and then calls afterInvocation. The access rules come from
 * the metadata source set through setMetadataSource, which obtainSecurityMetadataSource returns to
 * the interceptor.
 */
package app.security.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.security.access.SecurityMetadataSource;
import org.springframework.security.access.intercept.AbstractSecurityInterceptor;
import org.springframework.security.access.intercept.InterceptorStatusToken;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

public class SecurityFilter extends AbstractSecurityInterceptor implements Filter {

    private FilterInvocationSecurityMetadataSource metadataSource;

    public SecurityFilter() {

    }

    public void destroy() {
    }

    private void doFilterSecured(FilterInvocation filterInvocation) throws IOException, ServletException {
        // beforeInvocation looks up attributes via obtainSecurityMetadataSource and may throw
        // before the chain runs, which stops the request.
        InterceptorStatusToken token = super.beforeInvocation(filterInvocation);
        try {
            filterInvocation.getChain().doFilter(filterInvocation.getRequest(), filterInvocation.getResponse());
        } finally {
            // Placed in finally so post-invocation handling of the token runs even when a later
            // filter throws; null stands for the chain's lack of a return value.
            super.afterInvocation(token, null);
        }
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        doFilterSecured(new FilterInvocation(request, response, chain));
    }

    public Class<? extends Object> getSecureObjectClass() {
        return FilterInvocation.class;
    }

    public FilterInvocationSecurityMetadataSource getMetadataSource() {
        return metadataSource;
    }

    public SecurityMetadataSource obtainSecurityMetadataSource() {
        return metadataSource;
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    /**
     * Must be set before the interceptor is initialized, since obtainSecurityMetadataSource
     * returns this field directly.
     */
    public void setMetadataSource(FilterInvocationSecurityMetadataSource metadataSource) {
        this.metadataSource = metadataSource;
    }

}
