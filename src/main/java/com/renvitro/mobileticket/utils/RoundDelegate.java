package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Does the rounding for a RoundCornerable view: clips its drawing to the rounded shape and draws
 * the stroke over it.
 */
public interface RoundDelegate extends RoundCornerable {

    void init(Context context, AttributeSet attrs, View view);

    void clipBeforeDraw(Canvas canvas);

    void drawStroke(Canvas canvas, int[] drawableState);

    void onSizeChanged(int width, int height);
}
