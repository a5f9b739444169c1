/*
 * Builds one list row per ticket of an order, showing the passenger's shortened name, ID number,
 * seat, an optional query number and one status panel chosen by ticketState. getView inflates a
 * row once, caches its views in a CustomPassengerViewHolder stored as the row's tag, and on each
 * later call re-binds those cached views from the ticket at that position. Rows in the unchecked
 * and check-expired states become tappable and open CustomETicketActivity, passing the order ID
 * given at construction and that ticket's eTicketNumber.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.CustomETicketActivity;
import com.renvitro.mobileticket.appserver.resultBean.TickedData;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.MaskUtils;

import java.util.List;

public class CustomPassengerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given, not copied; a null list makes getCount return 0, so the list asks for no
     * rows.
     */
    private List<TickedData> tickets;
    /**
     * Passed unchanged as the "orderId" extra of every e-ticket Intent this adapter starts.
     */
    private String orderId;

    public CustomPassengerAdapter(Context mContext, List<TickedData> data,String orderId) {
        this.context = mContext;
        this.tickets = data;
        this.orderId = orderId;
    }

    @Override
    public TickedData getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public int getCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so IDs do not follow a ticket when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomPassengerViewHolder holder = null;

        // A null convertView means there is no recycled row, so a fresh one is inflated and its
        // holder attached as the tag; otherwise the holder cached on the recycled row is reused,
        // which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.custom_details_passenger_item, null);
            holder = new CustomPassengerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CustomPassengerViewHolder) convertView.getTag();
        }

        TickedData ticket = tickets.get(position);
        // Each case shows its own panel and hides the other four, so a recycled row shows no stale
        // panel. A state not listed here (such as 3) hides all five panels.
        switch (ticket.ticketState) {
            case 0:// 待支付
                holder.noPayLayout.setVisibility(View.VISIBLE);
                // eTicketNumber counts as present only if it is non-null, non-empty and not the
                // literal text "null"; the unpaid panel's background image depends on that.
                if (ticket.eTicketNumber!=null && !ticket.eTicketNumber.equals("") && !ticket.eTicketNumber.equals("null")) {
                    holder.noPayLayout.setBackgroundResource(R.drawable.ticket_check_no_pay_img_1);
                } else {
                    holder.noPayLayout.setBackgroundResource(R.drawable.ticket_check_no_pay_img);
                }
                holder.noCheckLayout.setVisibility(View.GONE);
                holder.checkedLayout.setVisibility(View.GONE);
                holder.checkedOvertimeLayout.setVisibility(View.GONE);
                holder.refundLayout.setVisibility(View.GONE);
                break;
            case 1:// 未检票
                holder.noCheckLayout.setVisibility(View.VISIBLE);
                // The listener captures this row's ticket, and the extras tell
                // CustomETicketActivity which order and ticket to show;
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of it forward
                // instead of stacking a new one.
                holder.noCheckLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent contactIntent = new Intent(context, CustomETicketActivity.class);
                        contactIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        contactIntent.putExtra("orderId", orderId);
                        contactIntent.putExtra("eTicketNumber", ticket.eTicketNumber);
                        context.startActivity(contactIntent);
                    }
                });
                holder.noPayLayout.setVisibility(View.GONE);
                holder.checkedLayout.setVisibility(View.GONE);
                holder.checkedOvertimeLayout.setVisibility(View.GONE);
                holder.refundLayout.setVisibility(View.GONE);
                break;
            case 2:// 已检票
                holder.checkedLayout.setVisibility(View.VISIBLE);
                holder.noCheckLayout.setVisibility(View.GONE);
                holder.noPayLayout.setVisibility(View.GONE);
                holder.checkedOvertimeLayout.setVisibility(View.GONE);
                holder.refundLayout.setVisibility(View.GONE);
                // The timestamp is multiplied by the long literal 1000L, so the product is
                // computed in long arithmetic and seconds become milliseconds, e.g. 60 becomes
                // 60000.
                String ticketTime_ = DateUtils.formatTimestamp(ticket.checkTicketTime * 1000L, "yyyy-MM-dd HH:mm");
                // The pattern yields 16 characters: the date in positions 0-9, a space at 10 and
                // the time at 11-15. substring(0, 11) keeps the date with its trailing space, and
                // substring(11) keeps the HH:mm part.
                holder.checkedDateText.setText(ticketTime_.substring(0, 11));
                holder.checkedTimeText.setText(ticketTime_.substring(11, ticketTime_.length()));
                break;
            case 4:// 检票过期
                holder.checkedOvertimeLayout.setVisibility(View.VISIBLE);
                // Same navigation as the unchecked case, so an expired ticket can still be opened
                // as an e-ticket.
                holder.checkedOvertimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent contactIntent = new Intent(context, CustomETicketActivity.class);
                        contactIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        contactIntent.putExtra("orderId", orderId);
                        contactIntent.putExtra("eTicketNumber", ticket.eTicketNumber);
                        context.startActivity(contactIntent);
                    }
                });
                holder.checkedLayout.setVisibility(View.GONE);
                holder.noCheckLayout.setVisibility(View.GONE);
                holder.noPayLayout.setVisibility(View.GONE);
                holder.refundLayout.setVisibility(View.GONE);
                break;
            case 5:// 退票成功
                holder.refundLayout.setVisibility(View.VISIBLE);
                holder.checkedOvertimeLayout.setVisibility(View.GONE);
                holder.checkedLayout.setVisibility(View.GONE);
                holder.noCheckLayout.setVisibility(View.GONE);
                holder.noPayLayout.setVisibility(View.GONE);
                // The refund time is converted and split into date and time the same way as the
                // check time above.
                String ticketTime = DateUtils.formatTimestamp(ticket.refundTicketTime * 1000L, "yyyy-MM-dd HH:mm");
                holder.refundDateText.setText(ticketTime.substring(0, 11));
                holder.refundTimeText.setText(ticketTime.substring(11, ticketTime.length()));
                break;
            default:
                holder.refundLayout.setVisibility(View.GONE);
                holder.checkedOvertimeLayout.setVisibility(View.GONE);
                holder.checkedLayout.setVisibility(View.GONE);
                holder.noCheckLayout.setVisibility(View.GONE);
                holder.noPayLayout.setVisibility(View.GONE);
                break;
        }

        // The name is passed through MaskUtils.ellipsize with a limit of 6. The ID number and seat
        // are shown without change.
        holder.nameText.setText(MaskUtils.ellipsize(ticket.passengerName,6));
        holder.idCardNumText.setText(ticket.idNumber);
        holder.seatNumText.setText(ticket.seatNo);

        // 查询号处理
        if (ticket.eTicketNumber!=null && !ticket.eTicketNumber.equals("") && !ticket.eTicketNumber.equals("null")) {
            // Uses the same presence rule as the unpaid background: a null, empty or "null"
            // eTicketNumber hides the whole query-number row.
            holder.queryNumLayout.setVisibility(View.VISIBLE);
            holder.queryNumText.setText(ticket.eTicketNumber);
        } else {
            holder.queryNumLayout.setVisibility(View.GONE);
        }
        // Runs for every ticket, so the text view holds eTicketNumber even when its row is hidden.
        holder.queryNumText.setText(ticket.eTicketNumber);
        return convertView;
    }

    /**
     * Holds the row's looked-up views so getView can re-bind a recycled row without searching the
     * view tree again. Here it is only constructed and read as a field container inside a plain
     * BaseAdapter.
     */
    class CustomPassengerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView idCardNumText;
        private TextView seatNumText;
        private LinearLayout refundLayout;
        private LinearLayout noCheckLayout;
        private LinearLayout checkedOvertimeLayout;
        private LinearLayout checkedLayout;
        private LinearLayout noPayLayout;
        private TextView checkedDateText;
        private TextView checkedTimeText;
        private TextView refundDateText;
        private TextView refundTimeText;
        private LinearLayout queryNumLayout;
        private TextView queryNumText;

        /**
         * Each lookup runs once per inflated row. An ID missing from custom_details_passenger_item
         * leaves its field null.
         */
        public CustomPassengerViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            idCardNumText = itemView.findViewById(R.id.id_card_num_text);
            seatNumText = itemView.findViewById(R.id.seat_num_text);
            refundLayout = itemView.findViewById(R.id.refund_layout);
            noCheckLayout = itemView.findViewById(R.id.no_check_layout);
            checkedOvertimeLayout = itemView.findViewById(R.id.checked_overtime_layout);
            checkedLayout = itemView.findViewById(R.id.checked_layout);
            noPayLayout = itemView.findViewById(R.id.no_pay_layout);
            checkedDateText = itemView.findViewById(R.id.checked_date_text);
            checkedTimeText = itemView.findViewById(R.id.checked_time_text);
            refundDateText = itemView.findViewById(R.id.refund_date_text);
            refundTimeText = itemView.findViewById(R.id.refund_time_text);
            queryNumLayout = itemView.findViewById(R.id.ll_query_num);
            queryNumText = itemView.findViewById(R.id.tv_query_num);
        }
    }
}
