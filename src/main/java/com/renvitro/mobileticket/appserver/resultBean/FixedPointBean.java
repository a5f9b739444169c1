/*
 * Pairs one StationBean with one PricesBean from ChooseFlightData so both can be passed around as
 * one value; unlike the result beans, it does not extend BaseResultData.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class FixedPointBean {
    private ChooseFlightData.DataBean.StationBean stationBean;
    private ChooseFlightData.DataBean.PricesBean pricesBean;

    /**
     * Stores both references as given, with no null check, so either getter may return null.
     */
    public FixedPointBean(ChooseFlightData.DataBean.StationBean stationBean, ChooseFlightData.DataBean.PricesBean pricesBean) {
        this.stationBean = stationBean;
        this.pricesBean = pricesBean;
    }

    public ChooseFlightData.DataBean.PricesBean getPricesBean() {
        return pricesBean;
    }

    public ChooseFlightData.DataBean.StationBean getStationBean() {
        return stationBean;
    }

    public void setPricesBean(ChooseFlightData.DataBean.PricesBean pricesBean) {
        this.pricesBean = pricesBean;
    }

    public void setStationBean(ChooseFlightData.DataBean.StationBean stationBean) {
        this.stationBean = stationBean;
    }
}
