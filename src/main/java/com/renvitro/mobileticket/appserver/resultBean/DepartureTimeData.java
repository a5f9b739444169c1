/*
 * Holds one departure time as text plus a flag; the boolean accessors name the property check.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class DepartureTimeData {

    /**
     * time : 07:00
     * isCheck : false
     */

    private String time;
    private boolean isCheck;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
