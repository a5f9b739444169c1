/*
 * Carries one bizCode string, set in the constructor and left public for direct reads.
 */
package com.renvitro.mobileticket.eventbus.event;

import java.io.Serializable;

public class CustomAllOrderEvent implements Serializable {

    public String bizCode;

    public CustomAllOrderEvent(String bizCode) {
        this.bizCode = bizCode;
    }
}
