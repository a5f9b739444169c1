/*
 * Starts payments through the Alipay, UnionPay and WeChat SDKs. payAlipay runs the blocking payV2
 * call on a new thread and posts its result map to the caller's handler; the other two hand their
 * request to the SDK and return.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.renvitro.mobileticket.appserver.resultBean.WxPayData;

import java.util.Map;

public class PaymentUtils {

    /**
     * 支付宝支付
     */
    public static void payAlipay(final Context context, final String payInfo, final Handler handler){
        // A null order string is ignored without notifying the handler.
        if(payInfo == null){
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The context is cast to Activity, so passing any other Context throws
                // ClassCastException on the worker thread.
                PayTask task = new PayTask((Activity) context);
                Map<String, String> result = task.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                // what 11 is the code the caller's handler checks; obj holds the result map from
                // payV2.
                msg.what = 11;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        //异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 银联支付
     */
    public static void payUnionPay(final Activity activity, String payInfo){
        UPPayAssistEx.startPay(activity, null, null, payInfo, "00");
    }

    /**
     * 微信支付
     */
    public static void payWeChat(final Context context, WxPayData.Data data, final IWXAPI wxapi){

        //检测微信版本是否支持
        if (wxapi.getWXAppSupportAPI() < 570425345) {
            ToastUtil.showToast(context, "手机没有安装微信，请先安装微信");
        }

        PayReq payReq = new PayReq();
        payReq.appId = data.appid;
        payReq.partnerId = data.partnerid;
        payReq.prepayId = data.prepayid;
        // Default package value, replaced below when the server sends a non-empty one.
        payReq.packageValue = "Sign=WXPay";
        String packageValue = data.packageValue;
        if(packageValue!=null && !packageValue.equals("")) {
            payReq.packageValue = data.packageValue;
        }
        payReq.nonceStr = data.noncestr;
        payReq.timeStamp = data.timestamp;
        payReq.sign = data.sign;
        wxapi.sendReq(payReq);
    }
}
