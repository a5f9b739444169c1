/*
 * Shiro username/password token extended with the captcha typed by the user, the captcha held in
 * the session, a ticket and a copy of the request parameters. FormLoginFilter.createToken fills it
 * through the six-argument constructor, then sets sessionCaptcha and copies the parameters in, so
 * a realm can read everything the form submitted.
 */
package app.auth.filter;

import com.zy.framework.core.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * 证书登录用的Token
 */
public class CertLoginToken extends UsernamePasswordToken {
    private static final long serialVersionUID = -3663972458875689635L;
    /** 验证码 */
    private String captcha;
    /** session中保存的验证码序列值,应与用户登录上来的值相同  */
    private String sessionCaptcha;
    /** 用户所提交的原始的请求参数  */
    private Map<String, String[]> requestParams = new HashMap<String, String[]>();
    /** 票据 */
    private String ticket;

    /**
     * Leaves captcha, sessionCaptcha and ticket null; requestParams still starts as an empty map.
     */
    public CertLoginToken(){
    }

    /**
     * @return true表示captcha与sessionCaptcha匹配
     */
    public boolean isCaptchaValid(){
        // captcha comes from the request and sessionCaptcha from the session, so the check is only
        // meaningful after createToken has set both.
        return NumberUtils.isEqual(sessionCaptcha, captcha);
    }

    public String getCaptcha(){
        return captcha;
    }

    public Map<String, String[]> getRequestParams(){
        return requestParams;
    }

    public String getSessionCaptcha(){
        return sessionCaptcha;
    }

    public String getTicket(){
        return ticket;
    }

    public void setCaptcha(String captcha){
        this.captcha = captcha;
    }

    public void setRequestParams(Map<String, String[]> requestParams){
        this.requestParams = requestParams;
    }

    public void setSessionCaptcha(String sessionCaptcha){
        this.sessionCaptcha = sessionCaptcha;
    }

    public void setTicket(String ticket){
        this.ticket = ticket;
    }

    /**
     * @param username
     * @param password
     * @param rememberMe
     * @param host
     * @param captcha 验证码
     * @param ticket 票据
     */
    public CertLoginToken(String username, char[] password, boolean rememberMe, String host, String captcha, String ticket){
        super(username, password, rememberMe, host);
        this.captcha = captcha;
        this.ticket = ticket;
    }
}
