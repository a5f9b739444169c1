/*
 * An ImageButton with no behaviour of its own; the two-argument constructor lets layouts inflate
 * it with XML attributes.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
