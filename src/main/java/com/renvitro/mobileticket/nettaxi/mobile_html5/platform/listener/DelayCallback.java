/*
 * Single-method callback that receives a delay value in milliseconds.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.listener;

public interface DelayCallback {
    void onDelay(long millis);
}
