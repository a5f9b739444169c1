// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration): draws divider lines on the sides each item asks for.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int lineWidth;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context, int lineWidthDp, int colorRGB) {
        lineWidth = (int) (lineWidthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(colorRGB);
    }

    /** left, top, right, bottom */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean[] s = getItemSidesIsHaveOffsets(parent.getChildAdapterPosition(view));
        outRect.set(s[0] ? lineWidth : 0, s[1] ? lineWidth : 0, s[2] ? lineWidth : 0, s[3] ? lineWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(v);
            if (pos == RecyclerView.NO_POSITION) continue;
            boolean[] s = getItemSidesIsHaveOffsets(pos);
            int l = v.getLeft(), t = v.getTop(), r = v.getRight(), b = v.getBottom();
            if (s[0]) c.drawRect(l - lineWidth, t, l, b, paint);
            if (s[1]) c.drawRect(l, t - lineWidth, r, t, paint);
            if (s[2]) c.drawRect(r, t, r + lineWidth, b, paint);
            if (s[3]) c.drawRect(l - (s[0] ? lineWidth : 0), b, r + (s[2] ? lineWidth : 0), b + lineWidth, paint);
        }
    }
}
