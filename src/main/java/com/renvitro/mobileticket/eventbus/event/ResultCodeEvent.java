/*
 * Wraps one int result code in a public field set by the constructor.
 */
package com.renvitro.mobileticket.eventbus.event;

public class ResultCodeEvent {
    public int resultCode;

    public ResultCodeEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
