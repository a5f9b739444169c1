/*
 * Kept at run time so reflection can read, from a method, a view id and an event type that
 * defaults to click.
 */
package com.zy.framework.android.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * OnEvent注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnEvent {
    int value();//id

    EventType event() default EventType.click;//事件
}
