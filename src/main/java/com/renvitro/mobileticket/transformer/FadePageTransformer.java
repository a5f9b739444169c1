/*
 * Fades ViewPager pages by their distance from the centre. It first runs a delegate transformer,
 * then overrides the horizontal scale and sets alpha from the position. Alpha is minAlpha for
 * pages a full width or more away and rises linearly to 1 for the centred page.
 */
package com.renvitro.mobileticket.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 淡入淡出的ViewPager动画
 */
public class FadePageTransformer implements ViewPager.PageTransformer {
    /**
     * 默认最小透明度
     */
    public static final float ALPHA = 0.5f;
    /**
     * 动画方式
     */
    protected ViewPager.PageTransformer pageTransformer = ScalePageTransformer.INSTANCE;

    private static final float DEFAULT_ALPHA = 0.5f;
    private float minAlpha;

    public FadePageTransformer(){
        this(DEFAULT_ALPHA);
    }

    public FadePageTransformer(float minAlpha){
        this(minAlpha, ScalePageTransformer.INSTANCE);
    }

    public FadePageTransformer(ViewPager.PageTransformer pageTransformer){
        this(DEFAULT_ALPHA, pageTransformer);
    }

    public FadePageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        this.minAlpha = minAlpha;
        this.pageTransformer = pageTransformer;
    }


    /**
     * 转换页面
     * 该方法在一个视图被滑动时被调用。position参数表明这个页面相对屏幕的位置
     *
     * 描述上一页，当前页，下一页的变化
     * @param v        View Object
     * @param position 当前位置
     */
    @Override
    public void transformPage(View v, float position) {
        // A null delegate is skipped. applyScaleAndAlpha runs after the delegate, so any alpha or
        // horizontal scale the delegate sets is overwritten.
        if (pageTransformer != null){
            pageTransformer.transformPage(v, position);
        }

        applyScaleAndAlpha(v, position);
    }

    /**
     * 应用比例和透明度
     *
     * @param view     {@link View} 对象
     * @param position 位置信息
     */
    public void applyScaleAndAlpha(View view, float position) {
        view.setScaleX(0.999f);
        if (position < -1) {
            view.setAlpha(minAlpha);
        } else if (position <= 1) {
            if (position < 0) {
                // 左侧页面
                float factor = minAlpha + (1 - minAlpha) * (position + 1);
                view.setAlpha(factor);
            } else {
                // 右侧页面
                float factor = minAlpha + (1 - minAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        } else {
            view.setAlpha(minAlpha);
        }
    }
}
