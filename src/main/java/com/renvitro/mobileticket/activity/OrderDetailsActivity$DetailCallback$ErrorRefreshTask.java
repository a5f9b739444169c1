/*
 * DetailCallback posts this with a 2000 ms delay when isWait is set, so the pull-to-refresh
 * indicator stays visible briefly after a network error before it closes.
 */
package com.renvitro.mobileticket.activity;

// Stops the refresh animation after a failed request
class OrderDetailsActivity$DetailCallback$ErrorRefreshTask implements Runnable {

    private final OrderDetailsActivity$DetailCallback callback;

    OrderDetailsActivity$DetailCallback$ErrorRefreshTask(OrderDetailsActivity$DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.orderDetailsRefreshLayout != null)
            callback.activity.orderDetailsRefreshLayout.finishRefreshing();

    }
}
