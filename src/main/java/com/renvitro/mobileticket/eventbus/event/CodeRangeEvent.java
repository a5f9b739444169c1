/*
 * Holds a code, a min value, a max value and an idName, all set through setters. Nothing checks
 * that minVal is not above maxVal.
 */
package com.renvitro.mobileticket.eventbus.event;

public class CodeRangeEvent {
    private int code;
    private int minVal;
    private int maxVal;

    /**
     * idName is public, unlike the other fields, so it can be written directly as well as through
     * setIdName.
     */
    public String idName;

    public int getCode() {
        return code;
    }

    public String getIdName() {
        return idName;
    }

    public int getMaxVal() {
        return maxVal;
    }

    public int getMinVal() {
        return minVal;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
    }

    public void setMinVal(int minVal) {
        this.minVal = minVal;
    }
}
