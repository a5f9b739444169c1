/*
 * Carries one Baidu DrivingRouteLine. The no-argument constructor leaves route null until the
 * public field is assigned.
 */
package com.renvitro.mobileticket.eventbus.event;

import com.baidu.mapapi.search.route.DrivingRouteLine;

public class RouteEvent {

    public DrivingRouteLine route;

    public RouteEvent(){
        super();
    }

    public RouteEvent(DrivingRouteLine route){
        this.route = route;
    }
}
