/*
 * Response type extending BaseResultData whose data carries uid and sid strings plus a UserInfo
 * object, all read through getters only.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 注册登录结果
 */
public class LoginResultBean extends BaseResultData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String sid;
        private UserInfo userinfo;

        public String getUid() {
            return uid;
        }

        public String getSid() {
            return sid;
        }

        public UserInfo getUserinfo() {
            return userinfo;
        }
    }
}
