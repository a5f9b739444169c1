/*
 * Passes the result of one-key login back to a pending order deletion. Success sends the deletion
 * again for the same order id, failure opens the login screen for a result under the fragment's
 * loginRequestCode, and cancelling broadcasts the app's toHome action.
 */
package com.renvitro.mobileticket.fragment;

import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;

class DeleteOrderLoginCallback implements OneKeyLoginHelper.OneKeyLoginCallback {
    final DeleteOrderCallback callback;
    final Intent loginIntent;

    DeleteOrderLoginCallback(DeleteOrderCallback callback,Intent loginIntent) {
        this.callback = callback;
        this.loginIntent=loginIntent;
    }

    @Override
    public void onLoginSuccess() {
        callback.fragment.deleteOrder(callback.orderId);
    }

    @Override
    public void onLoginFailed() {
        callback.fragment.getActivity().overridePendingTransition(R.anim.login_open, R.anim.anim_no);
        callback.fragment.startActivityForResult(loginIntent, callback.fragment.loginRequestCode);
    }

    /**
     * Nothing is done here, so the order list stays as empty as the failed deletion reply left it.
     */
    @Override
    public void onFallbackRequired() {
    }

    @Override
    public void cancel() {
        callback.fragment.getActivity().sendBroadcast(new Intent(ContextUtil.getPackageName() + ".toHome"));
    }
}
