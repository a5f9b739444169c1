/*
 * Handles the reply to OrderDetailCustomizedActivity's by-ticket detail request; the login retry
 * calls loadOrderDetailByTicket. It follows the same flow as DetailCallback. Refreshing stops at
 * once, or after two seconds when isWait is set, and the reply is parsed into orderDetails. The
 * code then branches on "1", "1003", "-1"/"-2" or any other value. On success it also copies the
 * order id from the response into the activity's orderId field before the price list and views are
 * refreshed.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;

import okhttp3.Call;

class DetailRetryCallback extends BaseStringCallback {
    final OrderDetailCustomizedActivity orderActivity;

    final boolean isWait;

    /**
     * Success re-runs the by-ticket load with the same isWait, so the same kind of query is
     * repeated after login; failure opens the login screen with request code 333.
     */
    final class LoginResultListener implements OneKeyLoginHelper.OneKeyLoginCallback {
        final Intent intent;

        LoginResultListener(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onLoginSuccess() {
            orderActivity.loadOrderDetailByTicket(isWait);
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

    /**
     * Stops the refresh animation when the two-second delay after a reply ends; the layout field
     * is null-checked only when the task runs.
     */
    final class ResponseRefreshTask implements Runnable {
        @Override
        public void run() {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }
    }


    /**
     * Same as ResponseRefreshTask, posted from onError.
     */
    final class ErrorRefreshTask implements Runnable {
        @Override
        public void run() {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }
    }

    DetailRetryCallback(OrderDetailCustomizedActivity orderActivity, Context context, String tag, boolean isWait) {
        super(context, tag);
        this.orderActivity = orderActivity;
        this.isWait = isWait;
    }

    @Override
    public void onResponse(String response, int id) {
        orderActivity.dismissProgressDialog();

        if (isWait) {
            // Handler() takes the current thread's looper, so the delayed stop runs on the thread
            // that called onResponse.
            new Handler().postDelayed(new ResponseRefreshTask(), 2 * 1000);// 延迟2秒停止刷新
        } else {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }

        Log.i("定制客运3.0订单详情", response);
        Gson gson = new Gson();
        orderActivity.orderDetails = gson.fromJson(response, CustomizedOrderDetailsBean.class);

        if (orderActivity.orderDetails.getCode().equals("1")) { // 成功请求
            // Appending "" turns the id into its String form; for example, 1024 becomes "1024".
            orderActivity.orderId = orderActivity.orderDetails.getData().getOrderId() + "";
            // The list is refilled in place rather than replaced, and the adapter is notified only
            // after the coupon names are set.
            orderActivity.priceItems.clear();
            orderActivity.priceItems.addAll(orderActivity.orderDetails.getData().getPriceItems());
            // Only a non-null couponDto with a non-empty couponExt relabels the price items whose
            // code is 4; other items keep their names.
            if (orderActivity.orderDetails.getData().getCouponDto() != null && !TextUtils.isEmpty(orderActivity.orderDetails.getData().getCouponDto().getCouponExt())) {
                // 设置优惠券
                for (PriceItemBean bean : orderActivity.priceItems) {
                    if (bean.getCode() == 4) { // 优惠券code 为4
                        bean.setBonusMainName(orderActivity.orderDetails.getData().getCouponDto().getCouponExt());
                    }
                }
            }
            orderActivity.priceAdapter.notifyDataSetChanged();
            orderActivity.bindOrderDetails(orderActivity.orderDetails);
        } else if (!orderActivity.orderDetails.getCode().equals("-1") &&
                !orderActivity.orderDetails.getCode().equals("-2")) {
            // If the code is "1003" and maintUrl is null or "", the user stays on this page in the
            // SYSTEM state.
            if (orderActivity.orderDetails.getCode().equals("1003")) {
                if (orderActivity.orderDetails.getMaintUrl() != null && !orderActivity.orderDetails.getMaintUrl().equals("")) {

                    Intent intent = new Intent(orderActivity, MainActivity.class);
                    intent.putExtra("HttpUrl", orderActivity.orderDetails.getMaintUrl());
                    orderActivity.startActivity(intent);
                    orderActivity.finish();

                } else {

                    orderActivity.setPageState(BaseActivity.PageState.SYSTEM);
                }

            } else {
                ToastUtil.showToast(orderActivity, orderActivity.orderDetails.getMsg());
            }

        } else {
            // On this re-login path the server message is shown with showMessage, not showToast.
            ToastUtil.showMessage(orderActivity, orderActivity.orderDetails.getMsg());
            // 重新登录
            orderActivity.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
            Intent intent = new Intent(orderActivity, LoginActivity.class);
            intent.putExtra("logintype", "bus_ticket_detail");
            OneKeyLoginHelper.loginForResult(orderActivity, 333, intent, new DetailRetryCallback.LoginResultListener(intent));
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        orderActivity.dismissProgressDialog();
        ToastUtil.showToast(orderActivity, "网络开小差啦，请稍后再试");
        // 延迟2秒停止刷新
        if (isWait) {
            // onError always toasts the network message first, then stops refreshing by the same
            // now-or-later rule as onResponse.
            new Handler().postDelayed(new DetailRetryCallback.ErrorRefreshTask(), 2 * 1000);
        } else {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }
    }
}
