/*
 * A result wrapper that pairs an int result code with a list of DriverInfo and an optional data
 * string.
 */
package com.renvitro.mobileticket.netcar.entity;

import java.util.List;

public class DriverResult {
    private int result;
    private String data;
    private List<DriverInfo> driverInfoList;

    /**
     * Sets only the code and the list, so data stays null until setData is called. The no-argument
     * constructor leaves the list null as well.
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

    public DriverResult() {
    }
}
