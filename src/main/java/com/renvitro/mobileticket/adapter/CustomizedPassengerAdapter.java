/*
 * Fills one row per ticket of a customized order with the passenger's name, certificate number
 * and, when present, the seat number. Views are found once, when a row is inflated, and cached in
 * a holder set as the row's tag. Recycled rows then only rebind text and visibility.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;

import java.util.List;

public class CustomizedPassengerAdapter extends BaseAdapter{

    private Context context;
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;

    public CustomizedPassengerAdapter(Context context, List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets){
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        // The ticket list's size is returned without a check, so the list given to the constructor
        // must be non-null.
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
    public View getView(int position, View view, ViewGroup parent) {

        if(view == null){
            view = View.inflate(context,R.layout.item_buy_customized_passenger,null);

            CustomizedPassengerViewHolder holder = new CustomizedPassengerViewHolder();

            holder.nameText = view.findViewById(R.id.tv_name);
            holder.identityCardText = view.findViewById(R.id.tv_identity_card);
            holder.seatText = view.findViewById(R.id.tv_seat);

            view.setTag(holder);
        }

        // This works for both fresh and recycled rows, because the holder was attached when the
        // row was first inflated.
        CustomizedPassengerViewHolder holder = (CustomizedPassengerViewHolder)view.getTag();

        CustomizedOrderDetailsBean.DataBean.TicketsBean passengerBean = tickets.get(position);

        holder.nameText.setText(passengerBean.getPassengerName());
        holder.identityCardText.setText(passengerBean.getPassengerCertNum());

        // A null or empty seat hides the seat line. The else branch must set VISIBLE again because
        // a recycled row may arrive hidden; for example, seat "12" shows "座位号：12".
        if(TextUtils.isEmpty(passengerBean.getSeatNum())){
            holder.seatText.setVisibility(View.GONE);
        }else{
            holder.seatText.setVisibility(View.VISIBLE);
            holder.seatText.setText("座位号："+passengerBean.getSeatNum());
        }

        return view;
    }

    class CustomizedPassengerViewHolder{
        private TextView nameText; // 乘车人姓名
        private TextView identityCardText; // 身份证号码
        private TextView seatText; // 座位号
    }
}
