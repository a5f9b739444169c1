/*
 * Lists orders using one view holder per row, and shows a delete control for finished orders.
 * Deleting goes through a confirm dialog and ends in a broadcast that carries the order id. The
 * adapter's own list is not changed here, so the receiver must remove the order and refresh the
 * list.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.OrderListBean;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;

import java.util.List;

/**
 * 订单列表（订单页），已结束的订单可删除：确认后发送 .deleteOrder 广播，由订单页删除
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListBean.DataBean.RowsBean> orders;

    public OrderListAdapter(Context context, List<OrderListBean.DataBean.RowsBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // orders must be non-null, because size() is called on it without a check.
        return orders.size();
    }

    @Override
    public OrderListBean.DataBean.RowsBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 已取消(4)、已退款(6)、已完成(9)、已关闭(0)的订单可以删除
     */
    static boolean isFinished(int orderStatus) {
        return orderStatus == 0 || orderStatus == 4 || orderStatus == 6 || orderStatus == 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Holder lookups happen only when a row is inflated; a reused row reads its holder
            // back from the tag.
            OrderViewHolder holder = new OrderViewHolder();
            convertView = View.inflate(context, R.layout.item_order_list, null);
            holder.businessNameText = convertView.findViewById(R.id.tv_business_name);
            holder.statusText = convertView.findViewById(R.id.tv_order_status);
            holder.stationText = convertView.findViewById(R.id.tv_order_station);
            holder.timeText = convertView.findViewById(R.id.tv_order_time);
            holder.amountText = convertView.findViewById(R.id.tv_order_amount);
            holder.deleteText = convertView.findViewById(R.id.tv_delete_order);
            convertView.setTag(holder);
        }
        OrderViewHolder holder = (OrderViewHolder) convertView.getTag();
        final OrderListBean.DataBean.RowsBean order = orders.get(position);
        holder.businessNameText.setText(order.getBusinessName());
        holder.statusText.setText(order.getOrderStatusDesc());
        // Start and end station are joined with an arrow, for example A → B.
        holder.stationText.setText(order.getStartStation() + " → " + order.getEndStation());
        holder.timeText.setText(order.getStartTimeText());
        // The amount is shown as the bean gives it, after a ¥ sign.
        holder.amountText.setText("¥" + order.getOrderAmount());
        // Both branches set the visibility, because a recycled row may come from a finished order
        // and still have its delete control visible.
        if (isFinished(order.getOrderStatus())) {
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declared final so that the confirm listener can dismiss it.
                    final CommonDialog dialog = new CommonDialog(context, CommonDialog.TYPE_DOUBLE, "确定删除该订单吗？");
                    dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // The action is the package name plus .deleteOrder, and setPackage
                            // limits delivery to receivers in this app.
                            Intent intent = new Intent(context.getPackageName() + ".deleteOrder");
                            intent.setPackage(context.getPackageName());
                            // The order is captured anew on each getView call, so the id sent is
                            // the one for the row tapped, even after rows are recycled.
                            intent.putExtra("orderId", order.getOrderId());
                            context.sendBroadcast(intent);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views so that getView does not search the layout again when a row is reused.
     */
    class OrderViewHolder {
        private TextView businessNameText;
        private TextView statusText;
        private TextView stationText;
        private TextView timeText;
        private TextView amountText;
        private TextView deleteText;
    }
}
