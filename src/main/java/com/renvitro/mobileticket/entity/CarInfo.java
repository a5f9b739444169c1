/*
 * Serializable holder of a driver's id, name and mobile number plus current longitude, latitude
 * and direction.
 */
package com.renvitro.mobileticket.entity;

import java.io.Serializable;

public class CarInfo implements Serializable{
    public String driverId;
    public String name;
    public String mobile;
    public double lng;
    public double lat;
    public double direction;
}
