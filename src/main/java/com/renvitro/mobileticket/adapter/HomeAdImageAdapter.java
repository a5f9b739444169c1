/*
 * Binds home-page advert items into image cards with the advert name as a caption. GlideUtils
 * loads each advert picture, using one error drawable both as the placeholder and as the failure
 * image.
 */
package com.renvitro.mobileticket.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

public class HomeAdImageAdapter extends BaseQuickAdapter<AdInfoData.Data, BaseViewHolder> {

    public HomeAdImageAdapter(List<AdInfoData.Data> data) {
        super(R.layout.home_ad_image_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdInfoData.Data item) {
        GlideUtils.withContext(mContext).load(item.getAdvertPic())
                .placeholder(R.drawable.bg_home_ad_error)
                .error(R.drawable.bg_home_ad_error)
                .into((ImageView) helper.getView(R.id.home_ad_iv));
        // The caption row is hidden when the name is null or empty and shown otherwise, so a
        // recycled card never keeps a stale visibility. The text is set either way.
        if (TextUtils.isEmpty(item.getAdvertName())){
            helper.getView(R.id.ll_ad_title).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_ad_title).setVisibility(View.VISIBLE);
        }
        ((TextView)helper.getView(R.id.home_ad_title)).setText(item.getAdvertName());

    }
}
