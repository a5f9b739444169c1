/*
 * Binds station filter options to rows of the shared station screen layout through the
 * BaseQuickAdapter library. A checked station gets green text and the selected tag image, and an
 * unchecked one gets dark text and the unselected image. The station name is set on every bind.
 */
package com.renvitro.mobileticket.adapter;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;

import java.util.List;

/**
 * 站点筛选列表适配器
 */
public class StationScreenAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChooseFlightData.DataBean.StationBean, com.chad.library.adapter.base.BaseViewHolder> {

    public StationScreenAdapter(List<ChooseFlightData.DataBean.StationBean> data) {
        super(R.layout.station_screen_item, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ChooseFlightData.DataBean.StationBean item) {
        // Unlike the departure-time list, the tag view stays visible here, and only its image
        // changes with the check flag.
        if (item.isCheck()) {
            helper.setTextColor(R.id.station_name, mContext.getResources().getColor(R.color.color_23ac38))
                    .setImageResource(R.id.station_name_tag, R.drawable.btn_choose_filght_selet);
        } else {
            helper.setTextColor(R.id.station_name, mContext.getResources().getColor(R.color.color_333333))
                    .setImageResource(R.id.station_name_tag, R.drawable.btn_choose_filght_unselet);
        }

        helper.setText(R.id.station_name, item.getStationName());
    }
}
