/*
 * Reads connectivity and GPS state from system services, and screen metrics from an activity's
 * display. isNetworkConnected forwards to isNetworkAvailable.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * Network and GPS state, and the screen metrics of an activity.
 */
public class NetworkUtils {

    /**
     * Set on each isNetworkAvailable call that reaches the connectivity manager, and cleared by
     * initNetworkInfo. The static field is shared by all callers.
     */
    private static NetworkInfo networkInfo;

    /** Forgets the connection read last, so the next check reads it again. */
    public static void initNetworkInfo() {
        networkInfo = null;
    }

    /**
     * False for a null context, a missing connectivity service, no active network, or a network
     * that is not yet connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Unlike the other methods, this one is an instance method, so it needs a NetworkUtils object.
     */
    public DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
