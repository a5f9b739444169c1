/*
 * Holds a bind type string. No constructor takes it, so it is null until setBindType is called.
 */
package com.renvitro.mobileticket.eventbus.event;

/**
 * 用于保存绑定方式
 */
public class BindTypeEvent {
    private String bindType;

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }
}
