/*
 * Login listener for the order info load, used when that reply carries "-1" or "-2". A successful
 * login calls loadRebookOrderDetail with the original isWait, and a failed one-key login opens the
 * kept login intent with code 333.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;

import com.renvitro.mobileticket.utils.OneKeyLoginHelper;

class OrderDetailsActivity$OrderInfoCallback$LoginResultListener implements OneKeyLoginHelper.OneKeyLoginCallback {

    private final OrderDetailsActivity$OrderInfoCallback callback;
    private final Intent intent;

    OrderDetailsActivity$OrderInfoCallback$LoginResultListener(OrderDetailsActivity$OrderInfoCallback callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void onLoginSuccess() {
        callback.activity.loadRebookOrderDetail(callback.isWait);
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
