/*
 * Authentication exception whose loginMessage, initially the constructor message, is what
 * FormLoginFilter sends to ajax clients; setLoginMessage changes that text without changing
 * getMessage().
 */
package app.auth.filter;

import org.apache.shiro.authc.AuthenticationException;

/**
 * 在登录时应直接返回给客户端的异常信息
 */
public class LoginMessageException extends AuthenticationException {
    private static final long serialVersionUID = -1600223077165624586L;
    private String message;
    public LoginMessageException(String msg){
        super(msg);
        this.message = msg;
    }
    /** 返回原始的错误消息 */
    public String getLoginMessage(){
        return message;
    }
    /** 替换返回给客户端的错误消息 **/
    public void setLoginMessage(String msg){
        this.message = msg;
    }
}
