/*
 * Static shortcuts to Glide for the singleton, its photo cache directories and request managers.
 * Each with method passes its argument to the matching Glide.with overload and casts the returned
 * manager to GlideRequests, so the cast throws ClassCastException unless the app's Glide setup
 * returns that type. initGlide and tearDownGlide replace or reset the Glide singleton and are
 * marked for tests only.
 */
package com.renvitro.mobileticket.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideUtils {

  /**
   * Private so this class of static methods is never instantiated.
   */
  private GlideUtils() {
  }

  public static Glide getGlide(Context context) {
    return Glide.get(context);
  }

  @androidx.annotation.Nullable
  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @androidx.annotation.Nullable
  public static File getCacheDirByName(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlide(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDownGlide() {
    Glide.tearDown();
  }

  public static GlideRequests withActivity(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests withFragment(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests withContext(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests withView(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static GlideRequests withSupportFragment(androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests withFragmentActivity(FragmentActivity fragmentActivity) {
    return (GlideRequests) Glide.with(fragmentActivity);
  }
}
