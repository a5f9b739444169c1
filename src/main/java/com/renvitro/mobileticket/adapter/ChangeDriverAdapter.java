/*
 * Feeds a list one row per change-driver record. Each row inflates item_change_class and shows the
 * car number and driver name joined by a space. Rows are recycled through a ChangeDriverViewHolder
 * kept in the view tag.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;

import java.util.List;

public class ChangeDriverAdapter extends BaseAdapter {
    private Context context;
    private List<CustomizedOrderDetailsBean.ChangeDriversBean> changeDrivers;

    /**
     * The list is kept by reference, so later changes to it show up in getCount and getView once
     * the adapter is refreshed. A null list fails on the first getCount.
     */
    public ChangeDriverAdapter(Context context, List<CustomizedOrderDetailsBean.ChangeDriversBean> changeDrivers) {
        this.context = context;
        this.changeDrivers = changeDrivers;
    }

    @Override
    public int getCount() {
        return changeDrivers.size();
    }

    @Override
    public CustomizedOrderDetailsBean.ChangeDriversBean getItem(int position) {
        return changeDrivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a holder attached, and a recycled convertView already
        // carries one. The tag cast below therefore relies on every row having been created in
        // this branch.
        if (convertView == null) {
            ChangeDriverViewHolder holder = new ChangeDriverViewHolder();
            convertView = View.inflate(context, R.layout.item_change_class, null);
            holder.changesBeforeText = convertView.findViewById(R.id.tv_changes_before);
            convertView.setTag(holder);
        }
        ChangeDriverViewHolder holder = (ChangeDriverViewHolder) convertView.getTag();
        CustomizedOrderDetailsBean.ChangeDriversBean changeDriversBean = changeDrivers.get(position);
        // For example, car number B12 and driver name D display as B12 D.
        holder.changesBeforeText.setText(changeDriversBean.getCarNumber() + " " + changeDriversBean.getDriverName());

        return convertView;
    }

    class ChangeDriverViewHolder {
        private TextView changesBeforeText;
    }
}
