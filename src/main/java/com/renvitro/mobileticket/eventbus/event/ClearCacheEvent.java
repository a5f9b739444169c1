/*
 * Empty marker event: its type alone is the signal, and it carries no data.
 */
package com.renvitro.mobileticket.eventbus.event;

public class ClearCacheEvent {
}
