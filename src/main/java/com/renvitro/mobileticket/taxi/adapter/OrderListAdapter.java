/*
 * Shows orders with a type label, order number, start address and formatted time, followed by a
 * footer row for load state, and offers an evaluate button on orders that can still be rated.
 * setOrders replaces the list and addOrders appends to it. The show* methods change the current
 * footer's views directly without asking the list to redraw. Evaluate and item taps resolve the
 * row's live adapter position before calling back. setPassengerEvaluation lets the caller mark an
 * order as rated so that its button hides on the next bind.
 */
package com.renvitro.mobileticket.taxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_FOOT = 1;
    private static final int TYPE_NONE = -1;
    private boolean loading = false;
    private List<OrderInfo> orders;
    private Activity activity;
    /**
     * Replaced by each newly created footer without copying state, so a recreated footer starts
     * from the layout's default text.
     */
    private FootViewHolder footHolder;
    private OnEvaluateClickListener evaluateListener;
    private OnItemClickListener itemListener;

    public OrderListAdapter(Activity context, List<OrderInfo> orderInfoList) {
        this.activity = context;
        this.orders = orderInfoList;
    }

    /**
     * Appends in place to the held list, so the caller's list grows too. When no list is held yet,
     * the given list is adopted.
     */
    public void addOrders(List<OrderInfo> orderInfos) {
        if (orderInfos == null) return;
        if (orders == null) {
            orders = orderInfos;
        } else {
            for (int i = 0; i < orderInfos.size(); i++) {
                orders.add(orderInfos.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void clearOrders() {
        if (orders == null) return;
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * This method and the two that follow only change the footer's views; they request no redraw.
     */
    public void showLoadComplete() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_LoadComplete);
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadFailed() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_LoadFail);
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public void  showLoading() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_Loading);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Out-of-range positions are ignored and no redraw is requested. Once the value is nonzero,
     * the evaluate button fails the zero check and hides the next time the row is bound.
     */
    public void setPassengerEvaluation(int position, int evaluation) {
        if (orders == null) return;
        if (orders.size() > position && position >= 0) {
            orders.get(position).setPassengerPj(evaluation);
        }
    }

    public void setOrders(List<OrderInfo> orderInfoList) {
        this.orders = orderInfoList;
        notifyDataSetChanged();
    }

    // One extra row for the footer; nothing at all while the list is empty.
    @Override public int getItemCount() {
        if (orders == null || orders.size() == 0) return 0;
        return orders.size() + 1;
    }

    @Override public int getItemViewType(int position) {
        // The last row is always the footer, so order rows use the same indices as the list.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_ORDER;
        }
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OrderViewHolder) {
            final OrderViewHolder orderHolder = (OrderViewHolder) holder;
            // Type codes 0 to 3 map to labels. Any other code leaves the label from the holder's
            // previous use.
            switch (orders.get(position).getType()) {
                case 0:
                    orderHolder.orderType.setText("即时");
                    break;
                case 1:
                    orderHolder.orderType.setText("预约");
                    break;
                case 2:
                    orderHolder.orderType.setText("指派");
                    break;
                case 3:
                    orderHolder.orderType.setText("语音");
                    break;
                default:
                    break;
            }
            orderHolder.orderNum.setText(orders.get(position).getNum());
            // Only the part before the first ';' of the start address is shown.
            String stAddress = orders.get(position).getStAddress();
            // For example, "Gate A;North exit" shows "Gate A".
            if (stAddress.contains(";")) {
                stAddress = stAddress.split(";")[0];
                orderHolder.stAddress.setText(stAddress);
            } else {
                orderHolder.stAddress.setText(orders.get(position).getStAddress());
            }
            try {
                // Parses the order date with the yyMMddHHmmss pattern and reformats it with year,
                // month, day, hour and minute markers. If parsing fails, the text keeps whatever
                // the holder showed before.
                orderHolder.orderTime.setText(DateUtils.formatDate(
                        DateUtils.parseDate(orders.get(position).getOrderDate(), "yyMMddHHmmss"),
                        "yy年MM月dd日 HH时mm分"));
            } catch (ParseException exception) {
                exception.printStackTrace();
            }

            // The evaluate button shows only when a listener is set, the order is unrated
            // (passengerPj 0), and its state is 3, 4 or 5.
            if (evaluateListener != null && orders.get(position).getPassengerPj() == 0 && orders.get(position).getState() > 2 && orders.get(position).getState() < 6) {
                orderHolder.evaluateButton.setVisibility(View.VISIBLE);
                orderHolder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the live position so a moved row rates the order it shows now. A
                        // detached row's tap is dropped.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        evaluateListener.onEvaluateClick(orderHolder.evaluateButton, orders.get(position), position);
                    }
                });
            } else {
                // Clearing the handler and hiding the button keeps a recycled holder from offering
                // or firing an evaluation for this order.
                orderHolder.evaluateButton.setOnClickListener(null);
                orderHolder.evaluateButton.setVisibility(View.GONE);
            }
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // Also drops a tap whose position fell past the end after the list shrank.
                        if (position == RecyclerView.NO_POSITION || position >= orders.size()) return;
                        itemListener.onItemClick(holder.itemView, orders.get(position));
                    }
                });
            }
        }
    }

    public void setOnEvaluateClickListener(OnEvaluateClickListener onEvaluateClickListener) {
        this.evaluateListener = onEvaluateClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemListener = onItemClickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            return new OrderViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_history_order, parent, false));
        } else if (TYPE_FOOT == viewType) {
            // Each new footer replaces the handle without copying the old footer's text.
            return footHolder = new FootViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_refresh_foot, parent, false));
        } else {
            // getItemViewType returns only TYPE_ORDER or TYPE_FOOT, so this blank view serves only
            // a type this adapter does not produce.
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.Item_Foot_Progress);
            this.footText = itemView.findViewById(R.id.Item_Foot_Text);
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderType;
        TextView orderNum;
        TextView stAddress;
        TextView orderTime;
        TextView evaluateButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderType = itemView.findViewById(R.id.Item_History_Type);
            orderNum = itemView.findViewById(R.id.Item_History_Num);
            stAddress = itemView.findViewById(R.id.Item_History_StAddress);
            orderTime = itemView.findViewById(R.id.Item_History_Time);
            evaluateButton = itemView.findViewById(R.id.Item_History_Evaluate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, OrderInfo orderInfo);
    }

    public interface OnEvaluateClickListener {
        /**
         * The position is passed so the caller can hand it back to setPassengerEvaluation after
         * rating.
         */
        void onEvaluateClick(View v, OrderInfo orderInfo, int position);
    }
}
