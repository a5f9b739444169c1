/*
 * Switches an activity's status bar between a solid colour and a transparent bar drawn over the
 * content, and wires collapsing-toolbar screens so the bar changes as the app bar scrolls. The two
 * setup methods start with a transparent bar and stop the root view, app bar and collapsing
 * toolbar from fitting system windows. They then extend the toolbar under the status bar once and
 * attach an offset listener. That listener calls applyStatusBarColor when the app bar collapses
 * and setStatusBarBackgroundHidden when it expands. The window calls used here need API 21, which
 * the class annotation assumes.
 */
package com.renvitro.mobileticket.netcar.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

@TargetApi(21)
class StatusBarHelper {

    /**
     * Looks up the platform's status_bar_height dimension by name. An identifier of 0 means it was
     * not found, so the height falls back to 0 and callers add nothing.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            return context.getResources().getDimensionPixelOffset(resourceId);
        return 0;
    }

    static void applyStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be off and system bar backgrounds enabled, or setStatusBarColor
        // has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears any fullscreen-layout or light-status flags
        // left by setStatusBarBackgroundHidden or the API 23 branch.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The first child of the content frame is the activity's own root view. Turning off its
        // fitsSystemWindows and re-requesting insets makes it lay out again without status bar
        // padding. If no content view has been set, the child is null and this step is skipped.
        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * Each call adds one more offset listener; only the toolbar resize below is guarded against
     * repeats.
     */
    static void setupCollapsingToolbarWithColor(final Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, final int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Replaces the collapsing toolbar layout's own insets handling with a listener that passes
        // insets through unchanged, so the toolbar padding added below is what clears the status
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(collapsingToolbar, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets;
            }
        });

        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        collapsingToolbar.setFitsSystemWindows(false);
        // Requires the collapsing toolbar to have at least one child.
        collapsingToolbar.getChildAt(0).setFitsSystemWindows(false);
        collapsingToolbar.setStatusBarScrimColor(color);

        toolbar.setFitsSystemWindows(false);
        // Grow the toolbar by the status bar height only once; the tag marks it as done
        if (toolbar.getTag() == null) {
            // The cast requires the toolbar to be a direct child of CollapsingToolbarLayout. For
            // example, a 168-pixel toolbar with a 72-pixel status bar becomes 240 pixels tall with
            // 72 extra top padding, keeping its content below the bar.
            FrameLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusHeight = getStatusBarHeight(activity);
            lp.height += statusHeight;
            toolbar.setLayoutParams(lp);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            // Any non-null tag counts as done, so a tag set on the toolbar elsewhere also skips
            // the resize.
            toolbar.setTag(true);
        }

        // Switch the status bar style when the toolbar collapses past the scrim trigger
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private static final int STATE_COLLAPSED = 1;
            private static final int STATE_EXPANDED = 0;
            // The state starts at 0, the expanded value, so the first callback while expanded
            // changes nothing; each branch runs only when the state changes.
            private int state;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the app bar has scrolled further than the scrim trigger height.
                // With a trigger of 200, an offset of -201 counts as collapsed and -200 does not.
                if (Math.abs(verticalOffset) > collapsingToolbar.getScrimVisibleHeightTrigger()) {
                    if (state != STATE_COLLAPSED) {
                        state = STATE_COLLAPSED;
                        applyStatusBarColor(activity, color);
                    }
                } else {
                    if (state != STATE_EXPANDED) {
                        state = STATE_EXPANDED;
                        setStatusBarBackgroundHidden(activity, true);
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as setupCollapsingToolbarWithColor. The difference is that on API 23
     * and later the collapsed state uses a light status bar style, so status icons are drawn dark
     * over the colour.
     */
    static void setupCollapsingToolbarWithSdkColor(final Activity activity, final AppBarLayout appBarLayout, final CollapsingToolbarLayout collapsingToolbar, final Toolbar toolbar, final int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewCompat.setOnApplyWindowInsetsListener(collapsingToolbar, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets;
            }
        });

        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);

        toolbar.setFitsSystemWindows(false);
        // Grow the toolbar by the status bar height only once; the tag marks it as done
        if (toolbar.getTag() == null) {
            FrameLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusHeight = getStatusBarHeight(activity);
            lp.height += statusHeight;
            toolbar.setLayoutParams(lp);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(true);
        }
        collapsingToolbar.setFitsSystemWindows(false);
        collapsingToolbar.getChildAt(0).setFitsSystemWindows(false);
        collapsingToolbar.setStatusBarScrimColor(color);
        // Switch the status bar style when the toolbar collapses past the scrim trigger
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private static final int STATE_COLLAPSED = 1;
            private static final int STATE_EXPANDED = 0;
            private int state;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > collapsingToolbar.getScrimVisibleHeightTrigger()) {
                    if (state != STATE_COLLAPSED) {
                        state = STATE_COLLAPSED;
                        // On API 23 and later the colour is set directly and LAYOUT_FULLSCREEN is
                        // kept, so content stays under the bar. Older versions use
                        // applyStatusBarColor, which sets no light-icon flag.
                        if (Build.VERSION.SDK_INT >= 23) {
                            activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            activity.getWindow().setStatusBarColor(color);
                        } else {
                            applyStatusBarColor(activity, color);
                        }
                    }
                } else {
                    if (state != STATE_EXPANDED) {
                        state = STATE_EXPANDED;
                        if (Build.VERSION.SDK_INT >= 23) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                        setStatusBarBackgroundHidden(activity, true);
                    }
                }

            }
        });
    }

    /**
     * Passing true gives a transparent bar with content laid out beneath it. Passing false turns
     * on translucent status and resets the UI visibility flags to 0.
     */
    static void setStatusBarBackgroundHidden(Activity activity, boolean hidden) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hidden) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

}
