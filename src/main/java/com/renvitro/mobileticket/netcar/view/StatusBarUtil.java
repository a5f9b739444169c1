/*
 * Colors the status bar and makes its icons dark across Android versions and two vendor systems.
 * Public methods check the SDK level and hand off to StatusBarHelper on 21 and above or
 * StatusBarKitKatHelper on 19 and 20, doing nothing below 19. setStatusBarColorCompat first tries
 * the vendor dark-icon hooks, which reach hidden window fields and methods by reflection and
 * report success as a boolean, and falls back to the standard light status bar flag on 23 and
 * above.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
  // Meizu: toggles dark status bar icons through private window flags
  static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark){
    boolean result = true;
    try {
      WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
      Field darkFlag = WindowManager.LayoutParams.class
              .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
      Field meizuFlags = WindowManager.LayoutParams.class
              .getDeclaredField("meizuFlags");
      darkFlag.setAccessible(true);
      meizuFlags.setAccessible(true);
      // The flag is a static field, so null is passed as the instance, while meizuFlags is read
      // from this window's attributes.
      int bit = darkFlag.getInt(null);
      int value = meizuFlags.getInt(attributes);
      if (dark) {
        value |= bit;
      } else {
        // XOR with all ones inverts the bit, and the AND then clears just that bit: for value
        // 0b0110 and bit 0b0100 the result is 0b0010.
        value &= (bit ^ 0xFFFFFFFF);
      }
      meizuFlags.setInt(attributes, value);
      // Writing the attributes back makes the window apply the changed flags.
      activity.getWindow().setAttributes(attributes);
    }
    catch (Exception e) {
      result = false;
      e.printStackTrace();
    }
    return result;
  }

  // MIUI: toggles dark status bar mode through the window's extra flags
  static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark)
  {
    boolean result = true;
    Class clazz = activity.getWindow().getClass();
    try {
      Class layoutParams = Class
              .forName("android.view.MiuiWindowManager$LayoutParams");
      int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
              .getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[] { Integer.TYPE, Integer.TYPE });
      if (dark) {
        // The same flag goes in as the second argument both times; passing the flag as the first
        // argument sets dark mode and passing 0 clears it.
        extraFlagField.invoke(activity.getWindow(), new Object[] {Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag) });
      } else {
        extraFlagField.invoke(activity.getWindow(), new Object[] {Integer.valueOf(0), Integer.valueOf(darkModeFlag) });
      }
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
    }
    return result;
  }

  static int dp2px(Context context, float dp) {
    // Scales by screen density and truncates: at density 1.5, 5 dp gives 7.5 and returns 7.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  static void setStatusBarPadding(Activity activity, int height)
  {
    ViewGroup viewGroup = activity.getWindow()
            .findViewById(android.R.id.content);
    // Any existing left, right and bottom padding of the content root is replaced by 0.
    viewGroup.setPadding(0, height, 0, 0);
  }

  public static void setStatusBarColor2(Activity activity, int statusColor)
  {
    if (Build.VERSION.SDK_INT >= 21)
      StatusBarHelper.applyStatusBarColor(activity, statusColor);
    else
      if (Build.VERSION.SDK_INT >= 19)
        StatusBarKitKatHelper.applyStatusBarColor(activity, statusColor);
  }

  public static void setCollapsingStatusBarColor(@NonNull Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, @ColorInt int statusBarColor)
  {
    if (Build.VERSION.SDK_INT >= 21)
      StatusBarHelper.setupCollapsingToolbarWithColor(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
    else
      if (Build.VERSION.SDK_INT >= 19)
        StatusBarKitKatHelper.setupCollapsingToolbarWithColor(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
  }

  public static void setCollapsingStatusBarBackground(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusBarColor)
  {
    if (Build.VERSION.SDK_INT >= 21)
      StatusBarHelper.setupCollapsingToolbarWithSdkColor(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
    else
      if (Build.VERSION.SDK_INT >= 19)
        StatusBarKitKatHelper.setupCollapsingToolbarWithSdkColor(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
  }

  public static void setStatusBarColorCompat(Activity activity, int statusColor)
  {
    if (Build.VERSION.SDK_INT >= 19) {
      // Short-circuit: the Meizu hook runs only when the MIUI one fails, and either success counts
      // as handled.
      boolean isDo = (setMiuiStatusBarDarkMode(activity, true)) || (setMeizuStatusBarDarkIcon(activity, true));
      if (isDo)
      {
        if (Build.VERSION.SDK_INT >= 21)
          activity.getWindow().setStatusBarColor(statusColor);
        else if (Build.VERSION.SDK_INT >= 19)
          setStatusBarColor2(activity, statusColor);
      }
      else if (Build.VERSION.SDK_INT >= 23)
      {
        // Reached only on 23 and above when neither vendor hook worked; below 23 without a hook
        // the bar is left unchanged.
        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(statusColor);

        View childView = ((ViewGroup)activity.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        if (childView != null) {
          // Marking the first content child as fitting system windows and requesting insets pads
          // it back below the status bar, offsetting the fullscreen layout flag.
          ViewCompat.setFitsSystemWindows(childView, true);
          ViewCompat.requestApplyInsets(childView);
        }
      }
    }
  }

  public static void setTranslucentStatusBarDefault(Activity activity)
  {
    setTranslucentStatusBar(activity, false);
  }

  public static void setTranslucentStatusBar(Activity activity, boolean hideStatusBarBackground)
  {
    if (Build.VERSION.SDK_INT >= 21)
      StatusBarHelper.setStatusBarBackgroundHidden(activity, hideStatusBarBackground);
    else
      if (Build.VERSION.SDK_INT >= 19)
        StatusBarKitKatHelper.setTranslucentStatusBarKitKat(activity);
  }
}
