/*
 * Lists route lines, one row per LineListBean, showing the departure and destination display
 * names. getView inflates item_qixingju_list once per row, caches its views in a LineViewHolder on
 * the row tag, and re-binds the two text views for each position.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.QiXingJuBean;

import java.util.List;

public class LineListAdapter extends BaseAdapter {
    private List<QiXingJuBean.DataBean.LineListBean> lines;
    private Context context;

    public LineListAdapter() {
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_qixingju_list, null);
            LineViewHolder lineViewHolder = new LineViewHolder();
            lineViewHolder.moreButton = convertView.findViewById(R.id.more_detial);
            lineViewHolder.startText = convertView.findViewById(R.id.tv_start);
            lineViewHolder.endText = convertView.findViewById(R.id.tv_end);
            convertView.setTag(lineViewHolder);
        }
        //取出ViewHolder 重新赋值
        LineViewHolder holder = (LineViewHolder) convertView.getTag();
        // Both text views are overwritten on every call, so a recycled row shows no text left over
        // from its previous position.
        holder.startText.setText(lines.get(position).getDepartureDisplayName());
        holder.endText.setText(lines.get(position).getDestinationDisplayName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public LineListAdapter(Context context, List<QiXingJuBean.DataBean.LineListBean> data) {
        this.lines = data;
        this.context = context;
    }

    /**
     * Plain holder stored as the row tag; its fields are filled once, when the row is inflated.
     */
    class LineViewHolder {
        private ImageButton moreButton;
        TextView startText, endText;
    }
}
