/*
 * Handles the server reply to a cancel-order request made from OrderDetailCustomizedActivity. The
 * progress dialog is dismissed first. The JSON body is then parsed into BaseResultData, and its
 * code picks one of four paths. "1" reloads the order detail; "1003" opens a maintenance web page
 * or sets a system page state; "-1" or "-2" starts a login whose success retries the cancel; any
 * other code only toasts a failure. isShowToast controls only the success and generic-failure
 * toasts, while the network-error toast always shows.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;

import okhttp3.Call;

class CancelOrderCallback extends BaseStringCallback {
    final OrderDetailCustomizedActivity orderActivity;
    final boolean isShowToast;

    /**
     * Routes the login outcome back to the activity. Success repeats the cancel with the same
     * isShowToast. Failure opens the login screen for a result, using the same request code 333
     * that loginForResult received. The other two callbacks do nothing.
     */
    final class LoginResultListener implements OneKeyLoginHelper.OneKeyLoginCallback {
        final Intent intent;

        LoginResultListener(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onLoginSuccess() {
            orderActivity.cancelOrder(isShowToast);
        }

        @Override
        public void onLoginFailed() {
            orderActivity.startActivityForResult(intent, 333);
        }

        @Override
        public void onFallbackRequired() {
        }

        @Override
        public void cancel() {
        }
    }

    CancelOrderCallback(OrderDetailCustomizedActivity orderActivity, Context context, String tag, boolean isShowToast) {
        super(context, tag);
        this.orderActivity = orderActivity;
        this.isShowToast = isShowToast;
    }

    @Override
    public void onResponse(String response, int id) {
        orderActivity.dismissProgressDialog();
        Gson gson = new Gson();
        Log.i("定制客运3.0取消订单", response);
        BaseResultData baseResultData = gson.fromJson(response, BaseResultData.class);
        if (baseResultData.getCode().equals("1")) { // 取消订单成功
            // 再次查询订单详情 查看订单状态
            if (isShowToast) {
                ToastUtil.showToast(orderActivity, "取消订单成功");
            }
            // Reloading the detail lets the page show the order state the server now reports,
            // instead of assuming it.
            orderActivity.loadOrderDetail(false);
        } else if (!baseResultData.getCode().equals("-1") && !baseResultData.getCode()
                .equals("-2")) {
            if (baseResultData.getCode().equals("1003")) {
                // A non-empty maintenance URL takes priority; null or "" falls back to the SYSTEM
                // page state.
                if (baseResultData.getMaintUrl() != null && !baseResultData.getMaintUrl().equals("")) {

                    Intent intent = new Intent(orderActivity, MainActivity.class);
                    intent.putExtra("HttpUrl", baseResultData.getMaintUrl());
                    orderActivity.startActivity(intent);
                    // finish() closes the detail page, so going back from the web page does not
                    // return to it.
                    orderActivity.finish();

                } else {

                    orderActivity.setPageState(BaseActivity.PageState.SYSTEM);
                }

            } else {
                if (isShowToast) {
                    ToastUtil.showToast(orderActivity, "取消订单失败");
                }
            }

        } else {
            // 重新登录
            orderActivity.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
            Intent intent = new Intent(orderActivity, LoginActivity.class);
            intent.putExtra("logintype", "bus_ticket_detail");
            OneKeyLoginHelper.loginForResult(orderActivity, 333, intent, new CancelOrderCallback.LoginResultListener(intent));
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        orderActivity.dismissProgressDialog();
        ToastUtil.showToast(orderActivity, "网络开小差啦，请稍后再试");
    }
}
