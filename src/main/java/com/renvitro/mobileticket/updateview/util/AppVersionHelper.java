/*
 * Keeps the update apk under one fixed name inside the bean's targetPath, so each download lands
 * on the same file, and starts the system installer for it.
 */
package com.renvitro.mobileticket.updateview.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.renvitro.mobileticket.updateview.UpdateAppBean;

import java.io.File;

/**
 * Where the new apk is kept, and installing it.
 */
public class AppVersionHelper {

    public static File getAppFile(UpdateAppBean updateApp) {
        return new File(updateApp.getTargetPath(), "appupdate.apk");
    }

    public static boolean appFileExists(UpdateAppBean updateApp) {
        // isFile is false for a missing path or a directory.
        return getAppFile(updateApp).isFile();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Wi-Fi counts only when the active network is also connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void installApp(Context context, File appFile) {
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", appFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI; NEW_TASK allows a non-activity
        // context to start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
