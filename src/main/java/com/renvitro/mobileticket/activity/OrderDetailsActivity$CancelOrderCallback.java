/*
 * Handles the server reply to a cancel-order request on the order details screen. The JSON is
 * parsed into BaseResultData and handled by its code. Success reloads the details, and "-1" or
 * "-2" starts a login whose listener retries the cancel. "1003" shows a maintenance page or a
 * system state, and any other code can only show a toast. Both the response and the error path
 * dismiss the progress dialog first.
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

class OrderDetailsActivity$CancelOrderCallback extends BaseStringCallback {

    final OrderDetailsActivity activity;
    /**
     * When false, the success and failure toasts are suppressed, but the network-error toast in
     * onError still shows.
     */
    final boolean isShowToast;

    OrderDetailsActivity$CancelOrderCallback(OrderDetailsActivity activity, Context context, String msg, boolean isShowToast) {
        super(context, msg);
        this.activity = activity;
        this.isShowToast = isShowToast;
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissProgressDialog();

        Gson gson = new Gson();
        Log.i("ccm", response);
        BaseResultData resultData = gson.fromJson(response, BaseResultData.class);
        if (resultData.getCode().equals("1")) {
            if (isShowToast)
                ToastUtil.showToast(activity, "取消订单成功");
            // Reloads the order so the screen shows the cancelled state.
            activity.loadOrderDetail(false);
        } else if (resultData.getCode().equals("-1") || resultData.getCode().equals("-2")) {

            activity.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
            final Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("logintype", "bus_ticket_detail");
            // The listener keeps this callback so a successful login re-runs the cancel with the
            // same isShowToast, and it keeps the intent for the fallback.
            OneKeyLoginHelper.loginForResult(activity, 333, intent, new OrderDetailsActivity$CancelOrderCallback$LoginResultListener(this, intent));
        } else if (resultData.getCode().equals("1003")) {
            // A null or empty maintenance URL leaves the user on this screen in the SYSTEM page
            // state. Otherwise the URL opens in MainActivity and this activity finishes.
            if (resultData.getMaintUrl() == null || resultData.getMaintUrl().equals("")) {
                activity.setPageState(BaseActivity.PageState.SYSTEM);
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("HttpUrl", resultData.getMaintUrl());
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            if (isShowToast)
                ToastUtil.showToast(activity, "取消订单失败");
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(activity, "网络开小差啦，请稍后再试");
    }
}
