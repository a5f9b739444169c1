/*
 * Binds departure-time filter options to rows of the shared station screen layout, using the
 * BaseQuickAdapter library to create and hold the row views. Each item's own check flag decides
 * the text color and whether the tag view is visible, and the time string is set after that.
 */
package com.renvitro.mobileticket.adapter;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.DepartureTimeData;

import java.util.List;

/**
 * 发车时间筛选列表适配器
 *
 */
public class DepartureTimeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DepartureTimeData, com.chad.library.adapter.base.BaseViewHolder> {

    public DepartureTimeAdapter(List<DepartureTimeData> data) {
        super(R.layout.station_screen_item, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, DepartureTimeData item) {
        // mContext is supplied by the base adapter, and the color resource is resolved again on
        // every bind.
        if (item.isCheck()) {
            helper.setTextColor(R.id.station_name, mContext.getResources().getColor(R.color.color_23ac38))
                    .setVisible(R.id.station_name_tag, true);
        } else {
            helper.setTextColor(R.id.station_name, mContext.getResources().getColor(R.color.color_333333))
                    .setVisible(R.id.station_name_tag, false);
        }

        helper.setText(R.id.station_name, item.getTime());
    }
}
