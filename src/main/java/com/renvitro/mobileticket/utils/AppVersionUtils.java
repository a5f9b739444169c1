/*
 * Reads versionName and versionCode of any installed package through PackageManager; each getter
 * throws NameNotFoundException when the package is not installed, and getInstalledVersionCode just
 * returns getVersionCode.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppVersionUtils {

    public static String getVersionName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }

    public static int getVersionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for basic package info only.
        return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }

    public static int getInstalledVersionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return getVersionCode(context, packageName);
    }
}
