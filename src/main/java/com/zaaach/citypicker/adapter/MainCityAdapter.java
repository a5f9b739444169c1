/*
 * Binds ItemsBean entries to rows showing name and ad text; CityListAdapter creates one per group
 * row to fill that row's inner list, and a null list yields no rows.
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaaach.citypicker.R;
import com.zaaach.citypicker.model.ItemsBean;

import java.util.List;

public class MainCityAdapter extends BaseAdapter {
    private List<ItemsBean> items;
    private Context context;

    public MainCityAdapter(Context context, List<ItemsBean> allCityList) {
        this.context = context;
        this.items = allCityList;
    }

    @Override
    public ItemsBean getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
            return items == null ? 0 : items.size();
    }

    /**
     * A recycled row keeps its holder in the tag, so only the two texts are replaced; both are set
     * on every bind so no text from a previous item remains.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainCityViewHolder holder;
        if (null==convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_main_city, parent, false);
            holder = new MainCityViewHolder();
            holder.cityName = convertView.findViewById(R.id.tv_main_city_name);
            holder.ad = convertView.findViewById(R.id.tv_ad);
            convertView.setTag(holder);
        } else {
            holder = (MainCityViewHolder) convertView.getTag();
        }
        holder.cityName.setText(items.get(position).getName());
        holder.ad.setText(items.get(position).getAd());

        return convertView;
    }

    public static class MainCityViewHolder {
        TextView cityName;
        TextView ad;
    }
}
