/*
 * Turns the ViewPager's horizontal page change into a vertical slide.
 */
package com.renvitro.mobileticket.baseview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下滑动的翻页动画（文字轮播广告）
 */
public class SlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // This cancels the pager's sideways offset and shifts by page height instead: position 1
        // sits one page below, and -1 one page above.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
