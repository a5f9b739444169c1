/*
 * Clips every draw of the image to a circle that is rebuilt whenever the view's size changes.
 */
package com.renvitro.mobileticket.baseview.ImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view drawn inside a circle, for head portraits.
 */
public class ImageView_Round extends AppCompatImageView {
    private final Path circle = new Path();

    public ImageView_Round(Context context) {
        super(context);
    }

    public ImageView_Round(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        // The radius is half the shorter side: a 200 by 120 view gets a circle of radius 60
        // centred at (100, 60).
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw keeps the image inside the circle.
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
