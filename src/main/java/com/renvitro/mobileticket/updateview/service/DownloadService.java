/*
 * Wraps HttpManager.download for the update apk, mirroring each callback into a progress
 * notification and then into the caller's DownloadListener2. The constructor creates a
 * low-importance channel, and every notification reuses one fixed id, so each progress update
 * replaces the previous one and completion or failure removes it.
 */
package com.renvitro.mobileticket.updateview.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.renvitro.mobileticket.updateview.HttpManager;
import com.renvitro.mobileticket.updateview.UpdateAppBean;
import com.renvitro.mobileticket.updateview.util.AppVersionHelper;

import java.io.File;

/**
 * Downloads the new apk, showing its progress in a notification.
 */
public class DownloadService {
    private static final int NOTIFY_ID = 0x5f1;
    private static final String CHANNEL = "app_update";
    private final Context context;
    private final NotificationManager notificationManager;

    public DownloadService(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not duplicate it, so building several
        // DownloadService instances is harmless.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
    }

    public void dismissNotificationProgress(boolean dismiss) {
        // Passing false leaves the notification in place.
        if (dismiss) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    private void notifyProgress(int percent) {
        // The progress maximum is 100, so percent is expected on a 0–100 scale, and the bar is not
        // indeterminate.
        notificationManager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setProgress(100, percent, false)
                .build());
    }

    public void download(UpdateAppBean updateApp, HttpManager httpManager, final DownloadListener2 listener) {
        File target = AppVersionHelper.getAppFile(updateApp);
        // An existing file is reused only if the listener's onFileExists returns true; returning
        // false downloads again to the same path.
        if (target.exists() && listener.onFileExists(target)) {
            return;
        }
        httpManager.download(updateApp.getApkFileUrl(), target.getParent(), target.getName(), new HttpManager.DownloadCallback() {
            @Override
            public void onStart() {
                notifyProgress(0);
                listener.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                // The float is truncated for the notification, so 42.9 shows as 42, while the
                // listener still gets the exact value.
                notifyProgress((int) progress);
                listener.onTotalSize(total);
                listener.onProgress(progress, total);
            }

            @Override
            public void onComplete(File file) {
                // Both completion and error remove the notification before the listener is told.
                dismissNotificationProgress(true);
                listener.onDownloaded(file);
            }

            @Override
            public void onError(String msg) {
                dismissNotificationProgress(true);
                listener.onError(msg);
            }
        });
    }

    public interface DownloadListener2 {
        void onStart();

        void onProgress(float progress, long total);

        void onTotalSize(long total);

        boolean onDownloaded(File file);

        boolean onFileExists(File file);

        void onError(String msg);
    }
}
