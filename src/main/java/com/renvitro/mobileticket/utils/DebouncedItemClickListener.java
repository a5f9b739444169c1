/*
 * Passes list item clicks on to onThrottledItemClick at most once per second for each listener
 * instance. The time of the last accepted click is kept in a field, so one instance must not be
 * shared by lists that should throttle separately.
 */
package com.renvitro.mobileticket.utils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 防止列表项多次点击
 */
public abstract class DebouncedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private static final int CLICK_INTERVAL_MS = 1000;
    private long lastClickTime;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. A dropped click does not
        // reset the timer.
        if (now - lastClickTime >= CLICK_INTERVAL_MS) {
            lastClickTime = now;
            onThrottledItemClick(adapter, view, position);
        }
    }

    public abstract void onThrottledItemClick(BaseQuickAdapter adapter, View view, int position);
}
