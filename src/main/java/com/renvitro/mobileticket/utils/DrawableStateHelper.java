package com.renvitro.mobileticket.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Gives an image view one drawable while it is in the given state and another otherwise.
 */
public class DrawableStateHelper {

    public static void setStateDrawables(Drawable otherDrawable, Drawable stateDrawable, int state, ImageView imageView) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, stateDrawable);
        drawable.addState(new int[]{}, otherDrawable);
        imageView.setImageDrawable(drawable);
    }
}
