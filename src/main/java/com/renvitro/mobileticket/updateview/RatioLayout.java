/*
 * FrameLayout that sizes one axis from the other by a ratio, 2.7 by default, set from XML
 * attributes or setters. With an exact width and RELATIVE_WIDTH, the height becomes width divided
 * by ratio. With an exact height and RELATIVE_HEIGHT, the width becomes height times ratio. In
 * both cases children are measured exactly to that size minus padding. Any other combination falls
 * back to normal FrameLayout measuring.
 */
package com.renvitro.mobileticket.updateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renvitro.mobileticket.R;

/**
 * 通过相对宽度/高度的指定比例设置自布局大小
 */
public class RatioLayout extends FrameLayout {
    private float ratio = 2.7f;
    public static final int RELATIVE_WIDTH = 0, RELATIVE_HEIGHT = 1;
    private int relative = RELATIVE_WIDTH;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        ratio = array.getFloat(R.styleable.RatioLayout_ratio, ratio);
        // When the attributes are absent, ratio keeps its field default of 2.7 and relative
        // defaults to RELATIVE_WIDTH.
        relative = array.getInt(R.styleable.RatioLayout_relative, RELATIVE_WIDTH);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);//测量模式
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (widthSpecMode == View.MeasureSpec.EXACTLY && relative == RELATIVE_WIDTH) {
            //重新测量，让子控件宽高精确
            height = (int) (width / ratio);
            int childWidth = width - getPaddingLeft() - getPaddingRight();
            int childHeight = height - getPaddingTop() - getPaddingBottom();
            measureChildren(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        } else if (heightSpecMode == View.MeasureSpec.EXACTLY && relative == RELATIVE_HEIGHT) {
            // Example: an exact height of 100 px with ratio 2.7 gives a width of (int)(100 * 2.7)
            // = 270.
            width = (int) (height * ratio);
            int childWidth = width - getPaddingLeft() - getPaddingRight();
            int childHeight = height - getPaddingTop() - getPaddingBottom();
            measureChildren(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        } else {
            // Reached when the governing axis is not EXACTLY, for instance wrap_content, so the
            // ratio is ignored.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Takes effect at the next measure pass; nothing here requests a new layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * A value other than the two constants matches neither ratio branch, so onMeasure uses the
     * default measuring.
     */
    public void setRelative(int relative) {
        this.relative = relative;
    }
}
