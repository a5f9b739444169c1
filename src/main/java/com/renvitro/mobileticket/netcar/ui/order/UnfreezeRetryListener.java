/*
 * Retry button of the unfreeze error dialog: it dismisses the dialog and calls unfreezeCoupon
 * again with the stored order id, pay type and category, so a later answer can still finish the
 * screen.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class UnfreezeRetryListener implements CommonDialog.ConfirmListener {
    final UnfreezeCouponCallback unfreezeCouponCallback;
    final CommonDialog dialog;

    UnfreezeRetryListener(final UnfreezeCouponCallback unfreezeCouponCallback, final CommonDialog dialog) {
        this.unfreezeCouponCallback = unfreezeCouponCallback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        unfreezeCouponCallback.orderPayActivity.unfreezeCoupon(unfreezeCouponCallback.orderId,
                unfreezeCouponCallback.payType, unfreezeCouponCallback.payCategory);
    }
}
