/*
 * Vertical dotted separator that draws sixteen white dots in a column, laid out on a grid 77 units
 * tall that is scaled to the view's height.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @ClassName: YKXCircleLineView
 * @Description: 小圆点竖着排列的分割线
 */
public class YKXCircleLineView extends View {
    private final Paint paint = new Paint();

    public YKXCircleLineView(Context context) {
        this(context, null);
    }

    public YKXCircleLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKXCircleLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = measureSize(100, heightMeasureSpec);
        // Width keeps a 4:77 ratio to height, so a height of 154 gives a width of 8. Height is the
        // spec size for EXACTLY or AT_MOST and 100 otherwise.
        int width = (int) (height/77f*4);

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

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        int framentHeight = 2;
        int framentWidth = 3;
        int totalHeight = 77;

        float baseY = (float) getHeight() / totalHeight;

        for (int i = 0; i <= 15; i++) {
            // Dot i is centered at 2(i+1)+3i+1.5 units with radius 1.5, so each dot is 3 units
            // wide and follows a 2-unit gap. At height 154 a unit is 2 pixels, and the first dot
            // sits at y 7 with radius 3.
            canvas.drawCircle(getWidth()/2f, baseY * framentHeight * (i + 1) + baseY * framentWidth * i + baseY * framentWidth / 2, baseY * framentWidth / 2, paint);
        }
    }
}
