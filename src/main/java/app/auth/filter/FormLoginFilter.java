/*
 * Shiro form-login filter that builds a CertLoginToken from the submitted form and answers the
 * login outcome either as JSON or by redirect. createToken reads username, password, remember-me,
 * host, captcha and ticket, copies the request parameters into the token and takes the captcha out
 * of the session. On failure or success isAjaxRequest picks the path: ajax requests get a no-cache
 * JSON ApiResult and stop the chain, others use the standard Shiro behaviour, except that a
 * successful login may redirect to the _r parameter when isLocalRedirect accepts it.
 */
package app.auth.filter;

import com.zy.framework.core.utils.RequestUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import app.web.response.ApiResult;
import logging.AppLogger;
import logging.LoggerFactory2;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.apache.shiro.web.util.SavedRequest;
import org.apache.shiro.web.util.WebUtils;

public class FormLoginFilter extends FormAuthenticationFilter {
    /**
     * Read only for non-ajax successes and ignored unless isLocalRedirect accepts its value.
     */
    public static final String REDIRECT_PARAM = "_r";
    public static final String FAILURE_MESSAGE_ATTR = "shiroLoginFailureMessage";
    public static final String SUCCESS_VALUE = "Success";
    /** 验证码参数名 */
    public static final String CAPTCHA_PARAM_NAME = "captcha";
    /** 票据参数名 */
    public static final String TICKET_PARAM_NAME = "ticket";
    /** 用户证书参数名 */
    public static final String USER_CERT_PARAM_NAME = "userCert";
    /** 用户证书ID参数名  */
    public static final String USER_CERT_ID_PARAM_NAME = "userCertId";
    /** 用户签名数据参数名 */
    public static final String SIGNED_DATA_PARAM_NAME = "userSignedData";

    public static final String AJAX_PARAM_NAME = "ajax";//为true时按ajax请求处理

    private AppLogger log = LoggerFactory2.getLogger(this.getClass());

    private String captchaParam = CAPTCHA_PARAM_NAME;
    private String ticketParam = TICKET_PARAM_NAME;
    private String userCertIdParam = USER_CERT_ID_PARAM_NAME;
    private String userCertParam = USER_CERT_PARAM_NAME;
    private String signedDataParam = SIGNED_DATA_PARAM_NAME;
    private String ajaxParam = AJAX_PARAM_NAME;

    /** 保存登录失败消息的请求属性名 */
    private String failureMessageAttr = FAILURE_MESSAGE_ATTR;

    /**
     * 从异常里解析出错误信息
     * @param e
     * @return
     */
    private String resolveFailureMessage(AuthenticationException e){
        // LoginMessageException carries its own client text, possibly replaced through
        // setLoginMessage; the other types map to fixed texts, with wrong password and unknown
        // account worded alike apart from the final exclamation mark.
        if (e instanceof LoginMessageException) {
            return ((LoginMessageException) e).getLoginMessage();
        }
        if (e instanceof IncorrectCredentialsException) {
            return "用户名或者密码错误！";
        } else if (e instanceof UnknownAccountException) {
            return "用户名或者密码错误";
        } else {
            return "认证失败！";
        }
    }

    @Override
    protected AuthenticationToken createToken(ServletRequest request, ServletResponse response){
        // Username, password, remember-me and host come from the FormAuthenticationFilter helpers;
        // captcha and ticket from this class's own parameters.
        String username = getUsername(request);
        String password = getPassword(request);
        boolean rememberMe = isRememberMe(request);
        String host = getHost(request);
        String captcha = this.getCaptcha(request);
        String ticket = this.getTicket(request);
        // A missing password parameter becomes a null char array rather than an empty one.
        CertLoginToken token = new CertLoginToken(username
                , password != null ? password.toCharArray() : null
                , rememberMe
                , host
                , captcha
                , ticket);
        token.getRequestParams().putAll(request.getParameterMap());
        if (request instanceof HttpServletRequest) {
            // takeCaptcha removes the session captcha, so each drawn image allows one login
            // attempt; with no session the token gets a timestamp string, and for non-HTTP
            // requests sessionCaptcha stays null.
            token.setSessionCaptcha(CaptchaServlet.takeCaptcha((HttpServletRequest) request));
        }
        return token;
    }

    public String getAjaxParam(){
        return this.ajaxParam;
    }

    protected String getCaptcha(ServletRequest request){
        return WebUtils.getCleanParam(request, this.getCaptchaParam());
    }

    public String getCaptchaParam(){
        return captchaParam;
    }

    public String getFailureAttrParam(){
        return failureMessageAttr;
    }

    public String getSuccessRedirectUrl(ServletRequest request){
        String successUrl = this.getSuccessUrl();
        // A request saved by Shiro before sending the user to login wins over the configured
        // success URL and is cleared here, so a second call returns the configured URL.
        SavedRequest savedRequest = WebUtils.getAndClearSavedRequest(request);
        if (savedRequest != null) {
            successUrl = savedRequest.getRequestUrl();
        }
        return successUrl;
    }

    protected String getTicket(ServletRequest request){
        return WebUtils.getCleanParam(request, this.getTicketParam());
    }

    public String getTicketParam(){
        return ticketParam;
    }

