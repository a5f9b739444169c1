/*
 * Callback that hands a single integer result back to its caller.
 */
package com.renvitro.mobileticket.receiver;

public interface IntCallback {
    void onResult(int type);
}
