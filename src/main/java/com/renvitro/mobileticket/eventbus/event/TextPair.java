/*
 * Two public strings, both null until assigned, with no checks.
 */
package com.renvitro.mobileticket.eventbus.event;

public class TextPair {
    public String first;
    public String second;
}
