/*
 * Wraps one bizCode string in a public field assigned by its only constructor.
 */
package com.renvitro.mobileticket.eventbus.event;

import java.io.Serializable;

public class CustomUnderwayOrderEvent implements Serializable {

    public String bizCode;

    public CustomUnderwayOrderEvent(String bizCode) {
        this.bizCode = bizCode;
    }
}
