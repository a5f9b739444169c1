/*
 * Binds each AdInfoData.Data entry to one item layout by loading its picture address into the
 * item's image view through GlideUtils. The same placeholder drawable is shown both while the
 * picture loads and when loading fails.
 */
package com.renvitro.mobileticket.adapter;

import android.widget.ImageView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

public class AdInfoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<AdInfoData.Data, com.chad.library.adapter.base.BaseViewHolder> {
    public AdInfoAdapter(List<AdInfoData.Data> data) {
        super(R.layout.my_tab_function_item, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, AdInfoData.Data item) {
        // mContext is inherited from BaseQuickAdapter, so this only works once the adapter has
        // been given its context.
        GlideUtils.withContext(mContext).load(item.getPic()).placeholder(R.drawable.tubiaozhanweitu)
                .error(R.drawable.tubiaozhanweitu)
                .into((ImageView) helper.getView(R.id.function_item_img));
    }
}
