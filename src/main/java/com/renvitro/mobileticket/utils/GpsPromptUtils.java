/*
 * Prompts the user to turn on GPS and opens the system settings screen for it. showGpsPrompt asks
 * NetworkUtils whether GPS is on and, when it is off, shows a dialog whose confirm button calls
 * openLocationSettings. That method tries the location settings screen and falls back to the
 * general settings screen when no activity handles the first.
 */
package com.renvitro.mobileticket.utils;

import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
import static android.provider.Settings.ACTION_SETTINGS;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.netcar.dialog.CustomDialog;

public class GpsPromptUtils {
    /**
     * 开启GPS提示
     */
    public static void showGpsPrompt(Activity activity) {
        // NetworkUtils is initialised before its GPS status is read.
        NetworkUtils.initNetworkInfo();

        boolean gpsEnabled = NetworkUtils.isGpsEnabled(activity);

        if (!gpsEnabled) {
            Dialog dialog = null;
            if (!gpsEnabled)
                dialog = new CustomDialog(activity, 0)
                        .setTitleText(activity.getString(R.string.Prompt))
                        .setMessage(activity.getString(R.string.Prompt_OpGPS))
                        .setConfirmText(activity.getString(R.string.Bt_Open))
                        .setCancelText(activity.getString(R.string.Button_Cancel))
                        .setConfirmListener(sweetAlertDialog -> {
                            openLocationSettings(activity);
                            sweetAlertDialog.dismiss();
                        })
                        .setCancelListener(null);

            if (dialog != null) dialog.show();
        }
    }

    /**
     * 打开GPS设置页面，失败时打开系统设置
     */
    public static void openLocationSettings(Activity activity) {
        try {
            Intent intent = new Intent().setAction(ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 0, so any result reaches the activity's onActivityResult with that
            // code.
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent = new Intent().setAction(ACTION_SETTINGS);
                activity.startActivityForResult(intent, 0);
            } catch (Exception e) {
                // If even the general settings screen cannot open, the failure is only printed.
                e.printStackTrace();
            }
        }
    }


}
