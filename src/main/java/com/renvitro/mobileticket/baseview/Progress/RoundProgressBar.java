/*
 * Draws a circular progress indicator: a full ring in the circle colour, the progress number
 * centred as text, and a gradient-shaded arc whose sweep is progress over max of a full turn,
 * drawn as a stroke or a filled wedge depending on style. XML attributes read in the constructor
 * set the colours, sizes, max and style. onMeasure sizes the view to one fixed square whatever the
 * parent asks for. setProgress clamps to max and schedules a redraw from any thread, while the
 * other setters only store their field.
 */
package com.renvitro.mobileticket.baseview.Progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DensityUtils;

/**
 * 自定义进度条
 */
public class RoundProgressBar extends View {
    private int cricleColor;
    private int cricleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private boolean showText;
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;
    private SweepGradient sweepGradient;
    private Matrix matrix;
    private LinearGradient linearGradient;
    private Paint arcPaint;
    /**
     * Colours the sweep gradient spreads around the arc; no positions array is passed, so they are
     * spaced evenly.
     */
    private int[] gradientColors = {
            Color.parseColor("#b4f08f"),
            Color.parseColor("#56e06b"),
            Color.parseColor("#63d966"),
            Color.parseColor("#b0ef8d"),
            Color.parseColor("#3dce53")
    };
    private float arcStartAngle = 0.0F;
    private float arcSweepAngle = 270.0F;

    private Context context;
    private Paint ringPaint;


    /**
     * Selects STYLE_STROKE or STYLE_FILL in onDraw; any other value draws the ring and text but no
     * arc.
     */
    private int style;
    /**
     * Kept between 0 and max by setProgress; synchronized accessors guard it together with max.
     */
    private int progress;

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        ringPaint = new Paint();
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        cricleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleColor, 0);
        cricleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleProgressColor, Color.RED);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, DensityUtils.dpToPx(this.context,35));
        // The fallback of 10 is used as pixels, since getDimension returns pixels.
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
        max =mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 30);
        showText = mTypedArray.getBoolean(R.styleable.RoundProgressBar_showText, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        // The gradient centre is fixed here once, at half of 100dp in each axis, the size that
        // onMeasure always sets.
        sweepGradient = new SweepGradient(DensityUtils.dpToPx(context,100) / 2,
                DensityUtils.dpToPx(context,100) / 2, gradientColors, null);
        matrix = new Matrix();
        arcPaint = new Paint();
        mTypedArray.recycle();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int centreX = getWidth() / 2; // 获取圆心的x坐标
        int centreY = getHeight() / 2; // 获取圆心的y坐标
        // The smaller half-dimension minus half the stroke keeps the ring's stroke inside the
        // view; a 300 by 300 view with roundWidth 10 gives centre 150 and radius 145.
        int radius = (int) ((centreX > centreY ? (float) centreY : centreX) - roundWidth / 2); // 圆环的半径

        ringPaint.setColor(cricleColor); // 设置圆环的颜色
        ringPaint.setStyle(Paint.Style.STROKE); // 设置空心
        ringPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        ringPaint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centreX, centreY, radius, ringPaint); // 画出圆环


        float textWidth = 0.0f;
        // The text shows progress itself, not a percentage of max: progress 15 of max 30 draws 15.
        int percent = progress;
        // The paint is still in stroke style from the ring, so with width 0 the digits are drawn
        // as hairline outlines.
        ringPaint.setStrokeWidth(0);
        ringPaint.setColor(textColor);
        ringPaint.setTextSize(textSize);
        ringPaint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        textWidth = ringPaint.measureText(percent + "");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // Adding half the text size to the baseline roughly centres the digits vertically.
        canvas.drawText(percent + "", centreX - textWidth / 2, centreY + textSize / 2, ringPaint); //画出进度百分比
        ringPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        ringPaint.setColor(cricleProgressColor);  // 设置进度的颜色

        RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius); // 用于定义的圆弧的形状和大小的界限

        // 设置渐变色
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);//绘制空心圆或 空心矩形
        arcPaint.setStrokeCap(Paint.Cap.ROUND);//边缘为弧形
        arcPaint.setStrokeWidth(roundWidth);
        arcPaint.setColor(Color.parseColor("#3dce53"));
        // Rotating the shader by -90 degrees about the centre moves the gradient's start to the
        // top, where the arcs begin.
        matrix.setRotate(-90, centreX, centreY);
        sweepGradient.setLocalMatrix(matrix);

        arcPaint.setShader(sweepGradient);

        switch (style) {
            case STYLE_STROKE: {
                ringPaint.setStyle(Paint.Style.STROKE);
                // The sweep is negative, so the arc runs counter-clockwise from the top; integer
                // math truncates, so progress 7 of max 30 gives -2520 / 30 = -84 degrees, and max
                // 0 gives a zero sweep instead of a division by zero.
                canvas.drawArc(oval, -90, max == 0 ? 0 : progress * -360 / max, false, arcPaint); // 根据进度画圆弧
                break;
            }
            case STYLE_FILL: {
                ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Zero progress draws no wedge at all.
                if (progress != 0)
                    canvas.drawArc(oval, -90, max == 0 ? 0 : progress * -360 / max, true, arcPaint); // 根据进度画圆弧
                break;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so layout width and height from XML have no effect on the
        // measured size.
        int mWidth = DensityUtils.dpToPx(context,100); // 宽
        int mHeight = DensityUtils.dpToPx(context,100); // 高
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * This and the other plain setters only store the value; it appears on the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized void setMax(int max) {
        // Negatives are rejected; lowering max does not reclamp the current progress, which can
        // exceed max until the next setProgress.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so setProgress(40) with max 30 stores 30; after the clamp
        // the following check always holds, so every non-negative call stores a value and posts a
        // redraw.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets this run off the UI thread; onDraw then runs on the UI thread.
            postInvalidate();
        }
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
