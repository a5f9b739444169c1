/*
 * Serializable set of int timeout and time-limit values, all of them public fields. Only five
 * fields have getters and setters: bookManualTimeOut, drvOrderTimeout, meiTuanSendOrderSecond,
 * realSwitchOff180TimeOut and realSwitchOn120TimeOut. psgOrderTimeout and callOrderTimeLimit have
 * no accessors and are reached only as fields. Every value defaults to 0 until set.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class ServerTimeData implements Serializable
{
    /**
     * This field and callOrderTimeLimit have no getter or setter, so read and write them directly.
     */
    public int psgOrderTimeout;
    public int callOrderTimeLimit;
    public int realSwitchOn120TimeOut;
    public int realSwitchOff180TimeOut;

    public int drvOrderTimeout;
    public int bookManualTimeOut;
    public int meiTuanSendOrderSecond;


    /**
     * Like the other accessors here, this returns the public field unchanged, so direct field
     * access and the getter always agree.
     */
    public int getBookManualTimeOut() {
        return bookManualTimeOut;
    }

    public int getDrvOrderTimeout() {
        return drvOrderTimeout;
    }

    public int getMeiTuanSendOrderSecond() {
        return meiTuanSendOrderSecond;
    }

    public int getRealSwitchOff180TimeOut() {
        return realSwitchOff180TimeOut;
    }

    public int getRealSwitchOn120TimeOut() {
        return realSwitchOn120TimeOut;
    }

    public void setBookManualTimeOut(int bookManualTimeOut) {
        this.bookManualTimeOut = bookManualTimeOut;
    }

    public void setDrvOrderTimeout(int drvOrderTimeout) {
        this.drvOrderTimeout = drvOrderTimeout;
    }

    public void setMeiTuanSendOrderSecond(int meiTuanSendOrderSecond) {
        this.meiTuanSendOrderSecond = meiTuanSendOrderSecond;
    }

    public void setRealSwitchOff180TimeOut(int realSwitchOff180TimeOut) {
        this.realSwitchOff180TimeOut = realSwitchOff180TimeOut;
    }

    public void setRealSwitchOn120TimeOut(int realSwitchOn120TimeOut) {
        this.realSwitchOn120TimeOut = realSwitchOn120TimeOut;
    }
}
