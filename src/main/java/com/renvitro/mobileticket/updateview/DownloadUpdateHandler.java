/*
 * Default update handler that downloads the new app package and installs it. checkAndUpdate first
 * hides the download notification's progress. If the package file already exists, it installs at
 * once. In wifi-only mode without wifi it returns silently. Otherwise it starts a download through
 * the manager, and the listener installs on completion. installUpdate is the override point for
 * custom install logic.
 */
package com.renvitro.mobileticket.updateview;

import com.renvitro.mobileticket.updateview.service.DownloadService;
import com.renvitro.mobileticket.updateview.util.AppVersionHelper;

import java.io.File;

//专门用于下载和安装的默认实现类
public class DownloadUpdateHandler extends UpdateHandler {
    @Override
    protected final void checkAndUpdate(final UpdateAppBean updateApp, final UpdateManager manager) {
        manager.getDownloadService().dismissNotificationProgress(true);

        if (AppVersionHelper.appFileExists(updateApp)) {//文件已经存在,直接安装
            installUpdate(updateApp, manager, AppVersionHelper.getAppFile(updateApp));
            return;
        }
        // When wifi-only is set and the device is not on wifi, nothing is downloaded and no update
        // prompt appears.
        if (updateApp.isOnlyWifi()) {
            //如果有此设置,则先判断WIFI是否已经打开,否则不提示更新
            if (!AppVersionHelper.isWifi(manager.getContext()))
                return;
        }

        // Only onDownloaded acts; the other callbacks are left empty, so progress and errors are
        // not shown by this handler.
        DownloadService.DownloadListener2 downloadListener = new DownloadService.DownloadListener2() {
            @Override
            public boolean onDownloaded(File file) {
                installUpdate(updateApp, manager, file);
                return false;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public boolean onFileExists(File file) {
                return false;
            }

            @Override
            public void onTotalSize(long total) {
            }

            @Override
            public void onError(String msg) {
            }
        };

        manager.download(downloadListener);
    }

    /**
     * 安装更新,开发者可重写此方法，实现自己的安装更新逻辑
     */
    protected void installUpdate(UpdateAppBean updateAppBean, UpdateManager updateAppManager, File appFile) {
        // The default ignores the bean and file and defers to the manager; overrides receive them
        // to install a specific file.
        updateAppManager.installApp();
    }
}
