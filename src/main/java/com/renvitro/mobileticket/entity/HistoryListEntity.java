/*
 * Pairs a from and a to CityOrStation into one history entry.
 */
package com.renvitro.mobileticket.entity;

import com.zaaach.citypicker.model.CityOrStation;

public class HistoryListEntity {
    private CityOrStation from;
    private CityOrStation to;

    /**
     * Neither argument is checked, so either side may be null. Both can be replaced later through
     * the setters.
     */
    public HistoryListEntity(CityOrStation from, CityOrStation to) {
        this.from = from;
        this.to = to;
    }

    public CityOrStation getFrom() {
        return from;
    }

    public CityOrStation getTo() {
        return to;
    }

    public void setFrom(CityOrStation from) {
        this.from = from;
    }

    public void setTo(CityOrStation to) {
        this.to = to;
    }
}
