/*
 * Cancel button of the freeze-coupon error dialog: it only dismisses the dialog, so no request is
 * resent and the pay screen stays open.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class FreezeCancelListener implements CommonDialog.CancelListener {
    final FreezeCouponCallback freezeCouponCallback;
    final CommonDialog dialog;

    FreezeCancelListener(final FreezeCouponCallback freezeCouponCallback, final CommonDialog dialog) {
        this.freezeCouponCallback = freezeCouponCallback;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
