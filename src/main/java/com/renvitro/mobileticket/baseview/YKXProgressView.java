/*
 * Loading indicator that draws a green arc with a vertical line and dots. A background thread
 * advances the angles, and onDraw renders them after each postInvalidate. startAnimation starts a
 * thread that claims the running state under the view's lock, so a second start while one is
 * running returns at once. reset marks the view stopped and restores the rest pose. Each tick
 * turns the arc start by one degree, shrinks the sweep from 240 down to 170 degrees, and moves the
 * line's dot down by 0.1 pixels.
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
 * @ClassName: YKXProgressView
 * @Description: 自定义进度条
 */
public class YKXProgressView extends View {

    /**
     * True until a loop starts and again after reset. It is volatile so the loop thread sees reset
     * promptly.
     */
    private volatile boolean isStopped = true;
    // Incremented each time a loop starts; an older loop exits when it no longer matches.
    private volatile int generation = 0;
    private final Paint paint = new Paint();
    //半径
    int radius = 0;
    //起始角
    int startAngle = -30;
    //扫过的角
    int sweepAngle = 240;

    /**
     * Y coordinate of the dot on the vertical line, which runs from radius*2+5 down to the bottom
     * dot at radius*3+5.
     */
    float lineProgress = 0;

    public YKXProgressView(Context context) {
        this(context, null);
    }

    public YKXProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKXProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(50, widthMeasureSpec);
        int height = (int) (width / 2f * 3);
        // Radius and lineProgress are fixed on the first measure only. A width of 50 gives radius
        // 20, lineProgress 45 and height 75.
        if (radius == 0) {
            radius = (width - 10) / 2;
            lineProgress = radius * 2 + 5;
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

    public void startAnimation() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final int gen;
                // The check and the claim share the lock, so two racing starts cannot both pass.
                synchronized (YKXProgressView.this) {
                    if (isStopped) {
                        isStopped = false;
                        gen = ++generation;
                    } else {
                        return;
                    }
                }
                while (true) {
                    // After a reset and a new start, generation has moved on, so an older loop
                    // exits even though isStopped is false again.
                    if (isStopped || gen != generation) break;

                    startAngle++;
                    lineProgress += 0.1;
                    if (sweepAngle > 170) sweepAngle--;

                    // True at startAngle 365, 725 and so on. Once per full turn after the first,
                    // the loop pauses about 300 ms in three steps and checks isStopped between
                    // them so a reset is not held up.
                    if ((startAngle - 5) % 360 == 0 && (startAngle - 5) / 360 != 0) {
                        try {
                            if (isStopped) break;
                            Thread.sleep(100);
                            if (isStopped) break;
                            Thread.sleep(100);
                            if (isStopped) break;
                            Thread.sleep(100);
                            if (isStopped) break;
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
        }).start();

    }

    public void reset() {
        isStopped = true;
        startAngle = -30;
        sweepAngle = 240;
        lineProgress = radius * 2 + 5;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setColor(Color.rgb(35, 172, 56));
        paint.setStrokeWidth(getMeasuredWidth() / 6);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(new RectF(5, 5, getMeasuredWidth() - 5, getMeasuredWidth() - 5), startAngle, sweepAngle, false, paint);
        int cRadius = getMeasuredWidth()/12;
        // Until the dot reaches the bottom dot, the line and moving dot are drawn; after that the
        // bottom dot grows by one pixel instead.
        if (lineProgress < (radius * 3 + 5)) {
            canvas.drawLine(radius + 5, lineProgress, radius + 5, radius * 3 + 5, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(radius + 5, lineProgress, cRadius, paint);
        }else {
            cRadius++;
        }
        // At these angles the arc spans 5 to 175 degrees, and two extra dots mark its ends, 5
        // degrees below horizontal on each side.
        if ((startAngle - 5) % 360 == 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(radius +5+(float) radius * (float) Math.cos(Math.toRadians(5)), radius *1+5+ (float) radius * (float) Math.sin(Math.toRadians(5)), getMeasuredWidth() / 12, paint);
            canvas.drawCircle(radius + 5-  (float) radius * (float) Math.cos(Math.toRadians(5)), radius *1+5+ (float) radius * (float) Math.sin(Math.toRadians(5)), getMeasuredWidth() / 12, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius + 5,radius*3+5,cRadius,paint);
        // When stopped, two dots sit 30 degrees above horizontal on both sides. Early in a run
        // startAngle is still negative, so the remainder is negative and satisfies both conditions
        // below.
        if (isStopped) {
            canvas.drawCircle(radius + 5 + (float) (radius * (Math.sqrt(3) / 2)), radius + 5 - radius / 2f, cRadius, paint);
            canvas.drawCircle(radius + 5 - (float) (radius * (Math.sqrt(3) / 2)), radius + 5 - radius / 2f, cRadius, paint);
        } else {
            if (startAngle % 360 >= 210 || startAngle % 360 <= 20) {
                canvas.drawCircle(5, radius + 5 - radius / 2f - cRadius / 2f, cRadius, paint);
            }
            if (startAngle % 360 >= 330 || startAngle % 360 <= 140) {
                canvas.drawCircle(radius * 2 + 5, radius + 5 - radius / 2f - cRadius / 2f, cRadius, paint);
            }
        }
    }
}
