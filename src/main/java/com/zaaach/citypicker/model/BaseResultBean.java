/*
 * Holds the code, msg and maintUrl of a result, with plain getters and setters. The fields are
 * public as well, so callers can also read or set them directly.
 */
package com.zaaach.citypicker.model;

public class BaseResultBean {
    public String maintUrl;
    public String msg;
    public String code;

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
