/*
 * Empty marker event; posting an instance is the whole message.
 */
package com.renvitro.mobileticket.eventbus.event;

public class FrequentRideSaveEvent {
}
