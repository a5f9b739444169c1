/*
 * Declares an empty class with no fields or methods.
 */
package com.renvitro.mobileticket.net2;

public class NetModule {
}
