/*
 * Empty marker event; its type alone carries the signal.
 */
package com.renvitro.mobileticket.eventbus.event;

public class UpdatePackageDownloadEvent {
}
