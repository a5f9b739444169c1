/*
 * Handles the server reply to an order-detail request and writes the result into
 * OrderDetailCustomizedActivity's shared state: orderDetails, priceItems, the price adapter and
 * the bound views. On every reply and every error the pull-to-refresh layout is stopped, either at
 * once or, when isWait is true, two seconds later through a posted task. A code of "1" refreshes
 * the price list and binds the order, and "1003" opens the maintenance URL or the SYSTEM page
 * state. "-1" or "-2" shows the server message and starts a login whose success reloads the
 * detail, and any other code toasts the server message.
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

class DetailCallback extends BaseStringCallback {
    final OrderDetailCustomizedActivity orderActivity;

    final boolean isWait;

    /**
     * Login outcome for the re-login path: success reloads the detail with the same isWait, and
     * failure opens the login screen for a result with request code 333.
     */
    final class LoginResultListener implements OneKeyLoginHelper.OneKeyLoginCallback {
        final Intent intent;

        LoginResultListener(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onLoginSuccess() {
            orderActivity.loadOrderDetail(isWait);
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
     * Runs after the two-second delay; the layout field is null-checked at that moment, not when
     * the task is posted.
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
     * Same work as ResponseRefreshTask, used by onError.
     */
    final class ErrorRefreshTask implements Runnable {
        @Override
        public void run() {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }
    }

    DetailCallback(OrderDetailCustomizedActivity orderActivity, Context context, String tag, boolean isWait) {
        super(context, tag);
        this.orderActivity = orderActivity;
        this.isWait = isWait;
    }

    @Override
    public void onResponse(String response, int id) {
        orderActivity.dismissProgressDialog();
        // 延迟2秒停止刷新
        if (isWait) {
            // new Handler() binds to the calling thread's looper, so the delayed stop runs on the
            // thread that delivered this callback.
            new Handler().postDelayed(new ResponseRefreshTask(), 2 * 1000);
        } else {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }
        Log.i("定制客运3.0订单详情", response);
        Gson gson = new Gson();
        // The parsed bean is stored on the activity before any branch, so it replaces the previous
        // details even when the code is not "1".
        orderActivity.orderDetails = gson.fromJson(response, CustomizedOrderDetailsBean.class);

        if (orderActivity.orderDetails.getCode().equals("1")) { // 成功请求
            // Clearing and refilling keeps priceItems pointing at the same list object, and
            // notifyDataSetChanged below then redraws from it.
            orderActivity.priceItems.clear();
            orderActivity.priceItems.addAll(orderActivity.orderDetails.getData().getPriceItems());
            // The coupon text is applied only when couponDto exists and couponExt is non-empty.
            // Every price item with code 4 then gets that text as its bonus main name; for
            // example, items with codes 1, 4, 4 receive two updates.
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
            // On this path the server message is shown before the login flow starts.
            ToastUtil.showMessage(orderActivity, orderActivity.orderDetails.getMsg());
            // 重新登录
            orderActivity.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
            Intent intent = new Intent(orderActivity, LoginActivity.class);
            intent.putExtra("logintype", "bus_ticket_detail");
            OneKeyLoginHelper.loginForResult(orderActivity, 333, intent, new LoginResultListener(intent));
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        orderActivity.dismissProgressDialog();
        ToastUtil.showToast(orderActivity, "网络开小差啦，请稍后再试");
        // 延迟2秒停止刷新
        if (isWait) {
            new Handler().postDelayed(new ErrorRefreshTask(), 2 * 1000);
        } else {
            if (orderActivity.orderDetailsRefreshLayout != null) {
                orderActivity.orderDetailsRefreshLayout.finishRefreshing();
            }
        }
    }
}
