/*
 * Subclass of the city picker library's NoScrollListview that only forwards both constructors and
 * adds no behaviour.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollListview extends com.zaaach.citypicker.view.NoScrollListview {
    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
