/*
 * Wraps a result code, a list of DriverInfo entries and a data string.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import java.util.List;

public class DriverResult {
    private int result;
    private List<DriverInfo> driverInfoList;
    private String data;

    /**
     * Leaves result at 0 and both the list and data null until the setters run.
     */
    public DriverResult() {
    }

    /**
     * Does not touch data, which stays null until setData is called.
     */
    public DriverResult(int result, List<DriverInfo> driverInfoList) {
        this.result = result;
        this.driverInfoList = driverInfoList;
    }

    public String getData() {
        return data;
    }

    public List<DriverInfo> getDriverInfoList() {
        return driverInfoList;
    }

    public int getResult() {
        return result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDriverInfoList(List<DriverInfo> driverInfoList) {
        this.driverInfoList = driverInfoList;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
