/*
 * Retry button of the freeze-coupon error dialog: it dismisses the dialog and calls freezeCoupon
 * again with the order id, pay type and category kept in the failed callback.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class FreezeRetryListener implements CommonDialog.ConfirmListener {
    final FreezeCouponCallback freezeCouponCallback;
    final CommonDialog dialog;

    FreezeRetryListener(final FreezeCouponCallback freezeCouponCallback, final CommonDialog dialog) {
        this.freezeCouponCallback = freezeCouponCallback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        freezeCouponCallback.orderPayActivity.freezeCoupon(freezeCouponCallback.orderId,
                freezeCouponCallback.payType, freezeCouponCallback.payCategory);
    }
}
