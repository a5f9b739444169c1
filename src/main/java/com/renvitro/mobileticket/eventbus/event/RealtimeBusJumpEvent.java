/*
 * Empty marker event with no fields; only its type is matched.
 */
package com.renvitro.mobileticket.eventbus.event;

public class RealtimeBusJumpEvent {
}
