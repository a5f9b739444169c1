/*
 * Chronometer subclass that only forwards its two constructors to Chronometer and adds no
 * behaviour of its own.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 叫车计时控件
 */
public class MyChronometer extends Chronometer {

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
