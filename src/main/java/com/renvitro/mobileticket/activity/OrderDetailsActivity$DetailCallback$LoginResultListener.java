/*
 * Completes the login step taken when loading order details returns "-1" or "-2". On success it
 * reloads the details with the callback's original isWait; on failure it starts the stored login
 * intent for result code 333. Fallback and cancel do nothing.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;

import com.renvitro.mobileticket.utils.OneKeyLoginHelper;

class OrderDetailsActivity$DetailCallback$LoginResultListener implements OneKeyLoginHelper.OneKeyLoginCallback {

    private final OrderDetailsActivity$DetailCallback callback;
    private final Intent intent;

    OrderDetailsActivity$DetailCallback$LoginResultListener(OrderDetailsActivity$DetailCallback callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void onLoginSuccess() {
        callback.activity.loadOrderDetail(callback.isWait);
    }

    @Override
    public void onLoginFailed() {
        callback.activity.startActivityForResult(intent, 333);
    }

    @Override
    public void onFallbackRequired() {

    }

    @Override
    public void cancel() {

    }
}
