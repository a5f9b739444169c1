/*
 * Handles the prepay answer for one pay type and starts the matching payment: Alipay receives the
 * tradeNum as its order info, and WeChat receives five data fields through startWechatPay. The
 * activity's loading dialog is hidden first, on both success and error. On a network error it
 * offers a retry dialog whose PrepayRetryListener calls submitPrepay again with the same type and
 * category.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.content.Context;

import com.google.gson.Gson;
import com.renvitro.mobileticket.appserver.resultBean.AliPrepayData;
import com.renvitro.mobileticket.appserver.resultBean.WxPrepayData;
import com.renvitro.mobileticket.netservice.ResponseHandler2;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.utils.ToastUtil;

import okhttp3.Call;

class PrepayCallback extends ResponseHandler2 {
    final OrderPayActivity orderPayActivity;
    /**
     * payType selects the branch in onResponse and must equal "Alipay" or "weixinapp", as set by
     * OrderPayActivity's constants.
     */
    final String payType;
    final String payCategory;

    PrepayCallback(final OrderPayActivity orderPayActivity, Context context, String msg,
                   final String payType, final String payCategory) {
        super(context, msg);
        this.orderPayActivity = orderPayActivity;
        this.payType = payType;
        this.payCategory = payCategory;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        this.orderPayActivity.hideLoading();
        if (response != null) {
            switch (payType) {
                case "Alipay":
                    AliPrepayData aliPrepayData = new Gson().fromJson(response, AliPrepayData.class);
                    // A null parse result, which Gson returns for an empty body, shows a
                    // start-failed toast.
                    if (aliPrepayData == null) {
                        ToastUtil.showToast(this.orderPayActivity.mActivity, "发起支付失败");
                        return;
                    }
                    // Only code "1" starts Alipay, and only when tradeNum is non-null; other codes
                    // show the server's message.
                    if (aliPrepayData.getCode().equals("1")) {
                        String tradeNum = aliPrepayData.data.tradeNum;
                        if (tradeNum != null) {
                            this.orderPayActivity.startAlipay(tradeNum);
                        }
                    } else {
                        ToastUtil.showToast(this.orderPayActivity.mActivity, aliPrepayData.getMsg());
                    }
                    break;
                case "weixinapp":
                    //微信支付
                    final WxPrepayData wxPrepayData = new Gson().fromJson(response, WxPrepayData.class);
                    if (wxPrepayData == null) {
                        ToastUtil.showToast(this.orderPayActivity.mActivity, "发起支付失败");
                        return;
                    }
                    if (wxPrepayData.getCode().equals("1")) {
                        // The data field partnerId is stored in prepayId and token_id in appId;
                        // startWechatPay puts the first into PayReq.partnerId and the second into
                        // PayReq.prepayId.
                        String prepayId = wxPrepayData.data.partnerId;
                        String appId = wxPrepayData.data.token_id;
                        String nonceStr = wxPrepayData.data.nonceStr;
                        String timeStamp = wxPrepayData.data.timestamp;
                        String sign = wxPrepayData.data.sign;
                        // All five values must be present; if any of them is null, nothing starts
                        // and no message is shown.
                        if (appId != null && prepayId != null && nonceStr != null && timeStamp != null && sign != null) {
                            this.orderPayActivity.startWechatPay(prepayId, appId, nonceStr, timeStamp, sign);
                        }
                    } else {
                        ToastUtil.showToast(this.orderPayActivity.mActivity, wxPrepayData.getMsg());
                    }

                    break;
                default:
                    // An unknown payType parses nothing and only marks the payment as failed.
                    orderPayActivity.payResult = OrderPayActivity.PAY_FAILED_CODE;
                    break;
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        orderPayActivity.hideLoading();
        if (orderPayActivity.customDialog != null && orderPayActivity.customDialog.isShowing()) {
            orderPayActivity.customDialog.dismiss();
        }
        // The retry dialog keeps this callback, so a retry reuses its payType and payCategory;
        // cancel only closes the dialog.
        final CommonDialog dialog = new CommonDialog(this.orderPayActivity, CommonDialog.TYPE_DOUBLE);
        dialog.setContentText("网络连接异常");
        dialog.setConfirmText("重试");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new PrepayRetryListener(this, dialog));

        dialog.setCancelClickListener(new PrepayCancelListener(this, dialog));
        dialog.show();
    }
}
