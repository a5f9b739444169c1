/*
 * Handles the unfreeze answer sent after the user confirms leaving unpaid. Any answer ends the
 * screen. A network error instead shows a retry dialog; its retry calls unfreezeCoupon again, and
 * its cancel keeps the screen open.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.netcar.entity.NetCarBaseResult;
import com.renvitro.mobileticket.network.BaseStringCallback;

import okhttp3.Call;

class UnfreezeCouponCallback extends BaseStringCallback {
    final OrderPayActivity orderPayActivity;
    final String orderId;
    final String payType;
    final String payCategory;

    UnfreezeCouponCallback(final OrderPayActivity orderPayActivity, Context context, String msg,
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
        orderPayActivity.hideLoading();
        // With a non-null body, result code 11 and pay_result RESULT_COUPON_UNFROZEN are set on
        // the activity's own launch intent, whatever code the body holds. A null body skips this,
        // so the screen finishes without a result set here.
        if (response != null) {
            NetCarBaseResult result = new Gson().fromJson(response, NetCarBaseResult.class);

            Intent intent = orderPayActivity.getIntent();
            intent.putExtra("pay_result", OrderPayActivity.RESULT_COUPON_UNFROZEN);
            orderPayActivity.setResult(11, intent);
        }
        orderPayActivity.finish();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        orderPayActivity.hideLoading();
        // Any open customDialog is closed before the retry dialog appears.
        if (orderPayActivity.customDialog != null && orderPayActivity.customDialog.isShowing()) {
            orderPayActivity.customDialog.dismiss();
        }
        final CommonDialog dialog = new CommonDialog(this.orderPayActivity, CommonDialog.TYPE_DOUBLE);
        dialog.setContentText("网络连接异常");
        dialog.setConfirmText("重试");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new UnfreezeRetryListener(this, dialog));

        dialog.setCancelClickListener(new UnfreezeCancelListener(this, dialog));
        dialog.show();
    }
}
