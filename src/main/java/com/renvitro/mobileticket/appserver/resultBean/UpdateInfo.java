/*
 * Stores a long time and a verCode string in package-private fields with no accessors.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class UpdateInfo {
    long time;
    String verCode;
}
