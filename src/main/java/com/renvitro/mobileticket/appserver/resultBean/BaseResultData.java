/*
 * Common base for the response beans here: a string code, a message and maintUrl, each with plain
 * getter and setter and no checks. Subclasses add their own data, whose shape differs from one
 * response to the next.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class BaseResultData implements Serializable {

    public String code;
    public String maintUrl;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMaintUrl() {
        return maintUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMaintUrl(String maintUrl) {
        this.maintUrl = maintUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
