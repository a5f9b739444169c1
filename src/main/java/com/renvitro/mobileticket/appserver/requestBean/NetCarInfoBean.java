package com.renvitro.mobileticket.appserver.requestBean;

import java.io.Serializable;

/**
 * Hands the netcar entry on through login: code 1 means the netcar screen is to open once signed in.
 */
public class NetCarInfoBean implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
