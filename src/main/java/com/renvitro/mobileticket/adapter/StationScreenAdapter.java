package com.renvitro.mobileticket.adapter;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;

import java.util.List;

/**
 * 站点筛选列表适配器
 */
public class StationScreenAdapter extends com.chad.library.b.a.c_2<ChooseFlightData.DataBean.StationBean, com.chad.library.b.a.e_2> {

    /**
     * Uses station_screen_item, the same row layout as DepartureTimeAdapter.
     */
    public StationScreenAdapter(List<ChooseFlightData.DataBean.StationBean> data) {
        super(R.layout.station_screen_item, data);
    }

    @Override
    protected void d0(com.chad.library.b.a.e_2 helper, ChooseFlightData.DataBean.StationBean item) {
        // Both branches write the same two view ids, so a row's colour and tag image depend only
        // on item.isCheck().
        if (item.isCheck()) {
            helper.B0(R.id.station_name, J.getResources().getColor(R.color.color_23ac38))
                    .j0(R.id.station_name_tag, R.drawable.btn_choose_filght_selet);
        } else {
            helper.B0(R.id.station_name, J.getResources().getColor(R.color.color_333333))
                    .j0(R.id.station_name_tag, R.drawable.btn_choose_filght_unselet);
        }

        helper.A0(R.id.station_name, item.getStationName());
    }
}
