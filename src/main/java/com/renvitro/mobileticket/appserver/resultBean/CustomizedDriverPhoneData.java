/*
 * Response type extending BaseResultData with one read-only string payload in data.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class CustomizedDriverPhoneData extends BaseResultData {
    private String data;

    public String getData() {
        return data;
    }
}
