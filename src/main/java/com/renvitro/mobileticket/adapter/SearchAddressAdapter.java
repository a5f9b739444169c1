/*
 * Shows address search results as rows with a station name and an optional address line, plus a
 * divider on every row except the first. Each bind resets the visibility of both the divider and
 * the address, so recycled rows do not keep the visibility of the position they showed before.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;

import java.util.List;

/**
 * 搜索地址页的搜索结果适配器
 *
 */
public class SearchAddressAdapter extends BaseAdapter {

    private Context context;

    private List<ChooseFlightData.DataBean.RecommendPointBean> points;

    class SearchAddressHolder{

        private TextView nameView;

        private TextView addressView;

        private View lineView;

    }

    public SearchAddressAdapter(Context context, List<ChooseFlightData.DataBean.RecommendPointBean> points){

        this.context = context;
        this.points = points;

    }

    @Override
    public int getCount() {

        return points.size();
    }

    @Override
    public Object getItem(int i) {

        return points.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_search_address, null);
            SearchAddressHolder holder = new SearchAddressHolder();
            holder.nameView = convertView.findViewById(R.id.tv_address);
            holder.addressView = convertView.findViewById(R.id.tv_address_detail);
            holder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);

        }

        SearchAddressHolder holder = (SearchAddressHolder) convertView.getTag();

        // Only position 0 hides its divider; every later row shows it.
        if(position == 0){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }

        ChooseFlightData.DataBean.RecommendPointBean pointBean = points.get(position);

        holder.nameView.setText(pointBean.getStationName());

        // TextUtils.isEmpty treats both null and an empty string as empty, so either one hides the
        // address line.
        if(TextUtils.isEmpty(pointBean.getStationAddress())){
            holder.addressView.setVisibility(View.GONE);
        }else{
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(pointBean.getStationAddress());
        }

        return convertView;
    }

}
