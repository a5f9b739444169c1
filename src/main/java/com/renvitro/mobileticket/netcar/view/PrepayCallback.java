/*
 * Handles the prepay reply for one payment attempt. It first hides the activity's loading dialog,
 * then parses the body according to payType and starts WeChat pay with the signed fields or Alipay
 * with the trade string. On a network error it shows a retry dialog: RetryListener resends with
 * the same type and category, and CancelListener just closes the dialog. It reads and writes
 * package fields of OrderPayActivity, so it must stay in that package.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitro.mobileticket.appserver.resultBean.AliPrepayData;
import com.renvitro.mobileticket.appserver.resultBean.WxPrepayData;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.utils.ToastUtil;

import okhttp3.Call;

class PrepayCallback extends BaseStringCallback {

    final String payType;
    final String payCategory;
    final  OrderPayActivity activity;

    PrepayCallback(OrderPayActivity activity, Context context, String tag, final String payType, final String payCategory) {
        super(context, tag);
        this.activity = activity;
        this.payType = payType;
        this.payCategory = payCategory;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        activity.hideLoading();
        if (response != null) {
            // payType is compared with the WX_PAY_TYPE and ALIPAY_NAME strings that onClick passes
            // into submitPrepay.
            switch (payType) {
                case "weixinapp":
                    final WxPrepayData wxPrepayData = new Gson().fromJson(response, WxPrepayData.class);
                    if (wxPrepayData == null || wxPrepayData.data == null) {
                        ToastUtil.showToast(activity.activity, "发起支付失败");
                        return;
                    }
                    String partnerId = null;
                    String tokenId = null;
                    String nonceStr = null;
                    String timeStamp = null;
                    String finalSign = null;
                    partnerId = wxPrepayData.data.partnerId;
                    tokenId = wxPrepayData.data.token_id;
                    nonceStr = wxPrepayData.data.nonceStr;
                    timeStamp = wxPrepayData.data.timestamp;
                    finalSign = wxPrepayData.data.sign;
                    // All five fields are required; if any of them is null, nothing starts and no
                    // message is shown.
                    if (tokenId != null && partnerId != null && nonceStr != null && timeStamp != null && finalSign != null) {
                        activity.startWxPay(partnerId, tokenId, nonceStr, timeStamp, finalSign);
                    }
                    break;
                case "Alipay":
                    final AliPrepayData aliPrepayData = new Gson().fromJson(response, AliPrepayData.class);
                    if (aliPrepayData == null || aliPrepayData.data == null) {
                        ToastUtil.showToast(activity.activity, "发起支付失败");
                        return;
                    }
                    String trade = aliPrepayData.data.tradeNum;
                    // A null tradeNum also ends the attempt without a message.
                    if (trade != null) {
                        activity.startAlipay(trade);
                    }
                    break;
                default:
                    // Any other payType resets the activity to pending without starting a payment.
                    activity.payResultCode = OrderPayActivity.RESULT_PENDING;
            }

        }
    }

    @Override
    public void onError (Call call, Exception e,int id){
        super.onError(call, e, id);
        activity.hideLoading();
        // Closes a showing confirm dialog so the error dialog is not stacked on top of it.
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
        final CommonDialog dialog = new CommonDialog(activity, 2);
        dialog.setContentText("网络连接异常");
        dialog.setConfirmText("重试");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new RetryListener(this,dialog));
        dialog.setCancelClickListener(new CancelListener(this,dialog));
        dialog.show();
    }


}
