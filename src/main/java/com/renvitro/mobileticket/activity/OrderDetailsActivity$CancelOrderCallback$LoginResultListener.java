/*
 * Listener given to the one-key login helper when a cancel-order reply asks for login. A
 * successful login re-sends the cancel with the original toast setting. A failed one falls back to
 * the saved login screen intent.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;

import com.renvitro.mobileticket.utils.OneKeyLoginHelper;

class OrderDetailsActivity$CancelOrderCallback$LoginResultListener implements OneKeyLoginHelper.OneKeyLoginCallback {

    private final OrderDetailsActivity$CancelOrderCallback callback;
    private final Intent intent;

    OrderDetailsActivity$CancelOrderCallback$LoginResultListener(OrderDetailsActivity$CancelOrderCallback callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void onLoginSuccess() {
        callback.activity.cancelOrder(callback.isShowToast);
    }

    @Override
    public void onLoginFailed() {
        // Uses request code 333, the same code given to the helper, so both login routes report
        // under one code.
        callback.activity.startActivityForResult(intent, 333);
    }

    @Override
    public void onFallbackRequired() {

    }

    @Override
    public void cancel() {

    }
}
