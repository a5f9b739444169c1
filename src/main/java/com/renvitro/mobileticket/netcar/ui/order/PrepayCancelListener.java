/*
 * Cancel button of the prepay error dialog from PrepayCallback.onError: it only dismisses the
 * dialog, so no prepay is resent and the user stays on the pay screen.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

class PrepayCancelListener implements CommonDialog.CancelListener{
    final PrepayCallback prepayCallback;
    final CommonDialog dialog;
    PrepayCancelListener(final PrepayCallback prepayCallback, final CommonDialog dialog){
        this.prepayCallback = prepayCallback;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
