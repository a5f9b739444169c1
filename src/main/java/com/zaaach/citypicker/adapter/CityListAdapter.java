/*
 * Feeds a list whose rows are groups: each row shows the group's title in upper case above an
 * inner list of that group's items, bound through a new MainCityAdapter. Tapping an inner item
 * turns it into a CityOrStation and sends it as a broadcast whose action is the app's package name
 * plus ".resultCityList", so any receiver registered for that action gets the choice. Rows are
 * recycled through a view holder kept in each row's tag.
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.R;
import com.zaaach.citypicker.model.CityOrStation;
import com.zaaach.citypicker.model.CommonBean;
import com.zaaach.citypicker.model.ItemsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表适配器
 */
public class CityListAdapter extends BaseAdapter{

    private OnCityClickListener listener;
    private List<CommonBean> cities;
    private Context context;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 rather than the adapter
     * holding null.
     */
    public CityListAdapter(Context mContext, List<CommonBean> mcities){
        this.context = mContext;
        this.cities = mcities;
        inflater = LayoutInflater.from(mContext);
        if(cities == null){cities = new ArrayList<>();}

    }

    @Override
    public CommonBean getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clamps positions to three view types: 0 for the first row, 1 for the second, 2 for every
     * later row (position 5 gives 2), matching TYPE_COUNT.
     */
    @Override
    public int getItemViewType(int position) {
        if (2 <= position){
            position = 2;
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    private static final int TYPE_COUNT = 3;



// 存储字母至Postion的映射关系
private HashMap<String, Integer> letterPositions = new HashMap<>();

    /**
     * Returns -1 when the letter has no recorded position, so callers can test for a miss without
     * handling null.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterPositions.get(letter);
        return position == null ? -1 : position;
    }

    private int selectedCity = 111;
    private String selectedState;
    /**
     * Stores the given values and calls notifyDataSetChanged so the attached list redraws its
     * rows.
     */
    public void setCityState(int state, String city){
        selectedCity = state;
        selectedState = city;
        notifyDataSetChanged();
    }
    // 处理后的字母列表
    private String[] letters;

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            CityListViewHolder holder;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                holder = new CityListViewHolder();
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.listView  = convertView.findViewById(R.id.lv_all_city);
                convertView.setTag(holder);
            }else{
                holder = (CityListViewHolder) convertView.getTag();
            }

        if (cities!=null){
            holder.title.setText(cities.get(position).getTitle().toUpperCase());
            MainCityAdapter adapter = new MainCityAdapter(context,cities.get(position).getItems());
            holder.listView.setAdapter(adapter);
            // The click listener is set again on each bind because a recycled row would otherwise
            // keep a listener that captured an older position.
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    // The inner index p picks the item inside this row's group; type is passed on
                    // as text.
                    ItemsBean city = cities.get(position).getItems().get(p);
                    CityOrStation cityOrStation = new CityOrStation(city.getId(),city.getName(),
                            city.getType()+"",city.getCode());

                    Intent intent = new Intent();
                    intent.setAction(context.getPackageName() + ".resultCityList");
                    intent.putExtra("cityOrStation",cityOrStation);
                    context.sendBroadcast(intent);
                }
            });

        }

        return convertView;
    }

    public static class CityListViewHolder {
        TextView label;
        LinearLayout container;
        TextView title;
        ListView listView;
    }

    /**
     * 设置点击回调
     * @param listener
     */
    public void setOnCityClickListener(OnCityClickListener listener){
        this.listener = listener;
    }

    public interface OnCityClickListener{
        void onCityClick(String name, int id, String type, String code, String pinyin);
    }

}
