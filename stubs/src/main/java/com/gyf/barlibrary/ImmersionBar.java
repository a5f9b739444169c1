// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): colours the status and navigation bars of an activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarColor(String color) {
        statusBarColor = android.graphics.Color.parseColor(color);
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        if (enable) activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (statusBarColor != null) window.setStatusBarColor(statusBarColor);
        if (navigationBarColor != null) window.setNavigationBarColor(navigationBarColor);
        if (fitsSystemWindows) {
            View content = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            if (content != null) content.setFitsSystemWindows(true);
        }
    }

    /**
     * Empty in this stub, unlike ImmersionBar, whose destroy releases the state it keeps for the
     * activity.
     */
    public void destroy() {
    }
}
