/*
 * Handles confirm on the network-error dialog: it dismisses the dialog and resends the prepay
 * through the activity, reusing the failed callback's pay type and category and the current
 * remoteOrderId.
 */
package com.renvitro.mobileticket.netcar.view;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class RetryListener implements CommonDialog.ConfirmListener {
    final  PrepayCallback callback;
    final CommonDialog dialog;

    RetryListener(PrepayCallback c, CommonDialog d) {
        callback = c;
        dialog = d;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        OrderPayActivity activity = callback.activity;
        activity.submitPrepay(activity.remoteOrderId,callback.payType,callback.payCategory);
    }
}
