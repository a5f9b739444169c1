/*
 * Three public strings with no constructor, each null until assigned.
 */
package com.renvitro.mobileticket.eventbus.event;

public class StringTriple {
    public String first;
    public String second;
    public String third;
}
