/*
 * Drops clicks that arrive within 1000 ms of the last accepted one and passes the rest to
 * onThrottledClick.
 */
package com.renvitro.mobileticket.utils;

import android.view.View;

/**
 * 防止按钮多次点击的工具类
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Static, so every instance shares it: a click on one throttled button blocks all others for a
     * second. It starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= CLICK_INTERVAL_MS) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }
    public abstract void onThrottledClick(View v);
}