    protected String getUserCert(ServletRequest request){
        return WebUtils.getCleanParam(request, this.getUserCertParam());
    }

    protected String getUserCertId(ServletRequest request){
        return WebUtils.getCleanParam(request, this.getUserCertIdParam());
    }

    public String getUserCertIdParam(){
        return userCertIdParam;
    }

    public String getUserCertParam(){
        return this.userCertParam;
    }

    protected String getUserSignedData(ServletRequest request){
        return WebUtils.getCleanParam(request, this.getSignedDataParam());
    }

    public String getSignedDataParam(){
        return signedDataParam;
    }

    /**
     * 判断当前请求是否为Ajax请求
     * @param request
     * @return
     */
    protected boolean isAjaxRequest(ServletRequest request){
        // For HTTP requests only the X-Requested-With header is checked and the iframe marker
        // parameter applies only to non-HTTP requests; either way a true ajax parameter, as judged
        // by WebUtils.isTrue, also counts.
        if (request instanceof HttpServletRequest) {
            if ("XMLHttpRequest".equalsIgnoreCase(((HttpServletRequest) request).getHeader("X-Requested-With"))) {
                return true;
            }
        } else {
            // 判断是否为使用ajaxSubmit()方法派生的IFrame的请求
            if (WebUtils.isTrue(request, "__ajax_submit_iframe__")) {
                return true;
            }
        }
        // 判断是否存在ajax=1的参数
        return WebUtils.isTrue(request, this.getAjaxParam());
    }

    @Override
    protected boolean onLoginFailure(AuthenticationToken token, AuthenticationException e, ServletRequest request, ServletResponse response){
        // Returning false tells Shiro the response is complete, so the filter chain stops after
        // the JSON is written; a write failure is only logged.
        if (isAjaxRequest(request)) {
            if (response instanceof HttpServletResponse) {
                HttpServletResponse httpResponse = (HttpServletResponse) response;
                httpResponse.setHeader("Pragma", "No-cache");
                httpResponse.setHeader("Cache-Control", "no-cache");
                httpResponse.setDateHeader("Expires", 0L);
            }
            try {
                String msg = resolveFailureMessage(e);
                ApiResult result = ApiResult.failureWithCode(ApiResult.FAILURE, msg);
                response.getWriter().write(result.toJson());
                response.flushBuffer();
            } catch (IOException e1) {
                log.error("登陆失败后返回json错误:", e1);
            }
            return false;
        }
        // Non-ajax failures use Shiro's default, which records the failure through
        // setFailureAttribute and lets the request continue to the login page.
        return super.onLoginFailure(token, e, request, response);
    }

    @Override
    protected boolean onLoginSuccess(AuthenticationToken token, Subject subject, ServletRequest request, ServletResponse response) throws Exception{
        if (isAjaxRequest(request)) {
            if (response instanceof HttpServletResponse) {
                HttpServletResponse httpResponse = (HttpServletResponse) response;
                httpResponse.setHeader("Pragma", "No-cache");
                httpResponse.setHeader("Cache-Control", "no-cache");
                httpResponse.setDateHeader("Expires", 0L);
            }
            try {
                // The success reply carries code ApiResult.SUCCESS and, as payload, the next URL
                // for the client, which consumes any saved request.
                ApiResult result = ApiResult.failureWithCode(ApiResult.SUCCESS, "登陆成功");
                result.setPayload(getSuccessRedirectUrl(request));
                response.getWriter().write(result.toJson());
                response.flushBuffer();
            } catch (IOException e1) {
                log.error("登陆失败后返回json错误:", e1);
            }
            return false;
        }
        else {
            String redirectUrl = RequestUtils.getParamOrDefault((HttpServletRequest) request, REDIRECT_PARAM, null);
            // Outside ajax, _r is honoured only when present and local; otherwise super issues
            // Shiro's normal success redirect.
            if (redirectUrl == null || !isLocalRedirect(request, redirectUrl)) {
                return super.onLoginSuccess(token, subject, request, response);
            } else {
                WebUtils.issueRedirect(request, response, redirectUrl);
                return false;
            }
        }
    }

    /**
     * 判断跳转地址是否指向本站点(相对路径或与当前请求主机相同的http/https地址)
     */
    private static boolean isLocalRedirect(ServletRequest request, String url){
        // Backslashes and a leading // are rejected before parsing because browsers may read them
        // as host-relative references.
        if (url.indexOf('\\') >= 0 || url.startsWith("//")) {
            return false;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            // A relative path such as /home has neither scheme nor authority and passes.
            if (scheme == null) {
                return uri.getRawAuthority() == null;
            }
            // Absolute URLs pass only for http or https with a host equal, ignoring case, to the
            // server name; other schemes, other hosts and unparseable values fail.
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && request.getServerName() != null
                    && request.getServerName().equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @Override
    protected void setFailureAttribute(ServletRequest request, AuthenticationException e){
        // Keeps Shiro's class-name attribute and adds the exception message under the configurable
        // failureMessageAttr name, default shiroLoginFailureMessage.
        super.setFailureAttribute(request, e);
        request.setAttribute(getFailureAttrParam(), e.getMessage());
    }

    public void setFailureMessageAttr(String failureMessageAttr){
        this.failureMessageAttr = failureMessageAttr;
    }
}
