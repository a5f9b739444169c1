/*
 * Selection modes of the date picker; single selection is the only one.
 */
package com.renvitro.mobileticket.verticalcalendar.cons;

public enum DPMode {
    SINGLE
}
