/*
 * Holds a single public bizCode that is given at construction, with no setter or getter.
 */
package com.renvitro.mobileticket.eventbus.event;

import java.io.Serializable;

public class CustomRefundOrderEvent implements Serializable {
    public String bizCode;

    public CustomRefundOrderEvent(String bizCode) {
        this.bizCode = bizCode;
    }
}
