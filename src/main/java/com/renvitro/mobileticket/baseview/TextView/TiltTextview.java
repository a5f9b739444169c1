/*
 * A TextView whose canvas is shifted right and rotated 45 degrees clockwise before the text is
 * drawn; measurement and layout are unchanged.
 */
package com.renvitro.mobileticket.baseview.TextView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TiltTextview extends TextView {
    public TiltTextview(Context context) {
        super(context);
    }
    public TiltTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // shift right, then tilt the text by 45 degrees
        canvas.translate(getHeight()*5/6, 0);
        // The shift is five sixths of the view height, so a 60 pixel tall view moves the text 50
        // pixels.
        canvas.rotate(45);
        super.onDraw(canvas);
    }
}
