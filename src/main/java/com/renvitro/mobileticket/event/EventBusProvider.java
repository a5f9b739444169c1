/*
 * Hands out the process-wide default greenrobot EventBus instance.
 */
package com.renvitro.mobileticket.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusProvider {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
