/*
 * Static wrappers that read colors, pixel sizes, drawables and strings from the Resources of the
 * given Context. An unknown id makes the platform call throw Resources.NotFoundException.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ResourceUtils {

	@ColorInt
	public static int getColor(Context context, @ColorRes int resId) {
		return context.getResources().getColor(resId);
	}

	public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
		// Rounds the scaled value to whole pixels but returns at least 1 for any non-zero value.
		// For example, 16dp at density 2.625 gives 42, while 0.2dp at density 2 gives 0.4, which
		// becomes 1.
		return context.getResources().getDimensionPixelSize(resId);
	}

	/** Loads a drawable with its bounds set to its intrinsic size. */
	public static Drawable getDrawable(Context context, @DrawableRes int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// A drawable with no intrinsic size reports -1 for both dimensions, so it gets bounds (0,
		// 0, -1, -1).
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	@NonNull
	public static String getString(Context context, @StringRes int resId) {
		return context.getResources().getString(resId);
	}

	@NonNull
	public static String[] getStringArray(Context context, @ArrayRes int resId) {
		return context.getResources().getStringArray(resId);
	}
}
