/*
 * Cancel button of the unfreeze error dialog: it only dismisses the dialog, so no unfreeze is
 * resent and the pay screen stays open instead of finishing.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class UnfreezeCancelListener implements CommonDialog.CancelListener {
    final UnfreezeCouponCallback unfreezeCouponCallback;
    final CommonDialog dialog;

    UnfreezeCancelListener(final UnfreezeCouponCallback unfreezeCouponCallback, final CommonDialog dialog) {
        this.unfreezeCouponCallback = unfreezeCouponCallback;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
