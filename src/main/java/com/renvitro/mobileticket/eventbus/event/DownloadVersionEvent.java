/*
 * Empty marker event whose class alone tells subscribers what happened.
 */
package com.renvitro.mobileticket.eventbus.event;

public class DownloadVersionEvent {
}
