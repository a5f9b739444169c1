/*
 * Shows each string of a list as one row holding a single TextView. Rows are inflated once and
 * then reused: the ViewHolder stored in the view's tag keeps the looked-up TextView, so recycled
 * rows skip findViewById.
 */
package com.renvitro.mobileticket.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

import java.util.List;

/**
 * @Describe <处理简单的字符串列表的适配器>
 */

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public StringListAdapter(Context context, List<String> data) {
        this.context = context;
        this.items = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getItem and getView are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_onrv_layout, null);
            holder.nameView = convertView.findViewById(R.id.item_tvname);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private TextView nameView;
    }
}
