/*
 * A text view that sizes and places its four compound drawables itself, with sizes read from
 * styled attributes. On every size change it recomputes the bounds of each drawable that is
 * present and hands them back through setCompoundDrawables, which keeps those bounds. When
 * isAlignStart is false, the left and right drawables are moved up and the top and bottom
 * drawables are moved left by the offsets worked out in layoutDrawable.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renvitro.mobileticket.R;

/**
 * desc： custom drawable
 */
public class TextViewDrawable extends AppCompatTextView {
    /**
     * Read from isAlignStart, default true. When true, every drawable's bounds start at 0,0.
     */
    private boolean alignStart = true;
    private boolean pendingLayout = false;
    private int leftWidth;
    private int leftHeight;
    private int topWidth;
    private int topHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;
    private int viewWidth;
    private int viewHeight;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs, defStyleAttr);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // A size of 0 means the drawable's intrinsic size is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);

        leftWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftWidth, 0);
        topWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopWidth, 0);
        rightWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightWidth, 0);
        bottomWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomWidth, 0);

        leftHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftHeight, 0);
        topHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopHeight, 0);
        rightHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightHeight, 0);
        bottomHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomHeight, 0);

        alignStart = a.getBoolean(R.styleable.TextViewDrawable_isAlignStart, true);

        a.recycle();
    }

    /**
     * Positions 0 to 3 follow the getCompoundDrawables order used in onSizeChanged (left, top,
     * right, bottom). Left and right share one case, and top and bottom share the other.
     */
    private void layoutDrawable(Drawable drawable, int position, int width, int height) {
        if (width == 0) {
            width = drawable.getIntrinsicWidth();
        }

        if (height == 0) {
            height = drawable.getIntrinsicHeight();
        }

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        switch (position) {
            case 0:
            case 2:
                // Example, not aligned to start, with 3 lines of 40 px: -3*40/2 + 40/2 = -60 + 20
                // = -40, so the bounds move 40 px up. With one line the result is 0.
                top = alignStart ? top : -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                right = width;
                bottom = top + height;
                break;
            case 1:
            case 3:
                // Example with viewWidth 300 and width 40: -150 + 20 = -130, so the bounds move
                // 130 px left. This reads viewWidth, which onSizeChanged sets before calling here.
                left = alignStart ? left : -viewWidth / 2 + width / 2;
                right = left + width;
                bottom = height;
        }
        drawable.setBounds(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored before the drawables are laid out, because layoutDrawable reads viewWidth for the
        // top and bottom drawables.
        viewWidth = w;
        viewHeight = h;
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable topDrawable = drawables[1];
        Drawable rightDrawable = drawables[2];
        Drawable bottomDrawable = drawables[3];
        if (leftDrawable != null) {
            layoutDrawable(leftDrawable, 0, leftWidth, leftHeight);
        }

        if (topDrawable != null) {
            layoutDrawable(topDrawable, 1, topWidth, topHeight);
        }

        if (rightDrawable != null) {
            layoutDrawable(rightDrawable, 2, rightWidth, rightHeight);
        }

        if (bottomDrawable != null) {
            layoutDrawable(bottomDrawable, 3, bottomWidth, bottomHeight);
        }

        // setCompoundDrawables keeps the bounds set above; drawables that are absent stay null.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }
}
