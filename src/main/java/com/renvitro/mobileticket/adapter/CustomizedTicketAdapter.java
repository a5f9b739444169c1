/*
 * Renders each ticket of a customized order as one row of the order-details passenger list, using
 * a TicketViewHolder stored as the row tag. getView first picks a mode from the ticket's rebook
 * code. Codes 0, 3 and 4 may show an e-ticket link that opens ETicketCustomizedActivity with the
 * adapter's order id; any other code shows a change button and icon instead. The change button
 * opens OrderDetailCustomizedActivity for the rebooked ticket when the code is 1, and otherwise
 * shows a toast. Gate, seat and e-ticket number blocks are shown only when their fields are
 * filled.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ETicketCustomizedActivity;
import com.renvitro.mobileticket.activity.OrderDetailCustomizedActivity;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomizedTicketAdapter extends BaseAdapter {
    private Context context;
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;
    /**
     * Sent with every e-ticket click. It is fixed for the whole adapter rather than taken from
     * each ticket.
     */
    private String orderId;

    public CustomizedTicketAdapter(Context context, List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets, String orderId) {
        this.context = context;
        this.tickets = tickets;
        this.orderId = orderId;
    }

    /**
     * Keeps the first length characters and appends three dots. With length 6, ABCDEFGH becomes
     * ABCDEF..., a name of 6 or fewer characters is returned unchanged, and null passes through.
     */
    private String ellipsize(String name, int length) {
        if (name == null) {
            return name;
        }

        if (name.length() > length) {
            name = name.substring(0, length);
            name = name + "...";
        }
        return name;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(final int position) {
        //返回乘客列表的整个实体Bean
        return tickets.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_details_customized_passenger_list, null);
            TicketViewHolder holder = new TicketViewHolder();
            holder.ticketLayout = convertView.findViewById(R.id.ll_ticket);
            holder.seatLayout = convertView.findViewById(R.id.ll_seat);
            holder.queryNumLayout = convertView.findViewById(R.id.ll_query_num);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.passengerTypeText = convertView.findViewById(R.id.tv_passenger_type);
            holder.eTicketText = convertView.findViewById(R.id.tv_e_ticket);
            holder.hintImage = convertView.findViewById(R.id.tv_hint);

            holder.identityCardText = convertView.findViewById(R.id.tv_identity_card_number);
            holder.ticketText = convertView.findViewById(R.id.tv_ticket);
            holder.seatText = convertView.findViewById(R.id.tv_seat);

            holder.queryNumText = convertView.findViewById(R.id.tv_query_num);
            holder.changesButton = convertView.findViewById(R.id.btn_changes);
            holder.changeImage = convertView.findViewById(R.id.iv_change);
            holder.lastLine = convertView.findViewById(R.id.or_des_last_line);
            convertView.setTag(holder);
        }
        // Holder and ticket are final so the click listeners created below can capture them. Each
        // listener keeps the ticket of the position it was bound for.
        final TicketViewHolder holder = (TicketViewHolder) convertView.getTag();
        final CustomizedOrderDetailsBean.DataBean.TicketsBean ticket = tickets.get(position);

        // Rebook codes 0, 3 and 4 take the e-ticket branch, and every other value takes the change
        // branch.
        if (ticket.getRebook() == 0 || ticket.getRebook() == 3 || ticket.getRebook() == 4) {
            // Ticket statuses 0, 1, 2, 5 and 6 hide the e-ticket text. Statuses 3, 4 and 7 show it
            // and attach a click handler.
            if (ticket.getTicketStatus() == 0 || ticket.getTicketStatus() == 1 || ticket.getTicketStatus() == 2 || ticket.getTicketStatus() == 5 || ticket.getTicketStatus() == 6) {
                holder.eTicketText.setVisibility(View.GONE);
            } else if (ticket.getTicketStatus() == 3 || ticket.getTicketStatus() == 4 || ticket.getTicketStatus() == 7) {
                holder.eTicketText.setVisibility(View.VISIBLE);
                holder.eTicketText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs an analytics event carrying one key-value pair before opening the
                        // e-ticket screen.
                        Map<String, String> map = new HashMap<>();
                        map.put("订单详情", "电子客票");
                        MobclickAgent.onEvent(context, "OrderDetailETicket", map);
                        Intent intent = new Intent(context, ETicketCustomizedActivity.class);
                        // With FLAG_ACTIVITY_REORDER_TO_FRONT, an already running
                        // ETicketCustomizedActivity is brought to the front instead of a second
                        // one being started.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("eTicketNumber", ticket.getElecTicketNumber());
                        context.startActivity(intent);
                    }
                });
            }

            holder.changesButton.setVisibility(View.GONE);
            holder.changeImage.setVisibility(View.GONE);
            // Clearing the listener matters because a recycled row may still hold a change-button
            // listener from a rebooked ticket.
            holder.changesButton.setOnClickListener(null);
        } else {
            holder.eTicketText.setVisibility(View.GONE);
            holder.changesButton.setVisibility(View.VISIBLE);
            holder.changesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rebook code is checked when the button is clicked. Code 1 opens the
                    // rebooked ticket, passing its id as a string under orderId together with the
                    // code itself.
                    if (ticket.getRebook() == 1) {
                        Intent intent = new Intent(context, OrderDetailCustomizedActivity.class);
                        intent.putExtra("isChange", true);
                        intent.putExtra("orderId", ticket.getRebookTicketId() + "");
                        intent.putExtra("fromPush", false);
                        intent.putExtra("rebook", ticket.getRebook() + "");
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showToast(context,"车站改签，详情请咨询车站查询");
                    }
                }
            });
            // Within the change branch, ticket status 3 selects icon_changing and every other
            // status selects icon_changes.
            if (ticket.getTicketStatus() == 3) {
                holder.changeImage.setImageResource(R.drawable.icon_changing);
            } else {
                holder.changeImage.setImageResource(R.drawable.icon_changes);
            }

            holder.changeImage.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(ellipsize(ticket.getPassengerName(), 6));
        holder.passengerTypeText.setText(ticket.getTicketTypeName());
        // hintImage appears only when the child name is non-null and non-empty.
        if (ticket.getChildName() != null && !ticket.getChildName().equals("")) {
            holder.hintImage.setVisibility(View.VISIBLE);
        } else {
            holder.hintImage.setVisibility(View.GONE);
        }
        // Certificate type name and number, joined by a full-width colon.
        holder.identityCardText.setText(ticket.getPassengerCertTypeName() + "：" + ticket.getPassengerCertNum());

        if (ticket.getTicketBarrier() == null || ticket.getTicketBarrier().equals("")) {
            holder.ticketLayout.setVisibility(View.GONE);
        } else {
            holder.ticketLayout.setVisibility(View.VISIBLE);
            holder.ticketText.setText(ticket.getTicketBarrier());
        }
        if (ticket.getSeatNum() == null || ticket.getSeatNum().equals("")) {
            holder.seatLayout.setVisibility(View.GONE);
        } else {
            holder.seatLayout.setVisibility(View.VISIBLE);
            holder.seatText.setText(ticket.getSeatNum());
        }
        // Besides null and empty, the literal text null also counts as no number and hides the
        // query-number block.
        if (ticket.getElecTicketNumber() == null || ticket.getElecTicketNumber().equals("") || ticket.getElecTicketNumber().equals("null")) {
            holder.queryNumLayout.setVisibility(View.GONE);
        } else {
            holder.queryNumLayout.setVisibility(View.VISIBLE);
            holder.queryNumText.setText(ticket.getElecTicketNumber());
        }

        // The divider is hidden only on the final row. With three tickets, position 2 loses it and
        // positions 0 and 1 keep it.
        if (position == tickets.size() - 1) {
            holder.lastLine.setVisibility(View.GONE);
        } else {
            holder.lastLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class TicketViewHolder {
        private LinearLayout ticketLayout;
        private LinearLayout seatLayout;
        private LinearLayout queryNumLayout;
        private TextView nameText;
        private TextView passengerTypeText;
        private TextView eTicketText;
        private ImageView hintImage;
        private TextView identityCardText;
        private TextView ticketText;
        private TextView seatText;
        private TextView queryNumText;
        private Button changesButton;
        private ImageView changeImage;
        private LinearLayout lastLine;
    }
}
