/*
 * Stores each corner radius and the stroke width in pixels, converted with the density captured in
 * init. Every setter rebuilds the outline path and invalidates the view. The owning view is
 * expected to call init first, then onSizeChanged, clipBeforeDraw before drawing its content, and
 * drawStroke after it.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps the corner radii (top-left, top-right, bottom-right, bottom-left) and the stroke in pixels
 * and rebuilds the outline whenever one of them or the view's size changes.
 */
public class RoundDelegateImpl implements RoundDelegate {
    /**
     * Eight floats, one x and y radius pair per corner in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private View view;
    /**
     * Stays 1 until init runs, so values set before init are taken as pixels. They are not
     * rescaled when init sets the real density.
     */
    private float density = 1;

    @Override
    public void init(Context context, AttributeSet attrs, View view) {
        this.view = view;
        density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        // A width of 0 makes drawStroke draw nothing until a width is set.
        strokePaint.setStrokeWidth(0);
    }

    private void corner(int index, float radiusDp) {
        // Sets the x and y radius to the same value, so each corner is a circular arc: 8 dp at
        // density 3 gives 24 px.
        radii[index * 2] = radii[index * 2 + 1] = radiusDp * density;
    }

    private void update() {
        path.reset();
        // bounds stays empty until onSizeChanged runs, so before that the path is empty.
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        // view is null until init runs, so the setters can be called earlier without failing.
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void setStroke(float widthDp, int color) {
        strokePaint.setStrokeWidth(widthDp * density);
        strokePaint.setColor(color);
        update();
    }

    @Override
    public void setRadii(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp) {
        corner(0, radiusTopLeftDp);
        corner(1, radiusTopRightDp);
        // The interface passes bottom-left before bottom-right, but the array stores bottom-right
        // at corner 2 and bottom-left at corner 3. The arguments are swapped here to match.
        corner(2, radiusBottomRightDp);
        corner(3, radiusBottomLeftDp);
        update();
    }

    @Override
    public void setRadius(float radiusDp) {
        setRadii(radiusDp, radiusDp, radiusDp, radiusDp);
    }

    @Override
    public void setRadiusBottom(float radiusDp) {
        corner(2, radiusDp);
        corner(3, radiusDp);
        update();
    }

    @Override
    public void setRadiusBottomLeft(float radiusDp) {
        corner(3, radiusDp);
        update();
    }

    @Override
    public void setRadiusBottomRight(float radiusDp) {
        corner(2, radiusDp);
        update();
    }

    @Override
    public void setRadiusLeft(float radiusDp) {
        corner(0, radiusDp);
        corner(3, radiusDp);
        update();
    }

    @Override
    public void setRadiusRight(float radiusDp) {
        corner(1, radiusDp);
        corner(2, radiusDp);
        update();
    }

    @Override
    public void setRadiusTop(float radiusDp) {
        corner(0, radiusDp);
        corner(1, radiusDp);
        update();
    }

    @Override
    public void setRadiusTopLeft(float radiusDp) {
        corner(0, radiusDp);
        update();
    }

    @Override
    public void setRadiusTopRight(float radiusDp) {
        corner(1, radiusDp);
        update();
    }

    @Override
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        update();
    }

    @Override
    public void setStrokeWidth(float widthDp) {
        strokePaint.setStrokeWidth(widthDp * density);
        update();
    }

    @Override
    public void clipBeforeDraw(Canvas canvas) {
        canvas.clipPath(path);
    }

    @Override
    public void drawStroke(Canvas canvas, int[] drawableState) {
        // Skips drawing when the width is zero, which is the case until a stroke width is set.
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The bounds are in the view's own pixel coordinates, starting at 0,0. A new size
        // therefore rebuilds the outline.
        bounds.set(0, 0, width, height);
        update();
    }
}
