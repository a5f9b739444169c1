/*
 * Backs a list widget with plain strings, one item_onrv_layout row per string, each shown in a
 * single TextView. getView reuses convertView when one is passed and keeps the looked-up TextView
 * in the row's tag, so findViewById runs once per inflated row. setItems replaces the list and
 * notifies observers, and a null list counts as zero rows.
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

public class CityNameAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public CityNameAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.items = dataList;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id points to a different string after setItems changes
        // the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder viewHolder = null;
        View view;

        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            // Inflated without a parent, so layout params on the row layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_onrv_layout, null);
            viewHolder.nameView = view.findViewById(R.id.item_tvname);
            view.setTag(viewHolder);
        } else {
            // A recycled row already holds its holder in the tag from the branch above.
            viewHolder = (ItemViewHolder) convertView.getTag();
            view = convertView;
        }

        String history = items.get(position);
        viewHolder.nameView.setText(history);


        return view;
    }

    public static class ItemViewHolder {
        private TextView nameView;
    }

}
