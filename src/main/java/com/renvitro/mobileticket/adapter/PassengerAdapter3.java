/*
 * Draws the change-ticket passenger list, with row 0 styled as a header row and the rest as
 * passengers. Each row's check icon comes from its bean's checked flag. The adapter sets no
 * listeners, so checking rows, row 0 included, happens in the caller, which must notify the
 * adapter after changing the flags.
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
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.utils.MaskUtils;

import java.util.List;

/**
 * 改签乘客选择列表，第0行为“全选”行
 */
public class PassengerAdapter3 extends BaseAdapter {
    private Context context;
    private List<PassengerBean> passengers;

    public PassengerAdapter3(Context context, List<PassengerBean> passengers) {
        this.context = context;
        this.passengers = passengers;
    }

    @Override
    public int getCount() {
        // passengers must be non-null and must include the entry for row 0.
        return passengers.size();
    }

    @Override
    public PassengerBean getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // View lookups run only when a row is inflated, and the holder is kept in the view's
            // tag.
            ChangeTicketViewHolder holder = new ChangeTicketViewHolder();
            convertView = View.inflate(context, R.layout.item_changes_customized, null);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.checkImage = convertView.findViewById(R.id.iv_changes);
            holder.allText = convertView.findViewById(R.id.all_tv);
            holder.changesLine = convertView.findViewById(R.id.changes_line);
            convertView.setTag(holder);
        }
        ChangeTicketViewHolder holder = (ChangeTicketViewHolder) convertView.getTag();
        PassengerBean passenger = passengers.get(position);
        // Both branches set the text, colour, size and the two extra views, because a recycled row
        // may carry the other style.
        if (position != 0) {
            // Passenger names go through MaskUtils.ellipsize with a limit of 6, while row 0's text
            // is shown as it is.
            holder.nameText.setText(MaskUtils.ellipsize(passenger.getPassengerName(), 6));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
            // setTextSize with one argument uses sp units, so 16 and 14 scale with the user's font
            // setting.
            holder.nameText.setTextSize(16);
            holder.allText.setVisibility(View.GONE);
            holder.changesLine.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(passenger.getPassengerName());
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.nameText.setTextSize(14);
            holder.allText.setVisibility(View.VISIBLE);
            holder.changesLine.setVisibility(View.VISIBLE);
        }
        if (passenger.isChecked()) {
            holder.checkImage.setImageResource(R.drawable.btn_check);
        } else {
            holder.checkImage.setImageResource(R.drawable.btn_unselect);
        }
        return convertView;
    }

    class ChangeTicketViewHolder {
        private TextView nameText;
        private ImageView checkImage;
        private TextView allText;
        private LinearLayout changesLine;
    }
}
