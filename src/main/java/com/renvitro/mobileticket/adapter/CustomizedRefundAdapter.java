/*
 * Lists the tickets of a customized order as refund rows, each with a shortened passenger name, a
 * ticket or ticket-plus-package label and a check icon. Tapping a row flips the checked flag on
 * the TicketsBean itself, so the selection lives in the caller's list. The adapter then asks the
 * hosting RefundCustomizedActivity to recount through updateSelectionState and redraws every row,
 * so the Context given to the constructor must be that activity.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.RefundCustomizedActivity;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;

import java.util.List;

public class CustomizedRefundAdapter extends BaseAdapter {


    private TextView placeholderText;
    private Context context;
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;

    public CustomizedRefundAdapter(Context context, List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    /**
     * Caps text at maxLength characters plus an ellipsis. With maxLength 6, a 9-character name
     * becomes its first 6 characters followed by "...", while a 6-character name or null comes
     * back unchanged.
     */
    private String truncateText(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public CustomizedOrderDetailsBean.DataBean.TicketsBean getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_refund_customized_list, null);
            holder.refundAllLayout = convertView.findViewById(R.id.refund_all_layout);
            holder.refundIcon = convertView.findViewById(R.id.iv_refund);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.ticketText = convertView.findViewById(R.id.tv_refund_ticket);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomizedOrderDetailsBean.DataBean.TicketsBean ticket = tickets.get(position);
        holder.nameText.setText(truncateText(ticket.getPassengerName(), 6));
        if (ticket.isChecked()) {
            holder.refundIcon.setImageResource(R.drawable.btn_mulselect);

        } else {
            holder.refundIcon.setImageResource(R.drawable.icon_refund_box);
        }
        // Package state 2 puts the package name between 车票+ and 套餐. Every other state shows just
        // 车票.
        if (ticket.getPackageState() == 2) {
            holder.ticketText.setText("车票+" + ticket.getPackageName() + "套餐");
        } else {
            holder.ticketText.setText("车票");
        }
        // A new listener is set on every bind, so a recycled row always acts on the ticket it now
        // shows rather than the one it was built for.
        holder.refundAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticket.isChecked()) {
                    ticket.setChecked(false);
                } else {
                    ticket.setChecked(true);
                }
                ((RefundCustomizedActivity) context).updateSelectionState();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        private LinearLayout refundAllLayout;
        private ImageView refundIcon;
        private TextView nameText;
        private TextView ticketText;
    }
}
