/*
 * OrderInfoCallback posts this 2000 ms after a network error when isWait is set. It closes the
 * activity's refresh layout only if that layout is not null.
 */
package com.renvitro.mobileticket.activity;

// Stops the refresh animation after a failed request
class OrderDetailsActivity$OrderInfoCallback$ErrorRefreshTask implements Runnable {

    private final OrderDetailsActivity$OrderInfoCallback callback;

    OrderDetailsActivity$OrderInfoCallback$ErrorRefreshTask(OrderDetailsActivity$OrderInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.orderDetailsRefreshLayout != null)
            callback.activity.orderDetailsRefreshLayout.finishRefreshing();

    }
}
