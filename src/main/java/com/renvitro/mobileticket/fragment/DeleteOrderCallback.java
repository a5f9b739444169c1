/*
 * Handles the server reply to an order-deletion request sent by OrderTabFragment.deleteOrder, and
 * reads and changes that fragment's orderList, adapter and list view directly. A reply code of "1"
 * removes the matching row. A code of "-1" or "-2" starts one-key login with a
 * DeleteOrderLoginCallback, which sends the same deletion again once login succeeds. Any other
 * code shows the server message.
 */
package com.renvitro.mobileticket.fragment;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.OrderListBean;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;

import okhttp3.Call;

class DeleteOrderCallback extends BaseStringCallback {
    /**
     * Package-private together with orderId, so DeleteOrderLoginCallback can reach the fragment
     * and the order when it sends the deletion again.
     */
    final OrderTabFragment fragment;
    final String orderId;

    DeleteOrderCallback(OrderTabFragment fragment, Context context, String tag, String orderId) {
        super(context, tag);
        this.fragment = fragment;
        this.orderId=orderId;
    }

    @Override
    public void onResponse(String response, int id) {
        // The reply code is compared as a string here, unlike the numeric code of the order-list
        // replies.
        BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);
        LogUtils.debug("xupp", response);
        if (baseResultData.getCode().equals("1")) {
            ToastUtil.showToast(fragment.getActivity(), "删除订单成功");
            // The method returns straight after the removal, which ends the for-each before its
            // iterator reads the changed list again, so only the first row with this order id is
            // removed.
            for (OrderListBean.DataBean.RowsBean rowsBean: fragment.orderList) {
                if (rowsBean.getOrderId().equals(orderId)) {
                    fragment.orderList.remove(rowsBean);
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (baseResultData.getCode().equals("-1") || baseResultData.getCode().equals("-2")) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("logintype", "bus_ticket_order_list");
            OneKeyLoginHelper.login(fragment.getActivity(), intent, new DeleteOrderLoginCallback(DeleteOrderCallback.this,intent));
            // The list is emptied while login runs, so rows from the failed session do not stay on
            // screen.
            fragment.orderList.clear();
            fragment.adapter.notifyDataSetChanged();
            if (fragment.mXlvOrderList != null) {
                fragment.mXlvOrderList.stopRefresh();
                fragment.mXlvOrderList.stopLoadMore();
            }
        } else {
            ToastUtil.showMessage(fragment.getActivity(), baseResultData.getMsg());
            if (fragment.mXlvOrderList != null) {
                fragment.mXlvOrderList.stopRefresh();
                fragment.mXlvOrderList.stopLoadMore();
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }
}
