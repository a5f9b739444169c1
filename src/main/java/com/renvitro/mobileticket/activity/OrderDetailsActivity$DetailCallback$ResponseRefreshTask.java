/*
 * Delayed task for the success path: DetailCallback posts it 2000 ms after a response when isWait
 * is true, and it then closes the refresh layout if one exists.
 */
package com.renvitro.mobileticket.activity;

// Stops the refresh animation after a response
class OrderDetailsActivity$DetailCallback$ResponseRefreshTask implements Runnable {

    private final OrderDetailsActivity$DetailCallback callback;

    OrderDetailsActivity$DetailCallback$ResponseRefreshTask(OrderDetailsActivity$DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.orderDetailsRefreshLayout != null)
            callback.activity.orderDetailsRefreshLayout.finishRefreshing();
    }
}
