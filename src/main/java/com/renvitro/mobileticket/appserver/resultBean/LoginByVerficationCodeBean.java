/*
 * Response type holding a code, a msg and a UserInfo payload of account details: uid, sid, token,
 * mobile, nickname, user name, certificate type and number, and three flags. The outer fields are
 * read-only. Inside UserInfo, some fields can be replaced after the response arrives and the rest
 * stay as received.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

/**
 * 验证码登录、密码登录、注册的返回结果
 */
public class LoginByVerficationCodeBean {
    private int code;
    private String msg;
    private UserInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getData() {
        return data;
    }

    /**
     * A static nested class that is Serializable and whose fields are all String or int, so an
     * instance can go through Java serialisation on its own, without the enclosing response
     * object.
     */
    public static class UserInfo implements Serializable {
        private String uid;
        private String sid;
        private String token;
        private String mobile;
        private String nickName;
        private String userName;
        private String certificateType;
        private String certificateNo;
        /**
         * captchaFlag and userFlag are strings while pwdFlag is an int, so each must be compared
         * using its own type.
         */
        private String captchaFlag;
        private String userFlag;
        private int pwdFlag;

        public String getUid() {
            return uid;
        }

        public String getSid() {
            return sid;
        }

        public String getToken() {
            return token;
        }

        /**
         * Setters exist only for token, mobile, nickName, userName, captchaFlag and pwdFlag; uid,
         * sid, certificateType, certificateNo and userFlag keep the values they arrived with.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getCaptchaFlag() {
            return captchaFlag;
        }

        public void setCaptchaFlag(String captchaFlag) {
            this.captchaFlag = captchaFlag;
        }

        public String getUserFlag() {
            return userFlag;
        }

        public int getPwdFlag() {
            return pwdFlag;
        }

        public void setPwdFlag(int pwdFlag) {
            this.pwdFlag = pwdFlag;
        }
    }
}
