/*
 * Serializable holder of a longitude, latitude and direction as doubles.
 */
package com.renvitro.mobileticket.entity;

import java.io.Serializable;

public class PositionInfo implements Serializable{
    public double lng;
    public double lat;
    public double direction;
}
