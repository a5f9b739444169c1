/*
 * Mutable holder for the sid, uid and mobile strings of a session. Each value is null until its
 * setter runs, and the setters store values without checking them.
 */
package com.renvitro.mobileticket.taxi.util;

public class UserSession {

    private String sid;
    private String uid;
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
