/*
 * Lists package labels, one text row per label, each with an icon that is shown or hidden for all
 * rows by the flag given at construction. The label list is held by reference.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedPackageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PackageLabelAdapter extends BaseAdapter {

    private Context context;
    private boolean showIcon;
    /**
     * The empty default is always replaced by the constructor argument.
     */
    private List<CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean> labels= new ArrayList<>();

    public PackageLabelAdapter(Context context, List<CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean> labels, boolean showIcon) {
        this.context = context;
        this.showIcon = showIcon;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LabelViewHolder viewHolder;
        // New views are inflated and get a holder; recycled ones reuse the holder stored in their
        // tag.
        if (view == null) {
            viewHolder = new LabelViewHolder();
            view = View.inflate(context, R.layout.package_selection_item, null);
            viewHolder.icon = view.findViewById(R.id.iv_label);
            viewHolder.label = view.findViewById(R.id.tv_label);
            view.setTag(viewHolder);
        }
        LabelViewHolder viewHolder1 = (LabelViewHolder) view.getTag();
        // Visibility is reapplied on every bind because the row may be a recycled view.
        if (showIcon) {
            viewHolder1.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.icon.setVisibility(View.GONE);
        }
        CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean label = labels.get(position);
        viewHolder = (LabelViewHolder) view.getTag();
        // Only the label's txt is shown; no other label field is read.
        viewHolder.label.setText(label.getTxt());
        return view;
    }

    class LabelViewHolder {
        ImageView icon;
        TextView label;
    }
}
