/*
 * Loading indicator that draws a green arc with dots, like YKXProgressView but without the moving
 * line. Each attach to a window starts a background thread that advances startAngle one degree per
 * tick and calls postInvalidate. onDraw then renders from that angle, a 170-degree sweep and the
 * radius set on the first measure.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @ClassName: YKXProgressView2
 * @Description: 自定义进度条
 */
public class YKXProgressView2 extends View {

    private boolean isStopped = true;
    private final Paint paint = new Paint();
    private final Runnable loopRunnable;
    /**
     * Identity of the thread allowed to run the loop. It is volatile so the loop sees changes made
     * on the UI thread on attach and detach.
     */
    private volatile Thread loopThread;
    //半径
    int radius = 0;
    //起始角
    int startAngle = 5;
    //扫过的角
    int sweepAngle = 170;

    public YKXProgressView2(Context context) {
        this(context, null);
    }

    public YKXProgressView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKXProgressView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This loop runs while the view is attached to a window and exits once it is detached.
        // Interrupts are caught and the loop keeps going. reset() only rewinds the angles.
        loopRunnable = new Runnable() {
            @Override
            public void run() {
                // A reattach replaces loopThread with a new thread, which also ends any previous
                // loop at its next check.
                while (loopThread == Thread.currentThread()) {
                    startAngle++;
                    // Pauses 300 ms when startAngle reaches 365, 725 and so on, once per full turn
                    // after the first.
                    if ((startAngle - 5) % 360 == 0 && (startAngle - 5) / 360 != 0) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                }
            }
        };

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loopThread = new Thread(loopRunnable);
        loopThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        loopThread = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(50, widthMeasureSpec);
        int height = (int) (width / 2f * 3);
        // The radius is set only once; a width of 50 gives radius 20 and height 75.
        if (radius == 0) {
            radius = (width - 10) / 2;
        }

        setMeasuredDimension(width, height);
    }

    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    public void reset() {
        // The running loop keeps counting up from the rewound value.
        startAngle = 5;
        sweepAngle = 170;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setColor(Color.rgb(35, 172, 56));
        paint.setStrokeWidth(getMeasuredWidth() / 6);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(new RectF(5, 5, getMeasuredWidth() - 5, getMeasuredWidth() - 5), startAngle, sweepAngle, false, paint);
        // A width of 50 gives 50/12+1 = 5 pixels, while the two end dots below use 4.
        int cRadius = getMeasuredWidth()/12 + 1;
        paint.setStyle(Paint.Style.FILL);
        if ((startAngle - 5) % 360 == 0 && (startAngle - 5) / 360 != 0) {
            canvas.drawCircle(radius +5+(float) radius * (float) Math.cos(Math.toRadians(5)), radius *1+5+ (float) radius * (float) Math.sin(Math.toRadians(5)), getMeasuredWidth() / 12, paint);
            canvas.drawCircle(radius + 5-  (float) radius * (float) Math.cos(Math.toRadians(5)), radius *1+5+ (float) radius * (float) Math.sin(Math.toRadians(5)), getMeasuredWidth() / 12, paint);
        }
        canvas.drawCircle(radius + 5,radius*3+5,cRadius,paint);
        // startAngle starts at 5 and only grows, so the remainder stays in 0 to 359. The left dot
        // shows from 210 through 20 degrees, wrapping past 360, and the right dot from 330 through
        // 140.
        if (startAngle % 360 >= 210 || startAngle % 360 <= 20) {
            canvas.drawCircle(5, radius + 5 - radius / 2f - cRadius / 2f, cRadius, paint);
        }
        if (startAngle % 360 >= 330 || startAngle % 360 <= 140) {
            canvas.drawCircle(radius * 2 + 5, radius + 5 - radius / 2f - cRadius / 2f, cRadius, paint);
        }
    }
}
