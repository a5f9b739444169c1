/*
 * Sets each page's horizontal scale to 0.999 whatever its position, and serves as
 * FadePageTransformer's shared, stateless default delegate.
 */
package com.renvitro.mobileticket.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 默认动画
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new ScalePageTransformer();

    @Override
    public void transformPage(View view, float position) {
        view.setScaleX(0.999f);
    }
}
