/*
 * Binds a list of CityOrStation entries to an adapter view, showing only each entry's name in the
 * hot-city grid cell layout; a null list yields zero cells, and each cell is reused through a
 * holder stored in its tag.
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaaach.citypicker.R;
import com.zaaach.citypicker.model.CityOrStation;

import java.util.List;

/**
 * 热门城市适配器
 */
public class CityOrStationAdapter extends BaseAdapter {

    private List<CityOrStation> stations;
    private Context context;


    public CityOrStationAdapter(Context context, List<CityOrStation> hlist) {
        this.context = context;
        this.stations = hlist;
    }

    @Override
    public CityOrStation getItem(int position) {
        return stations == null ? null : stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return stations == null ? 0 : stations.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false applies the parent's layout parameters while
            // leaving the adding of the view to the adapter view.
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        // getCount returns 0 for a null list, so this line is only reached with a list present.
        holder.nameView.setText(stations.get(position).getName());



        return convertView;
    }

    public static class HotCityViewHolder {
        TextView nameView;
    }

}
