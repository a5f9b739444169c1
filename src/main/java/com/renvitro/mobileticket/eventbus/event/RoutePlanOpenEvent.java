/*
 * Empty marker event; subscribers react to its type, not to any data.
 */
package com.renvitro.mobileticket.eventbus.event;

public class RoutePlanOpenEvent {
}
