/*
 * Retry button of the prepay error dialog: it dismisses the dialog and calls submitPrepay again
 * with the activity's current remoteOrderId and the failed callback's payType and payCategory.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class PrepayRetryListener implements CommonDialog.ConfirmListener{
    final PrepayCallback prepayCallback;
    final CommonDialog dialog;
    PrepayRetryListener(final PrepayCallback prepayCallback, final CommonDialog dialog){
        this.prepayCallback = prepayCallback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        prepayCallback.orderPayActivity.submitPrepay(prepayCallback.orderPayActivity.remoteOrderId,
                prepayCallback.payType, prepayCallback.payCategory);
    }
}
