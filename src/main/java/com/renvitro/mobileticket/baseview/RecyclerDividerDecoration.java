package com.renvitro.mobileticket.baseview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName: RecyclerDividerDecoration
 * @Description: RecyclerView 自定义分割线
 */
public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height of divider line.
     */
    protected int dividerHeight;
    /**
     * Left padding of divider line.
     */
    protected int leftPadding;
    /**
     * Paint of divider line.
     */
    protected Paint dividerPaint;

    /**
     * Construct for RecyclerDividerDecoration.
     */
    public RecyclerDividerDecoration() {
        // A colour of 0 is fully transparent, so the divider takes space but draws nothing visible
        // until a colour is given.
        this(0);
    }

    /**
     * Construct for RecyclerDividerDecoration.
     *
     * @param color Color of divider line.
     */
    public RecyclerDividerDecoration(@ColorInt int color) {
        leftPadding = 0;
        // The default divider is 1 px high and starts at the item's left edge.
        dividerHeight = 1;

        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setDither(true);
    }

    /**
     * Override to decide whether to draw divider line.
     *
     * @param position Position of item.
     * @return True if should draw divider line. False, else.
     */
    public boolean shouldDrawDivider(int position) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved below every item, including the last and those where shouldDrawDivider
        // is false.
        outRect.set(0, 0, 0, getDividerHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int dividerHeight = getDividerHeight();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With zero or one child, the loop below draws nothing.
        int childCount = layoutManager.getChildCount();

        Rect dividerRect = new Rect();
        // no divider is drawn below the last child
        for (int index = 0; index < childCount - 1; index++) {
            View child = layoutManager.getChildAt(index);

            int itemPosition = parent.getChildAdapterPosition(child);
            if (shouldDrawDivider(itemPosition)) {
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                int startX = child.getLeft();
                // The divider starts under the bottom margin, filling exactly the space reserved
                // in getItemOffsets.
                int startY = child.getBottom() + layoutParams.bottomMargin;

                // The padding is asked per item position, so overrides can indent some rows
                // differently.
                startX += getLeftPadding(itemPosition);

                // The divider spans from the padded left edge to the child's right edge, ignoring
                // the parent's padding.
                dividerRect.set(startX, startY, child.getRight(), startY + dividerHeight);
                canvas.drawRect(dividerRect, dividerPaint);
            }
        }
    }

    /**
     * Gets height of divider line.
     *
     * @return Height of divider line.
     */
    public int getDividerHeight() {
        return dividerHeight;
    }

    /**
     * Sets height of divider line.
     *
     * @param height Height of divider line.
     * @return This RecyclerDividerDecoration.
     */
    public RecyclerDividerDecoration setDividerHeight(int height) {
        // No range check is done. A different height changes both the reserved space and the drawn
        // rect on the next layout.
        dividerHeight = height;
        return this;
    }

    /**
     * Override to decide the left padding of divider line.
     *
     * @param position Position of item.
     * @return Left padding of divider line.
     */
    public int getLeftPadding(int position) {
        return leftPadding;
    }

    /**
     * Specifies left padding of divider line.
     *
     * @param paddingLeft Left padding of divider line.
     * @return This RecyclerDividerDecoration
     */
    public RecyclerDividerDecoration setLeftPadding(int paddingLeft) {
        leftPadding = paddingLeft;
        return this;
    }

}
