/*
 * Wraps one Baidu BDLocation in a public field so it can be posted as an event object.
 */
package com.renvitro.mobileticket.eventbus.event;

import com.baidu.location.BDLocation;

//和百度定位有关的事件
public class BDLocationEvent {
    public BDLocation bdLocation;

    public BDLocationEvent(BDLocation bdLocation){
        this.bdLocation = bdLocation;
    }
}
