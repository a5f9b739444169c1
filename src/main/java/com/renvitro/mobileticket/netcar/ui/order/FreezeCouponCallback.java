/*
 * Handles the freeze-coupon answer for one pay attempt: code "1" moves on to submitPrepay, while a
 * network error shows a retry dialog. The fields keep the arguments that were given to
 * freezeCoupon, so FreezeRetryListener can repeat exactly the same call.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.netcar.entity.NetCarBaseResult;
import com.renvitro.mobileticket.network.BaseStringCallback;

import okhttp3.Call;

class FreezeCouponCallback extends BaseStringCallback {
    final OrderPayActivity orderPayActivity;
    final String orderId;
    final String payType;
    final String payCategory;

    FreezeCouponCallback(final OrderPayActivity orderPayActivity, Context context, String msg,
                         final String orderId, final String payType, final String payCategory) {
        super(context, msg);
        this.orderPayActivity = orderPayActivity;
        this.orderId = orderId;
        this.payType = payType;
        this.payCategory = payCategory;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        this.orderPayActivity.hideLoading();
        if (response != null) {
            NetCarBaseResult result = new Gson().fromJson(response, NetCarBaseResult.class);
            // Only code "1" continues, and prepay uses the activity's remoteOrderId rather than
            // the local orderId kept here. Any other code leaves the user on the pay screen with
            // the loading dialog hidden.
            if (result.getCode().equals("1")) {
                orderPayActivity.submitPrepay(orderPayActivity.remoteOrderId, payType, payCategory);
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        this.orderPayActivity.hideLoading();
        // A customDialog left open is closed first, so the retry dialog is the one on screen.
        if (orderPayActivity.customDialog != null && orderPayActivity.customDialog.isShowing()) {
            orderPayActivity.customDialog.dismiss();
        }
        // Retry repeats freezeCoupon with this callback's stored values; cancel only closes the
        // dialog.
        final CommonDialog dialog = new CommonDialog(this.orderPayActivity, CommonDialog.TYPE_DOUBLE);
        dialog.setContentText("网络连接异常");
        dialog.setConfirmText("重试");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new FreezeRetryListener(this, dialog));

        dialog.setCancelClickListener(new FreezeCancelListener(this, dialog));
        dialog.show();
    }
}
