/*
 * Carries a bizCode passed to the constructor. The field stays public and can be reassigned.
 */
package com.renvitro.mobileticket.eventbus.event;

import java.io.Serializable;

public class CustomUnpaidOrderEvent implements Serializable {
    public String bizCode;

    public CustomUnpaidOrderEvent(String bizCode) {
        this.bizCode = bizCode;
    }
}
