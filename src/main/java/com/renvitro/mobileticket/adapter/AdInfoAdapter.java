package com.renvitro.mobileticket.adapter;

import android.widget.ImageView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

/**
 * Each row binds only the item's picture into function_item_img; no text is set.
 */
public class AdInfoAdapter extends com.chad.library.b.a.c_2<AdInfoData.Data, com.chad.library.b.a.e_2> {
    public AdInfoAdapter(List<AdInfoData.Data> data) {
        super(R.layout.my_tab_function_item, data);
    }

    @Override
    protected void d0(com.chad.library.b.a.e_2 helper, AdInfoData.Data item) {
        GlideUtils.withContext(J).v(item.getPic()).o0(R.drawable.tubiaozhanweitu)
                .P(R.drawable.tubiaozhanweitu)
                .k((ImageView) helper.X(R.id.function_item_img));
    }
}
