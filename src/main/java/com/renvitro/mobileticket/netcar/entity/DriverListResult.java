/*
 * Holds the subPage, loadNum and total counters together with a list of DriverInfo items, all set
 * and read through plain accessors. Nothing here checks that the counters agree with the list
 * size.
 */
package com.renvitro.mobileticket.netcar.entity;

import java.util.List;

public class DriverListResult {
    private int subPage;
    private int loadNum;
    private int total;
    private List<DriverInfo> driverInfos;

    public List<DriverInfo> getDriverInfos() {
        return driverInfos;
    }

    public int getLoadNum() {
        return loadNum;
    }

    public int getSubPage() {
        return subPage;
    }

    public int getTotal() {
        return total;
    }

    public void setDriverInfos(List<DriverInfo> driverInfos) {
        this.driverInfos = driverInfos;
    }

    public void setLoadNum(int loadNum) {
        this.loadNum = loadNum;
    }

    public void setSubPage(int subPage) {
        this.subPage = subPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
