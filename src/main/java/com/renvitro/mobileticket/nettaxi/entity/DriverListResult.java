/*
 * Holds one page of DriverInfo entries together with the counters loadNum, subPage and total, all
 * set and read through plain accessors.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import java.util.List;

public class DriverListResult {

    /**
     * Null until setDriverInfos is called; the three counters default to 0.
     */
    private List<DriverInfo> driverInfos;

    public int getLoadNum() {
        return loadNum;
    }

    private int loadNum;
    private int subPage;
    private int total;

    public List<DriverInfo> getDriverInfos() {
        return driverInfos;
    }

    public void setDriverInfos(List<DriverInfo> driverInfos) {
        this.driverInfos = driverInfos;
    }

    public void setLoadNum(int loadNum) {
        this.loadNum = loadNum;
    }

    public int getSubPage() {
        return subPage;
    }

    public void setSubPage(int subPage) {
        this.subPage = subPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
