/*
 * Shows the passengers on a ticket purchase, one row per TickedData, with name, ID number and,
 * when present, seat number. getView inflates item_buy_passenger once per row, caches the three
 * text views in a TicketViewHolder on the row tag, and re-binds them by position.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.TickedData;

import java.util.List;

public class TicketPassengerAdapter extends BaseAdapter {

    private Context context;
    private List<TickedData> tickets;

    public TicketPassengerAdapter(Context context,List<TickedData> list) {
        this.context = context;
        tickets = list;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null==convertView){
            convertView = View.inflate(context, R.layout.item_buy_passenger, null);
            TicketPassengerAdapter.TicketViewHolder ticketViewHolder = new TicketPassengerAdapter.TicketViewHolder();
            ticketViewHolder.nameText = convertView.findViewById(R.id.tv_name);
            ticketViewHolder.idCardText = convertView.findViewById(R.id.tv_identity_card);
            ticketViewHolder.seatText = convertView.findViewById(R.id.tv_seat);
            convertView.setTag(ticketViewHolder);
        }
        //取出ViewHolder 重新赋值
        TicketPassengerAdapter.TicketViewHolder holder = (TicketPassengerAdapter.TicketViewHolder) convertView.getTag();
        TickedData ticket = tickets.get(position);

        holder.nameText.setText(ticket.passengerName);
        holder.idCardText.setText(ticket.idNumber);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the seat view. The
        // VISIBLE branch restores it on recycled rows where it had been hidden.
        if (TextUtils.isEmpty(ticket.seatNo)){
            holder.seatText.setVisibility(View.GONE);
        }else {
            holder.seatText.setVisibility(View.VISIBLE);
            // The text is the fixed 座位号： prefix followed by seatNo, so a seatNo of "12" shows as
            // "座位号：12".
            holder.seatText.setText("座位号："+ticket.seatNo);
        }

        return convertView;
    }

    /**
     * Filled once at inflation and kept as the row tag for reuse.
     */
    class TicketViewHolder {
        private TextView nameText,idCardText,seatText;
    }
}
