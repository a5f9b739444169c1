/*
 * Image view that clips its drawing to a rounded rectangle with a 10dp radius at the top-left
 * corner and 4dp at the other three corners, converting dp to pixels with the display density.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OvalImageViews extends AppCompatImageView {
    public OvalImageViews(Context context) {
        super(context);
    }

    public OvalImageViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The corner pairs run top-left, top-right, bottom-right, bottom-left. The array is filled
     * during construction after the super constructor has set the context.
     */
    private float[] cornerRadii = new float[]{
            dpToPx(10), dpToPx(10), dpToPx(4), dpToPx(4),
            dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4)};

    private float dpToPx(float dp) {
        final float scale = getContext().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 as a rounding offset but keeps the float; for example, at density 3, 10dp gives
        // 30.5 and 4dp gives 12.5 pixels.
        return dp * scale + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows the view's current width and height.
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        // Clipping before super.onDraw cuts the image and everything else the base class draws to
        // the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


}
