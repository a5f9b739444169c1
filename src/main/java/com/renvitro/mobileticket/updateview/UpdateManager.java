/*
 * Keeps the parsed answer in updateApp once the check succeeds, and download and installApp read
 * that same field, so both need a completed checkNewApp that found a newer version. A failed
 * request, or an answer without a newer version, ends quietly with no dialog.
 */
package com.renvitro.mobileticket.updateview;

import android.app.Activity;
import android.content.Context;

import com.renvitro.mobileticket.dialog.UpdateDialog;
import com.renvitro.mobileticket.updateview.service.DownloadService;
import com.renvitro.mobileticket.updateview.util.AppVersionHelper;

import java.util.Map;

/**
 * Asks the update URL for a newer version, shows UpdateDialog when there is one, and on confirm hands the
 * answer to the UpdateHandler, which downloads and installs the apk.
 */
public class UpdateManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final Map<String, String> params;
    private final DownloadService downloadService;
    private UpdateAppBean updateApp;

    public UpdateManager(Activity activity, HttpManager httpManager, String updateUrl, Map<String, String> params) {
        this.activity = activity;
        this.httpManager = httpManager;
        this.updateUrl = updateUrl;
        this.params = params;
        // The application context keeps the download service from holding on to the activity.
        this.downloadService = new DownloadService(activity.getApplicationContext());
    }

    public Context getContext() {
        return activity;
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }

    public void checkNewApp(final UpdateHandler handler) {
        httpManager.asyncPost(updateUrl, params, new HttpManager.StringCallback2() {
            @Override
            public void onSuccess(String response) {
                updateApp = handler.parseJson(response);
                // Stops when parsing gave null, the answer says no update, or the activity is
                // finishing, so no dialog is attached to a closing screen.
                if (updateApp == null || !updateApp.isUpdate() || activity.isFinishing()) {
                    return;
                }
                // The apk will be stored under this directory; AppVersionHelper.getAppFile builds
                // its path from it.
                updateApp.setTargetPath(activity.getExternalCacheDir().getAbsolutePath());
                final UpdateDialog dialog = new UpdateDialog(activity, updateApp.getUpdateLog());
                dialog.setOnGetClickListener(new UpdateDialog.OnGetClickListener() {
                    @Override
                    public void get() {
                        // The dialog closes before the handler takes over; the handler receives
                        // this manager so it can call download and installApp.
                        dialog.dismiss();
                        handler.checkAndUpdate(updateApp, UpdateManager.this);
                    }
                });
                dialog.show();
                dialog.setForceUpdate(!updateApp.isConstraint());
                dialog.updateCloseButton();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public void download(DownloadService.DownloadListener2 listener) {
        downloadService.download(updateApp, httpManager, listener);
    }

    public void installApp() {
        AppVersionHelper.installApp(activity, AppVersionHelper.getAppFile(updateApp));
    }
}
