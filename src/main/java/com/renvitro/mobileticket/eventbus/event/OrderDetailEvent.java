/*
 * No data travels with it; receiving an instance is the signal.
 */
package com.renvitro.mobileticket.eventbus.event;

public class OrderDetailEvent {
}
