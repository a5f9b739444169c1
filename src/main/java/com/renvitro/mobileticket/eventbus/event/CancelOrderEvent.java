/*
 * Carries no fields; subscribers react to the event's type alone.
 */
package com.renvitro.mobileticket.eventbus.event;

public class CancelOrderEvent {
}
