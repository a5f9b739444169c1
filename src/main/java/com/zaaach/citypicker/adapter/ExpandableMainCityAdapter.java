/*
 * Shows items' name and ad text in a list that can be collapsed to a fixed number of rows or
 * expanded to all of them; setShowMore switches the mode and getCount applies the cap, so the view
 * asks only for positions inside the visible range.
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

/**
 * 可展开的主要城市适配器
 */
public class ExpandableMainCityAdapter extends BaseAdapter {

    private List<ItemsBean> mainCities;
    private Context context;
    private boolean showMore;
    private int line;


    public ExpandableMainCityAdapter(Context context, List<ItemsBean> mainCityList, boolean isShowMore, int line) {
        this.context = context;
        this.mainCities = mainCityList;
        this.showMore = isShowMore;//是否全部展开
        this.line = line;//未展开时显示的条数
    }

    @Override
    public ItemsBean getItem(int position) {
        return mainCities == null ? null : mainCities.get(position);
    }

    /**
     * notifyDataSetChanged makes the attached view call getCount again, which is how the new row
     * count takes effect.
     */
    public void setShowMore(boolean isShowMore) {
        showMore = isShowMore;
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (!showMore && mainCities != null && mainCities.size() > line)
            return line;
        return mainCities == null ? 0 : mainCities.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandableMainCityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_main_city, parent, false);
            holder = new ExpandableMainCityViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_main_city_name);
            holder.adView = convertView.findViewById(R.id.tv_ad);
            convertView.setTag(holder);
        } else {
            holder = (ExpandableMainCityViewHolder) convertView.getTag();
        }
        holder.nameView.setText(mainCities.get(position).getName());
        holder.adView.setText(mainCities.get(position).getAd());

        return convertView;
    }

    public static class ExpandableMainCityViewHolder {
        TextView nameView;
        TextView adView;
    }

}
