/*
 * Serializable request holding order type, car level, mileage, time and on time for a price
 * prediction, all as strings.
 */
package com.renvitro.mobileticket.appserver.requestBean;

import java.io.Serializable;

public class PredictPriceBean implements Serializable {

    public String orderType;

    public String carLevel;

    public String preMile;

    public String preTime;

    public String preOnTime;
}
