/*
 * Serializable result whose data reuses ChooseFlightData.DataBean through getData and setData, so
 * both results share one payload type.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class ScheduleInfoData extends BaseResultData implements Serializable
{
    private ChooseFlightData.DataBean data;

    public ChooseFlightData.DataBean getData() {
        return data;
    }

    public void setData(ChooseFlightData.DataBean data) {
        this.data = data;
    }
}
