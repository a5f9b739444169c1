/*
 * Pairs a LocationInfo with a flag that says whether it is the start location. Both are public and
 * set in the constructor.
 */
package com.renvitro.mobileticket.eventbus.event;

import com.renvitro.mobileticket.entity.LocationInfo;

public class LocationInfoEvent{
    public LocationInfo locationInfo;
    public boolean startLocation;
    public LocationInfoEvent(LocationInfo info,boolean startLocation){
        locationInfo = info;
        this.startLocation = startLocation;
    }
}
