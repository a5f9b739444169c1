/*
 * Opens the dialer with the number filled in. ACTION_DIAL only shows the number and does not place
 * the call.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打电话: 打开拨号界面并填好号码
 */
public class PhoneUtil {

    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from a context that is not an Activity, such as an application
        // context or a service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void call(Activity activity, String phoneNumber) {
        callPhone(activity, phoneNumber);
    }
}
