/*
 * Fills one row per passenger with the name, certificate number and an optional seat number, read
 * from PassengerBean through getCertNumber and getSeatNumber. Each row keeps its views in a holder
 * that is set as the tag when the row is first inflated.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;

import java.util.List;

public class PassengerAdapter extends BaseAdapter{

    private Context context;
    private List<PassengerBean> passengers;

    public PassengerAdapter(Context context,List<PassengerBean> passengers){
        this.context = context;
        this.passengers = passengers;
    }

    @Override
    public int getCount() {
        // The passenger list must be non-null, since its size is returned without a check; getItem
        // and getView index it directly by position.
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if(view == null){
            view = View.inflate(context,R.layout.item_buy_passenger,null);

            PassengerViewHolder holder = new PassengerViewHolder();

            holder.nameText = view.findViewById(R.id.tv_name);
            holder.identityCardText = view.findViewById(R.id.tv_identity_card);
            holder.seatText = view.findViewById(R.id.tv_seat);

            view.setTag(holder);
        }

        PassengerViewHolder holder = (PassengerViewHolder)view.getTag();

        PassengerBean passengerBean = passengers.get(position);

        holder.nameText.setText(passengerBean.getPassengerName());
        holder.identityCardText.setText(passengerBean.getCertNumber());

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the seat line.
        // Showing the line again in the else branch undoes a hide left on a recycled row; for
        // example, seat "3A" becomes "座位号：3A".
        if(TextUtils.isEmpty(passengerBean.getSeatNumber())){
            holder.seatText.setVisibility(View.GONE);
        }else{
            holder.seatText.setVisibility(View.VISIBLE);
            holder.seatText.setText("座位号："+passengerBean.getSeatNumber());
        }

        return view;
    }

    class PassengerViewHolder{
        private TextView nameText; // 乘车人姓名
        private TextView identityCardText; // 身份证号码
        private TextView seatText; // 座位号
    }
}
