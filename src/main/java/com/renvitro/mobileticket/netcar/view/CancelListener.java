/*
 * Handles the cancel button of the network-error dialog that PrepayCallback shows by dismissing
 * that dialog, which leaves the pay screen open without retrying.
 */
package com.renvitro.mobileticket.netcar.view;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class CancelListener implements CommonDialog.CancelListener{

    final PrepayCallback callback;
    final CommonDialog dialog;

    CancelListener(PrepayCallback callback, CommonDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
