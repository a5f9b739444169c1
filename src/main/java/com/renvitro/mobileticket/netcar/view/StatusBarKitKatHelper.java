/*
 * Colours the status bar on older Android versions by making it translucent and laying a tagged,
 * coloured View of the status bar's height into the window's decor view. applyStatusBarColor is
 * the core path: it sets the translucent flag, then finds or creates the overlay and paints it.
 * The collapsing-toolbar methods call it and give the toolbar scrim the same colour. The overlay
 * is found again by its tag on later calls, so these methods add it to a decor view only once.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar colouring for API 19 and 20: a translucent status bar with a coloured view of the
 * status bar's height laid over it.
 */
class StatusBarKitKatHelper {

    /**
     * Marks the overlay view, so later calls reuse it instead of stacking new views.
     */
    private static final String TAG_STATUS_BAR = "statusBarKitKatView";

    static void setTranslucentStatusBarKitKat(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Can be called repeatedly. The first call creates the overlay, adds it and passes its height
     * to StatusBarUtil.setStatusBarPadding. Later calls only change the background colour.
     */
    static void applyStatusBarColor(Activity activity, int color) {
        setTranslucentStatusBarKitKat(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View statusBar = decor.findViewWithTag(TAG_STATUS_BAR);
        if (statusBar == null) {
            statusBar = new View(activity);
            statusBar.setTag(TAG_STATUS_BAR);
            // Reads the framework's status_bar_height dimension. getIdentifier returns 0 when it
            // is missing, and the height then falls back to StatusBarUtil.dp2px(activity, 24).
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : StatusBarUtil.dp2px(activity, 24);
            decor.addView(statusBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Runs only when the overlay is created, so this step happens once per decor view and
            // uses the overlay's own height.
            StatusBarUtil.setStatusBarPadding(activity, height);
        }
        statusBar.setBackgroundColor(color);
    }

    /**
     * Paints the status bar overlay and the collapsing layout's content scrim with one colour, so
     * the collapsed bar matches the status bar above it.
     */
    static void setupCollapsingToolbarWithColor(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        applyStatusBarColor(activity, color);
        collapsingToolbarLayout.setContentScrimColor(color);
    }

    /**
     * Same as setupCollapsingToolbarWithColor; every argument is forwarded unchanged.
     */
    static void setupCollapsingToolbarWithSdkColor(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int color) {
        setupCollapsingToolbarWithColor(activity, appBarLayout, collapsingToolbarLayout, toolbar, color);
    }
}
