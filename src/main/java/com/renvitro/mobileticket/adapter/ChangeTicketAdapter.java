/*
 * Lists the passengers of a customized order as selectable rows. getView inflates
 * item_changes_customized for new views, caches its child views in a ChangeTicketViewHolder, and
 * on every call redraws the name, styling and check mark from the row's TicketsBean. Position 0 is
 * styled as a header: the full name in smaller grey text, with allText and the changesLine divider
 * shown. Later rows show a shortened name in larger dark text with both hidden. The check image
 * follows the bean's checked flag, so changing a selection means updating the bean and refreshing
 * the adapter.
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
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.utils.MaskUtils;

import java.util.List;

public class ChangeTicketAdapter extends BaseAdapter {
    private Context context;
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;

    public ChangeTicketAdapter(Context context, List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets) {
        this.context = context;
        this.tickets = tickets;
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
        if (convertView == null) {
            ChangeTicketViewHolder holder = new ChangeTicketViewHolder();
            convertView = View.inflate(context, R.layout.item_changes_customized, null);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.checkImage = convertView.findViewById(R.id.iv_changes);
            holder.allText = convertView.findViewById(R.id.all_tv);
            holder.changesLine = convertView.findViewById(R.id.changes_line);
            convertView.setTag(holder);
        }
        ChangeTicketViewHolder holder = (ChangeTicketViewHolder) convertView.getTag();
        CustomizedOrderDetailsBean.DataBean.TicketsBean ticketsBean = tickets.get(position);
        // Both branches set text, colour, size and both visibilities because a recycled view may
        // previously have been the other kind of row. Leaving one out would carry the old header
        // or body look over.
        if (position != 0) {
            // The name is shortened through MaskUtils.ellipsize with a limit of 6, while position
            // 0 shows it unshortened.
            holder.nameText.setText(MaskUtils.ellipsize(ticketsBean.getPassengerName(), 6));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.nameText.setTextSize(16);
            holder.allText.setVisibility(View.GONE);
            holder.changesLine.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(ticketsBean.getPassengerName());
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.nameText.setTextSize(14);
            holder.allText.setVisibility(View.VISIBLE);
            holder.changesLine.setVisibility(View.VISIBLE);
        }
        // Both outcomes set an image, so a reused row never keeps the previous passenger's check
        // state.
        if (ticketsBean.isChecked()) {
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
