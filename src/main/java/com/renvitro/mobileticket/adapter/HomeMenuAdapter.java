/*
 * Binds home-page menu entries, which reuse the advert data type, as image-only cells. GlideUtils
 * loads each cell's icon from the entry's advert picture, with the same menu error icon shown
 * while loading and kept if loading fails.
 */
package com.renvitro.mobileticket.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<AdInfoData.Data, BaseViewHolder> {
    public HomeMenuAdapter(List<AdInfoData.Data> data) {
        super(R.layout.home_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdInfoData.Data item) {
        GlideUtils.withContext(mContext).load(item.getAdvertPic())
                .placeholder(R.drawable.icon_home_menu_error)
                .error(R.drawable.icon_home_menu_error)
                .into((ImageView) helper.getView(R.id.iv_menu_img));
    }
}
