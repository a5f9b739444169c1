/*
 * Binds a list of tickets to rows that show passenger name and ID number, plus either a selection
 * button or a watermark depending on the ticket state. Selection lives in a parallel Vector of
 * CheckStateBean objects indexed like the ticket list. Each bind copies the bean's state into the
 * row holder, writes the position and ticket id back into the bean, and tags the button with that
 * bean. A click toggles the holder state and stores it in whichever bean the button is tagged
 * with, so the caller can read the chosen tickets from the same Vector.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.TickedData;
import com.renvitro.mobileticket.entity.CheckStateBean;

import java.util.List;
import java.util.Vector;

/**
 * 定制退票页列表适配器
 *
 */
public class CustomRefundAdapter extends BaseAdapter {

    private Context context;

    private List<TickedData> tickets;

    /**
     * Must hold at least as many beans as the ticket list has entries, because getView reads the
     * bean at the same index before doing anything else.
     */
    private Vector<CheckStateBean> checkStates;

    class CustomRefundHolder{

        private TextView identityCardView;

        private ImageButton checkBox;

        private ImageButton refundWatermark;

        private ImageButton checkWatermark;

        private TextView nameView;

        /**
         * Copy of the bound bean's selection flag. It is reset on every bind, so a toggle starts
         * from the bean's current value and not from whatever a recycled row held.
         */
        boolean state;

    }


    public CustomRefundAdapter(Context context, List<TickedData> tickets, Vector<CheckStateBean> checkStates){

        this.context = context;
        this.tickets = tickets;
        this.checkStates = checkStates;

    }

    @Override
    public int getCount() {

        return tickets.size();
    }

    @Override
    public Object getItem(int i) {

        return tickets.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final CustomRefundHolder holder;

        CheckStateBean checkStateBean = checkStates.get(position);

        if(convertView == null){

            holder = new CustomRefundHolder();

            convertView = View.inflate(context, R.layout.item_custom_refund_list, null);

            holder.identityCardView = convertView.findViewById(R.id.tv_refund_custom_identity_card);
            holder.checkBox = convertView.findViewById(R.id.rb_refund_custom_check_box);
            holder.refundWatermark = convertView.findViewById(R.id.rb_refund_custom_refund_watermark);
            holder.nameView = convertView.findViewById(R.id.tv_custom_name);
            holder.checkWatermark = convertView.findViewById(R.id.rb_refund_custom_check_watermark);

            // The listener is attached once per inflated row and reused across recycling. It reads
            // the bean from the button's tag instead of capturing it, so it writes to the bean
            // bound most recently.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.state = !holder.state;

                    CheckStateBean checkStateBean = (CheckStateBean) view.getTag();
                    checkStateBean.setState(holder.state);

                    if(holder.state){
                        holder.checkBox.setImageResource(R.drawable.btn_mulselect);
                    }else{
                        holder.checkBox.setImageResource(R.drawable.btn_unselect);
                    }

                }
            });

            convertView.setTag(holder);

        }else{
            holder = (CustomRefundHolder) convertView.getTag();
        }

        TickedData ticket = tickets.get(position);

        holder.nameView.setText(ticket.passengerName);
        /* 显示身份证号 */
        holder.identityCardView.setText(tickets.get(position).idNumber);

        holder.state = checkStateBean.isState();

        // Both branches write position and ticketId into the bean, so once a row has been shown
        // its bean records which ticket it stands for. A bean whose row was never displayed keeps
        // whatever values it already had.
        if(holder.state){
            holder.checkBox.setImageResource(R.drawable.btn_mulselect);
            checkStates.get(position).setState(true);
            checkStates.get(position).setPosition(position);
            checkStates.get(position).setTicketId(tickets.get(position).ticketId);
        }else{
            holder.checkBox.setImageResource(R.drawable.btn_unselect);
            checkStates.get(position).setState(false);
            checkStates.get(position).setPosition(position);
            checkStates.get(position).setTicketId(tickets.get(position).ticketId);
        }

        // Must run on every bind, because the click listener takes its target bean from this tag.
        holder.checkBox.setTag(checkStateBean);

        int ticketState = tickets.get(position).ticketState;

        //状态5显示退票水印，状态2显示检票水印，其他显示选择框
        if(ticketState == 5){
            // Hiding the button does not clear the bean's state, so a bean already marked true
            // stays selected.
            holder.checkBox.setVisibility(View.GONE);
            holder.refundWatermark.setVisibility(View.VISIBLE);
            holder.checkWatermark.setVisibility(View.GONE);
        }else if(ticketState == 2){
            holder.checkBox.setVisibility(View.GONE);
            holder.refundWatermark.setVisibility(View.GONE);
            holder.checkWatermark.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.refundWatermark.setVisibility(View.GONE);
            holder.checkWatermark.setVisibility(View.GONE);
        }
        return convertView;
    }

}
