package com.renvitro.mobileticket.baseview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: AnimatedPageTransformer
 * @Description: 自定义翻页动画
 */
public abstract class AnimatedPageTransformer implements ViewPager.PageTransformer {

    private com.ccr.achengimagesilderlibrary.a.a_2 animationInterface;

    private HashMap positionHistory = new HashMap();
    boolean wasOffScreen;
    boolean wasCentered;

    /**
     * Fixed order: the base reset runs first, then the subclass transform, then the callbacks, so
     * transformItem always starts from the same baseline.
     */
    @Override
    public void transformPage(View page, float position) {
        applyTransformation(page, position);
        transformItem(page, position);
        dispatchAnimation(page, position);
    }

    protected abstract void transformItem(View view, float position);

    protected void dispatchAnimation(View page, float position) {
        if (animationInterface != null) {
            // Exact float comparison: only positions of exactly -1, 1 or 0 count as off-screen or
            // centred.
            if (position == -1 || position == 1) {
                animationInterface.c(page);
                wasOffScreen = true;
            } else if (position == 0) {
                animationInterface.d(page);
                wasCentered = true;
            }
            // Once both an edge and the centre have been seen, the history is cleared so each page
            // can record a fresh pair of samples.
            if (wasOffScreen && wasCentered) {
                positionHistory.clear();
                wasOffScreen = false;
                wasCentered = false;
            }
        }
    }

    protected void applyTransformation(View page, float position) {
        float pageWidth = page.getWidth();
        d.f.b.a_2.s(page, 0);
        d.f.b.a_2.t(page, 0);
        d.f.b.a_2.r(page, 0);
        d.f.b.a_2.u(page, 1);
        d.f.b.a_2.v(page, 1);
        d.f.b.a_2.p(page, 0);
        d.f.b.a_2.q(page, 0);
        d.f.b.a_2.z(page, 0);
        // The value passed is -pageWidth * position, e.g. -540 for a width of 1080 at position
        // 0.5, or 0 when isReversed().
        d.f.b.a_2.y(page, isReversed() ? 0 : -pageWidth * position);
        if (isFadeEnabled()) {
            // The value passed is 1 only strictly inside (-1, 1). Pages at or beyond an edge get
            // 0.
            d.f.b.a_2.o(page, position > -1.0f && position < 1.0f ? 1 : 0);
        } else {
            d.f.b.a_2.o(page, 1);
        }

        // Per page, only the first two positions strictly inside (-1, 1) are recorded. Later ones
        // are ignored until the history is cleared.
        if (animationInterface != null && (!positionHistory.containsKey(page) || ((ArrayList) positionHistory.get(page)).size() == 1) && position > -1.0f && position < 1.0f) {
            if (positionHistory.get(page) == null) {
                positionHistory.put(page, new ArrayList<Float>());
            }
            ((ArrayList) positionHistory.get(page)).add(position);
            if (((ArrayList) positionHistory.get(page)).size() == 2) {
                float start = (float) ((ArrayList) positionHistory.get(page)).get(0);
                // For example, samples 0.8 then 0.7 give start > 0 and direction -0.1, which calls
                // a. Samples -0.3 then -0.4 call b.
                float direction = (float) ((ArrayList) positionHistory.get(page)).get(1) - (float) ((ArrayList) positionHistory.get(page)).get(0);
                if (start > 0) {
                    if (direction > -1 && direction < 0) {
                        animationInterface.a(page);
                    } else {
                        animationInterface.b(page);
                    }
                } else {
                    if (direction > -1 && direction < 0) {
                        animationInterface.b(page);
                    } else {
                        animationInterface.a(page);
                    }
                }
            }
        }
    }

    protected boolean isReversed() {
        return false;
    }

    protected boolean isFadeEnabled() {
        return true;
    }

    public void setAnimationInterface(com.ccr.achengimagesilderlibrary.a.a_2 animationInterface) {
        this.animationInterface = animationInterface;
    }

}
