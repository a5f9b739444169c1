/*
 * OrderInfoCallback posts this 2000 ms after a response when isWait is true, so the
 * pull-to-refresh spinner stays before it closes. A null layout is skipped.
 */
package com.renvitro.mobileticket.activity;

// Stops the refresh animation after a response
class OrderDetailsActivity$OrderInfoCallback$ResponseRefreshTask implements Runnable {

    private final OrderDetailsActivity$OrderInfoCallback callback;

    OrderDetailsActivity$OrderInfoCallback$ResponseRefreshTask(OrderDetailsActivity$OrderInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.orderDetailsRefreshLayout != null)
            callback.activity.orderDetailsRefreshLayout.finishRefreshing();
    }
}
