/*
 * Declares an empty public class with no members.
 */
package com.zy.framework.android.widget;

public class WidgetStub {

}
