/*
 * Parses an order info reply into OrderDetailsBean on the shared activity fields and acts on its
 * code. It works like DetailCallback, except that success also copies the returned orderId onto
 * the activity. A successful re-login retries through loadRebookOrderDetail. The progress dialog
 * is dismissed first, and the refresh indicator closes at once or after 2 seconds depending on
 * isWait, for both replies and errors.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.OrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;

import okhttp3.Call;

//通过网络获取订单详情
class OrderDetailsActivity$OrderInfoCallback extends BaseStringCallback {

    final OrderDetailsActivity activity;
    /**
     * Chooses between closing the refresh indicator now or through a 2000 ms delayed task. It is
     * carried into the login listener for the retry.
     */
    final boolean isWait;

    OrderDetailsActivity$OrderInfoCallback(OrderDetailsActivity activity, Context context, String msg, boolean isWait) {
        super(context, msg);
        this.activity = activity;
        this.isWait = isWait;
    }

    @Override
    public void onResponse(String response, int id) {

        activity.dismissProgressDialog();

        if (isWait) {
            new Handler().postDelayed(new OrderDetailsActivity$OrderInfoCallback$ResponseRefreshTask(this), 2000);
        } else {
            if (activity.orderDetailsRefreshLayout != null)
                activity.orderDetailsRefreshLayout.finishRefreshing();
        }

        Log.i("ccm", response);
        Gson gson = new Gson();
        // Replaces activity.orderDetails whatever the code, so the field reflects this reply
        // rather than an earlier load.
        activity.orderDetails = gson.fromJson(response, OrderDetailsBean.class);

        if (activity.orderDetails.getCode().equals("1")) {
            // Takes the order id from the reply, replacing the activity's previous orderId.
            activity.orderId = activity.orderDetails.getData().getOrderId();
            // Cleared before refilling so repeated loads do not stack up price rows.
            activity.priceItems.clear();
            activity.priceItems.addAll(activity.orderDetails.getData().getPriceItem());
            for (PriceItemBean bean : activity.priceItems) {
                // Code 4 rows receive the order's bonus name. Any code 2 row sets showServiceHint,
                // which is never reset here.
                if (bean.getCode() == 4) {

                    bean.setBonusMainName(activity.orderDetails.getData().getBonusName());

                }
                if (bean.getCode() == 2) {
                    activity.showServiceHint = true;
                }
            }
            activity.orderCreateDetailAdapter.notifyDataSetChanged();

            activity.bindOrderDetail(activity.orderDetails);
        } else if (activity.orderDetails.getCode().equals("-1") || activity.orderDetails.getCode().equals("-2")) {
            ToastUtil.showMessage(activity, activity.orderDetails.getMsg());
            activity.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
            final Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("logintype", "bus_ticket_detail");
            // The listener keeps this callback and the intent. Login success reloads with the same
            // isWait, and login failure starts the intent for code 333.
            OneKeyLoginHelper.loginForResult(activity, 333, intent, new OrderDetailsActivity$OrderInfoCallback$LoginResultListener(this, intent));
        } else if (activity.orderDetails.getCode().equals("1003")) {
            // No maintenance URL keeps the user here in the SYSTEM page state. With one,
            // MainActivity opens it and this activity finishes.
            if (activity.orderDetails.getMaintUrl() == null || activity.orderDetails.getMaintUrl().equals("")) {
                activity.setPageState(BaseActivity.PageState.SYSTEM);
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("HttpUrl", activity.orderDetails.getMaintUrl());
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            ToastUtil.showToast(activity, activity.orderDetails.getMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(activity, "网络开小差啦，请稍后再试");

        if (isWait) {
            new Handler().postDelayed(new OrderDetailsActivity$OrderInfoCallback$ErrorRefreshTask(this), 2000);
        } else {
            if (activity.orderDetailsRefreshLayout != null)
                activity.orderDetailsRefreshLayout.finishRefreshing();
        }
    }
}
