/*
 * Supplies banner rows to an Android list view, one ImageView per SceneBean.DataBean, with
 * GlideUtils loading the item's picture URL into it. Count and item come from the list given to
 * the constructor, which is held by reference, and each item's id is its position.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.SceneBean;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

public class BannerAdapter extends BaseAdapter {


    private Context context;
    private List<SceneBean.DataBean> banners;

    public BannerAdapter(Context context, List<SceneBean.DataBean> data) {
        this.context = context;
        this.banners = data;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated only when the list offers no recycled view. Its ImageView lookup is
        // cached in a ViewHolder tag, so later reuses skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_banner_list, null);
            holder = new ViewHolder();
            holder.bannerImage = convertView.findViewById(R.id.iv_banner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SceneBean.DataBean banner = banners.get(position);

       //设置图片
        GlideUtils.withContext(context).load(
                banner.getPicUrl()
        ).into(holder.bannerImage);

        return convertView;
    }

    class ViewHolder {
        private ImageView bannerImage ;
    }
}
