/*
 * Holds one response of credit records: a result code, several counters, a data string and the
 * list of CreditInfo entries, with no logic beyond getters and setters.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import java.util.List;

public class CreditRecordInfo {

    /**
     * Counters start at 0 and data at an empty string, so an object that was never filled in still
     * returns non-null text from getData.
     */
    private int result = 0;
    private int subCount = 0;
    private int subType = 0;
    private int allCount = 0;
    private int readCount = 0;
    private int scoreCount = 0;
    private String data = "";
    /**
     * Stays null until setCreditInfoList is called, so callers must check it before iterating.
     */
    private List<CreditInfo> creditInfoList;

    public int getAllCount() {
        return allCount;
    }

    public List<CreditInfo> getCreditInfoList() {
        return creditInfoList;
    }

    public String getData() {
        return data;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getResult() {
        return result;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getSubType() {
        return subType;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setCreditInfoList(List<CreditInfo> creditInfoList) {
        this.creditInfoList = creditInfoList;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

}
