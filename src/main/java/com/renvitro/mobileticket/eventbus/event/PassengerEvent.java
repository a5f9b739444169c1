/*
 * Carries a PassengerInfo and an int type. The one-argument constructor leaves type at 0.
 */
package com.renvitro.mobileticket.eventbus.event;

import com.renvitro.mobileticket.entity.PassengerInfo;

//和乘机人信息有关的事件
public class PassengerEvent {
    public PassengerInfo passengerInfo;
    public int type;

    @Override
    public String toString() {
        // toString labels the object PassengerInfoEvent, not PassengerEvent, so logs show that
        // name.
        return "PassengerInfoEvent{" +
                "passengerInfo=" + passengerInfo +
                ", type=" + type +
                '}';
    }

    public PassengerEvent(PassengerInfo passengerInfo){
        this.passengerInfo = passengerInfo;
    }

    public PassengerEvent(PassengerInfo passengerInfo,int type){
        this.passengerInfo = passengerInfo;
        this.type = type;
    }
}
