/*
 * Base ViewPager page transformer. For each transformed page it first resets rotation, scale,
 * pivot and vertical translation, then lets the subclass apply its own effect in transformItem,
 * and finally reports appear and disappear events to an optional BaseAnimationInterface. By
 * default each page is translated back by its own scroll offset, so pages stay stacked in place
 * instead of sliding. Any page outside the open range -1 to 1 is made fully transparent. While a
 * listener is set, the first two positions seen for a page are recorded to judge which way it
 * moves, and that history is cleared once pages have reached both an edge and the center.
 */
package com.renvitro.mobileticket.baseview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ccr.achengimagesilderlibrary.Animations.BaseAnimationInterface;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: AnimatedPageTransformer
 * @Description: 自定义翻页动画
 */
public abstract class AnimatedPageTransformer implements ViewPager.PageTransformer {

    private BaseAnimationInterface animationInterface;

    /**
     * Keys are page views. Each value holds at most two positions sampled while the page was
     * strictly between -1 and 1, and a page with two samples gets no further prepare callbacks
     * until the map is cleared.
     */
    private HashMap positionHistory = new HashMap();
    /**
     * Shared across all pages rather than kept per page: set when any page lands exactly on -1 or
     * 1.
     */
    boolean wasOffScreen;
    boolean wasCentered;

    @Override
    public void transformPage(View page, float position) {
        // The reset must run before transformItem so subclass effects start from neutral
        // properties instead of building on the previous frame's values.
        applyTransformation(page, position);
        transformItem(page, position);
        dispatchAnimation(page, position);
    }

    protected abstract void transformItem(View view, float position);

    protected void dispatchAnimation(View page, float position) {
        if (animationInterface != null) {
            if (position == -1 || position == 1) {
                animationInterface.onCurrentItemDisappear(page);
                wasOffScreen = true;
            } else if (position == 0) {
                animationInterface.onNextItemAppear(page);
                wasCentered = true;
            }
            // Clearing lets the next swipe sample fresh directions for every page.
            if (wasOffScreen && wasCentered) {
                positionHistory.clear();
                wasOffScreen = false;
                wasCentered = false;
            }
        }
    }

    protected void applyTransformation(View page, float position) {
        float pageWidth = page.getWidth();
        ViewHelper.setRotationX(page, 0);
        ViewHelper.setRotationY(page, 0);
        ViewHelper.setRotation(page, 0);
        ViewHelper.setScaleX(page, 1);
        ViewHelper.setScaleY(page, 1);
        ViewHelper.setPivotX(page, 0);
        ViewHelper.setPivotY(page, 0);
        ViewHelper.setTranslationY(page, 0);
        // Cancels the ViewPager's own horizontal offset: a 1080-pixel page at position 0.5 gets
        // translationX -540, so it stays over the centered page.
        ViewHelper.setTranslationX(page, isReversed() ? 0 : -pageWidth * position);
        if (isFadeEnabled()) {
            ViewHelper.setAlpha(page, position > -1.0f && position < 1.0f ? 1 : 0);
        } else {
            ViewHelper.setAlpha(page, 1);
        }

        if (animationInterface != null && (!positionHistory.containsKey(page) || ((ArrayList) positionHistory.get(page)).size() == 1) && position > -1.0f && position < 1.0f) {
            if (positionHistory.get(page) == null) {
                positionHistory.put(page, new ArrayList<Float>());
            }
            ((ArrayList) positionHistory.get(page)).add(position);
            if (((ArrayList) positionHistory.get(page)).size() == 2) {
                float start = (float) ((ArrayList) positionHistory.get(page)).get(0);
                // For example, samples 0.8 then 0.7 give start > 0 and direction -0.1, which calls
                // onPrepareCurrentItemLeaveScreen. Samples -0.3 then -0.4 call onPrepareNextItemShowInScreen.
                float direction = (float) ((ArrayList) positionHistory.get(page)).get(1) - (float) ((ArrayList) positionHistory.get(page)).get(0);
                if (start > 0) {
                    if (direction > -1 && direction < 0) {
                        animationInterface.onPrepareCurrentItemLeaveScreen(page);
                    } else {
                        animationInterface.onPrepareNextItemShowInScreen(page);
                    }
                } else {
                    if (direction > -1 && direction < 0) {
                        animationInterface.onPrepareNextItemShowInScreen(page);
                    } else {
                        animationInterface.onPrepareCurrentItemLeaveScreen(page);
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

    public void setAnimationInterface(BaseAnimationInterface animationInterface) {
        this.animationInterface = animationInterface;
    }

}
