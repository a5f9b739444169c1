/*
 * Serializable request fields for a call order: caller address and coordinates, car level, order
 * type, and the pre values for duration, mileage, money, count, on and off points and on time,
 * mostly as strings.
 */
package com.renvitro.mobileticket.appserver.requestBean;

import java.io.Serializable;

public class CallOrderBean implements Serializable {

    public int areaCode;

    public String callAddr;

    public String callLat;

    public String callLng;

    /**
     * carLevel is an int here, while PredictPriceBean carries it as a string.
     */
    public int carLevel;

    public String orderType;

    public String preDuration;

    public String preMile;

    public String preMoney;

    public String preNum;

    public String preOffAddr;

    public String preOffLat;

    public String preOffLng;

    public String preOnAddr;

    public String preOnLat;

    public String preOnLng;

    public String preOnTime;
}
