/*
 * A Serializable data holder for one order-cancellation reason. It stores a code, the reason text,
 * an id, and creation and update times as long values, and exposes them through plain getters and
 * setters.
 */
package com.renvitro.mobileticket.netcar.entity;

import java.io.Serializable;

public class CancelOrderReson implements Serializable {

    private int code;
    private String reason;
    private int id;
    /**
     * creatTime and updateTime are raw longs; no unit or conversion is applied here.
     */
    private long creatTime;
    private long updateTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
