/*
 * Empty marker event with no state, so any new instance is as good as another.
 */
package com.renvitro.mobileticket.eventbus.event;

public class RouteQueryTripEvent {
}
