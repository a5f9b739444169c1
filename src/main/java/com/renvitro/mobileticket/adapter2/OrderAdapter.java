/*
 * Shows a list of orders in a RecyclerView, followed by one footer row for paging state when the
 * list is non-empty. Each bind reads one OrderListInfo and passes it through bindStatus,
 * bindEvaluateButton, bindPrice and bindPayButton. These set the status label, detail row, price
 * and action buttons from the order's status, payStatus, isEvaluated and isRequestBill fields.
 * Buttons open the evaluate, pay, invoice and detail activities for a result, each with its own
 * request code. The list passed in is used by reference, so clearOrders and markEvaluated change
 * the caller's list.
 */
package com.renvitro.mobileticket.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.OrderListInfo;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.netcar.ui.order.EvaluateActivity;
import com.renvitro.mobileticket.netcar.ui.order.InvoiceActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderDetailsActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderPayActivity;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;// recyclerView的item类型
    private static final int TYPE_FOOTER = 1;// recyclerView的加载更多
    private List<OrderListInfo> orders;
    private Activity activity;
    /**
     * The most recently created footer. showLoading and onLoadComplete write to it and do nothing
     * while it is null.
     */
    private FootHolder footHolder;
    private OnItemClickListener itemClickListener;

    public OrderAdapter(Activity activity, List<OrderListInfo> orderInfoList) {
        this.activity = activity;
        this.orders = orderInfoList;
    }

    /**
     * 按钮点击效果
     */
    private ColorStateList buildTextColors() {
        // ColorStateList uses the first state set that matches, and the empty set matches any
        // state, so the pressed entry must come first. As a result, pressed text is white and
        // other text is popTextColor.
        int[][] states = new int[][]{
                new int[]{
                        android.R.attr.state_pressed
                },
                new int[]{}};
        int[] colors = new int[]{
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.popTextColor)};
        return new ColorStateList(states, colors);
    }

    /**
     * Empties the caller's list in place. The count then drops to 0, which removes the footer as
     * well.
     */
    public void clearOrders() {
        if (orders != null) {
            orders.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Changes only the footer's views and does not notify the adapter.
     */
    public void showLoading() {
        if (footHolder != null) {
            footHolder.loadingText.setText(R.string.Promt_Loading);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets isEvaluated to 1 on the list entry but does not notify the adapter, so the row shows
     * 已评价 only after it is rebound. Out-of-range positions are ignored.
     */
    public void markEvaluated(int position) {
        if (orders != null) {
            if (orders.size() > position && position >= 0) {
                orders.get(position).isEvaluated = 1;
            }
        }
    }

    /**
     * Hides the detail row and shows whiteView in its place. showDetailRow does the reverse, so
     * exactly one of the two is visible after either call.
     */
    private void hideDetailRow(OrderHolder orderHolder) {
        orderHolder.wrapDetailLayout.setVisibility(View.GONE);
        orderHolder.whiteView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the button only for status 7 with a non-zero payStatus. An unevaluated order gets an
     * enabled 去评价 button that opens EvaluateActivity with request code 1. An evaluated order gets
     * a disabled button with its listener removed, so a recycled row keeps no old action.
     */
    private void bindEvaluateButton(final RecyclerView.ViewHolder holder, OrderHolder orderHolder, OrderListInfo orderInfo) {
        //订单完成，且已经支付
        if (orderInfo.status == 7 && orderInfo.payStatus != 0) {
            orderHolder.evaluateButton.setVisibility(View.VISIBLE);//显示评价按钮
            if (orderInfo.isEvaluated == 0) {
                orderHolder.evaluateButton.setEnabled(true);
                orderHolder.evaluateButton.setText("去评价");
                orderHolder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                        Intent intent = new Intent(activity, EvaluateActivity.class);
                        intent.putExtra("order_id", orderInfo.orderId);
                        activity.startActivityForResult(intent, 1);
                    }
                });
            } else {
                orderHolder.evaluateButton.setOnClickListener(null);
                orderHolder.evaluateButton.setEnabled(false);
                orderHolder.evaluateButton.setText("已评价");
            }
        } else {
            orderHolder.evaluateButton.setVisibility(View.GONE);
        }
    }

    private void showDetailRow(OrderHolder orderHolder) {
        orderHolder.wrapDetailLayout.setVisibility(View.VISIBLE);
        orderHolder.whiteView.setVisibility(View.GONE);
    }

    /**
     * With payStatus 0 the pay button is active and the invoice button hidden. Any other payStatus
     * disables the pay button and shows the invoice button, disabled with 已开票 when isRequestBill
     * is 1. Invoice visibility depends only on payStatus, even for orders whose pay button
     * bindPrice removed.
     */
    private void bindPayButton(OrderHolder orderHolder, final OrderListInfo orderInfo) {
        if (orderInfo.payStatus == 0) {
            orderHolder.payButton.setEnabled(true);
            orderHolder.payButton.setText("去支付");
            orderHolder.invoiceButton.setVisibility(View.GONE);
            orderHolder.payButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.history_pay_bg_selector));
            orderHolder.payButton.setTextColor(buildTextColors());
            orderHolder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, OrderPayActivity.class);
                    // Only realMoney is filled in on the PriceMileageInfo sent to the pay screen;
                    // its other fields keep their defaults.
                    PriceMileageInfo priceMileageInfo = new PriceMileageInfo();
                    priceMileageInfo.realMoney = orderInfo.realMoney;

                    intent.putExtra("price_info", priceMileageInfo);
                    intent.putExtra("order_id", orderInfo.orderId);
                    activity.startActivityForResult(intent, 100);
                }
            });
        } else {
            orderHolder.payButton.setText("已支付");
            orderHolder.payButton.setOnClickListener(null);
            orderHolder.payButton.setEnabled(false);
            orderHolder.payButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.history_evaluate_bt_bg_selector));
            orderHolder.payButton.setTextColor(activity.getResources().getColor(R.color.color_CCCCCC));
            orderHolder.invoiceButton.setVisibility(View.VISIBLE);
            if (orderInfo.isRequestBill == 1) {
                orderHolder.invoiceButton.setEnabled(false);
                orderHolder.invoiceButton.setText("已开票");
            } else {
                orderHolder.invoiceButton.setEnabled(true);
                orderHolder.invoiceButton.setText("发票");
            }
        }
    }

    /**
     * For status 7, the price shows as ￥ plus realMoney to two decimals and the pay button is made
     * visible with blank text. Other statuses make the price INVISIBLE, which keeps its space, and
     * remove the pay button with GONE.
     */
    private void bindPrice(OrderHolder orderHolder, OrderListInfo orderInfo) {
        if (orderInfo.status == 7) {
            orderHolder.priceText.setVisibility(View.VISIBLE);
            orderHolder.payButton.setVisibility(View.VISIBLE);
            orderHolder.payButton.setText("");
            orderHolder.priceText.setText("￥" + DecimalUtils.formatTwoDecimal(orderInfo.realMoney));
        } else {
            orderHolder.priceText.setVisibility(View.INVISIBLE);
            orderHolder.payButton.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 3 and 4, 6 and 7, 2, 5 and 8, and 9 each set a label, and only 6 and 7 show the
     * detail row. Any other status matches no case, so a recycled row keeps the previous order's
     * label and detail row.
     */
    private void bindStatus(OrderHolder orderHolder, OrderListInfo orderInfo) {
        switch (orderInfo.status) {
            case 3:
            case 4:
                orderHolder.statusText.setText("已取消");
                hideDetailRow(orderHolder);
                break;
            case 6:
            case 7:
                orderHolder.statusText.setText("已完成");
                showDetailRow(orderHolder);
                break;
            case 2:
                orderHolder.statusText.setText("进行中");
                hideDetailRow(orderHolder);
                break;
            case 5:
                orderHolder.statusText.setText("进行中");
                hideDetailRow(orderHolder);
                break;
            case 8:
                orderHolder.statusText.setText("进行中");
                hideDetailRow(orderHolder);
                break;
            case 9:
                orderHolder.statusText.setText("超时");
                hideDetailRow(orderHolder);
                break;
        }
    }


    /**
     * Shows the complete text and hides the spinner. Like showLoading, it does not notify the
     * adapter.
     */
    public void onLoadComplete() {
        if (footHolder != null) {
            footHolder.loadingText.setText(R.string.Promt_LoadComplete);
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is ignored and the current one is kept. Otherwise the reference is stored
     * without copying and all rows are redrawn.
     */
    public void setOrders(List<OrderListInfo> orders) {
        if (orders == null) return;
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No orders means no rows at all, footer included. Otherwise one row is added for the
        // footer, so 10 orders give 11.
        if (orders == null || orders.size() == 0) {
            return 0;
        } else {
            return orders.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 orders, position 10 is the footer because 10 + 1 equals the count of 11.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderHolder) {
            final OrderHolder orderHolder = (OrderHolder) holder;
            final OrderListInfo orderInfo = orders.get(position);
            // Only the part before the first semicolon is shown, so A;B shows A. startAddr and
            // endAddr must be non-null.
            if (orderInfo.startAddr.contains(";")) {
                String[] startAddressArr = orderInfo.startAddr.split(";");
                orderHolder.startAddressText.setText(startAddressArr[0]);
            } else {
                orderHolder.startAddressText.setText(orderInfo.startAddr);
            }
            if (orderInfo.endAddr.contains(";")) {
                String[] endAddressArr = orderInfo.endAddr.split(";");
                orderHolder.endAddressText.setText(endAddressArr[0]);
            } else {
                orderHolder.endAddressText.setText(orderInfo.endAddr);
            }
            // orderType 1 is labelled 实时专车 and every other value 预约专车.
            if (orderInfo.orderType == 1) {
                orderHolder.orderTypeText.setText("实时专车");
            } else {
                orderHolder.orderTypeText.setText("预约专车");
            }

            bindStatus(orderHolder, orderInfo);//显示进行中，已完成
            // useTime is in seconds and is multiplied by 1000 to get milliseconds before
            // formatting; for example, 60 becomes 60000.
            String time = DateUtils.formatTimestamp(orderInfo.useTime * 1000L, "yyyy-MM-dd HH:mm");
            orderHolder.timeText.setText(time);
            // bindPrice runs before bindPayButton because it blanks the pay button text, which
            // bindPayButton then replaces with 去支付 or 已支付.
            bindEvaluateButton(holder, orderHolder, orderInfo);
            bindPrice(orderHolder, orderInfo);//价格
            bindPayButton(orderHolder, orderInfo);//支付按钮状态
            // The invoice listener is set on every bind, but clicks don't reach it while
            // bindPayButton has the button disabled or hidden. InvoiceActivity receives the whole
            // order with request code 8.
            orderHolder.invoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, InvoiceActivity.class);
                    intent.putExtra("order_info", orderInfo);
                    activity.startActivityForResult(intent, 8);
                }
            });

            // The row listener is installed only when an item listener was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is read at click time from holder.getAdapterPosition(), not taken from the
                        // bound position.
                        int position = holder.getAdapterPosition();
                        // NO_POSITION occurs while the row is being removed or before layout. The
                        // size check keeps a list that shrank after the bind from being read past
                        // its end.
                        if (position == RecyclerView.NO_POSITION || position >= orders.size()) return;
                        itemClickListener.onItemClick(holder.itemView, orders.get(position));
                    }
                });
            }
            // Opens OrderDetailsActivity with the order id and request code 200. Request codes 1,
            // 8, 100 and 200 let the hosting activity tell the results apart.
            orderHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("order_id", orderInfo.orderId);
                    activity.startActivityForResult(intent, 200);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, OrderListInfo orderInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Order rows inflate item_history_order and footer rows inflate item_refresh_foot. A new
        // footer replaces footHolder and starts from the layout's own text and spinner state.
        if (viewType == TYPE_ITEM) {
            holder = new OrderHolder(LayoutInflater.from(activity).inflate(R.layout.item_history_order, parent, false));
        } else if (TYPE_FOOTER == viewType) {
            View footers = LayoutInflater.from(activity).inflate(R.layout.item_refresh_foot, parent, false);
            holder = footHolder = new FootHolder(footers);
        } else {
            holder = new EmptyHolder(new View(parent.getContext()));
        }
        return holder;
    }


    class FootHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadingText;

        public FootHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.Item_Foot_Progress);
            loadingText = itemView.findViewById(R.id.Item_Foot_Text);
        }
    }

    /**
     * Looks up every view of item_history_order once per holder, so binding does no view lookups.
     */
    class OrderHolder extends RecyclerView.ViewHolder {

        private TextView statusText;//状态
        private TextView priceText;//价格
        private TextView startAddressText;//起点
        private TextView endAddressText;//终点
        private TextView timeText;//时间
        private TextView evaluateButton; //评价按钮
        private TextView payButton;
        private TextView invoiceButton;
        private LinearLayout wrapDetailLayout;//行程详情按钮
        private LinearLayout detailLayout;
        /**
         * Shown in place of wrapDetailLayout whenever the detail row is hidden.
         */
        private final View whiteView;
        private TextView orderTypeText;

        public OrderHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.Item_History_Status);
            priceText = itemView.findViewById(R.id.Item_History_price);
            startAddressText = itemView.findViewById(R.id.Item_History_StAddress);
            endAddressText = itemView.findViewById(R.id.Item_History_EndAddress);
            timeText = itemView.findViewById(R.id.Item_History_Time);
            evaluateButton = itemView.findViewById(R.id.Item_History_Evaluate);
            payButton = itemView.findViewById(R.id.tv_go_pay);
            invoiceButton = itemView.findViewById(R.id.item_history_invoice);
            wrapDetailLayout = itemView.findViewById(R.id.wrap_ll_detail);
            detailLayout = itemView.findViewById(R.id.to_detail_layout);
            whiteView = itemView.findViewById(R.id.white_view);
            orderTypeText = itemView.findViewById(R.id.order_type);
        }
    }

    /**
     * Wraps a blank View for view types other than item and footer.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
