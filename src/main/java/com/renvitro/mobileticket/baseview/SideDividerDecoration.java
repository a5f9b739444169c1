/*
 * Item decoration built on Y_DividerItemDecoration with a given line size and color; for every
 * item position it returns the same side flags, with the first two false and the last two true.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * @ClassName: SideDividerDecoration
 */
public class SideDividerDecoration extends Y_DividerItemDecoration {

    public SideDividerDecoration(Context context, int lineSize, @ColorInt int color) {
        super(context, lineSize, color);
    }

    // 重写getItemSidesIsHaveOffsets()，主要用来设置是否需要绘制分割线
    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        // 每一项都使用相同的设置
        return new boolean[]{false,false,true, true};
    }
}
