/*
 * Draws a full-length track arc, then a coloured arc whose sweep is in proportion to currentValues
 * over maxValues, then the value as a whole number in the middle. setCurrentValues clamps the
 * value and triggers a redraw. Stroke width and text size scale with screen density.
 */
package com.renvitro.mobileticket.baseview.Progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc gauge with the current value written in its middle, out of a maximum of 100.
 */
public class ColorArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so 135 lies at lower left; a 270-degree
     * sweep ends at lower right and leaves the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private float maxValues = 100;
    private float currentValues;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setCurrentValues(float currentValues) {
        // The value is clamped to the range 0 to maxValues: 130 becomes 100 and -5 becomes 0.
        this.currentValues = Math.max(0, Math.min(currentValues, maxValues));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centred square is inset by the stroke width so the round-capped stroke, which
        // straddles the oval, is not cut off at the view edge.
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        arc.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        arcPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#1AAD6F"));
        // Example: a value of 40 sweeps 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * currentValues / maxValues, false, arcPaint);
        // The cast truncates, so 42.9 shows as 42. Dropping the baseline by a third of the text
        // size roughly centres the digits vertically.
        canvas.drawText(String.valueOf((int) currentValues), getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
