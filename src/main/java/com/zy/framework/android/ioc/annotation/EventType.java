package com.zy.framework.android.ioc.annotation;

/**
 * 事件类型
 */
public enum EventType {
    /**
     * 点击事件
     */
    click
}
