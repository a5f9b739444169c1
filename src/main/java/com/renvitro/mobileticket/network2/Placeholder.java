/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvitro.mobileticket.network2;

public class Placeholder {
}
