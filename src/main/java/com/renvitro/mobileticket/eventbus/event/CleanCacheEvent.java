/*
 * Carries one flag that is fixed at construction and has no setter, so an instance's isFinish
 * value never changes afterwards.
 */
package com.renvitro.mobileticket.eventbus.event;

import java.io.Serializable;

/**
 * 清除缓存的事件
 */
public class CleanCacheEvent implements Serializable {

    private boolean isFinish;

    public CleanCacheEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
