/*
 * Settings screen that shows whether notifications are on, opens the system app-details page, and
 * clears caches once storage permission is granted. onCreate binds the views and then initViews
 * registers for events, resolves the cache and download folders, builds the confirm dialog and
 * wires the click listeners. Tapping the clean-cache row asks for WRITE_EXTERNAL_STORAGE through
 * AndPermission, and the result goes to getMultiYes or getMultiNo by request code. Confirming the
 * dialog clears the app cache, Glide's memory and disk caches, and the download folder. onResume
 * refreshes the notification label, so it is current after the user comes back from system
 * settings.
 */
package com.renvitro.mobileticket.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.dialog.CommonDialog3;
import com.renvitro.mobileticket.eventbus.event.CleanCacheEvent;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.utils.CacheUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_notification)
    LinearLayout mLlNotification;
    @BindView(R.id.tv_notification)
    TextView mTvNotification;
    @BindView(R.id.clean_cache)
    LinearLayout mLlCleanCache;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    private File cacheDir;
    private File downloadDir;
    private CommonDialog3 clearCacheDialog;
    private final int permissionRequestCode = 54132;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // initViews must run after ButterKnife.bind, because it dereferences the bound views at
        // once (mTvNotification in updateNotificationStatus, then the three click targets).
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the state here picks up any change the user made on the app-details page
        // opened by openAppSettings.
        updateNotificationStatus();
    }

    /**
     * 请求存储权限
     *
     */
    private void requestStoragePermission() {
        // The clear-cache dialog appears only from the granted callback.
        AndPermission.with(this).requestCode(permissionRequestCode).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(this).start();
    }

    /**
     * A plain denial shows nothing and the user can tap again; only a permanent denial shows the
     * two-button dialog, whose confirm button opens this app's details page in system settings.
     */
    @PermissionNo(permissionRequestCode)
    private void getMultiNo(@NonNull List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            CommonDialog dialog = new CommonDialog(this, CommonDialog.TYPE_DOUBLE);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.resetCancelTextColor();
            dialog.setContentText(getString(R.string.permissionno_msg2));
            dialog.setConfirmText(getString(R.string.Menu_Setting));
            dialog.setCancelText(getString(R.string.cancel_));
            dialog.setCancelClickListener(new CommonDialog.CancelListener() {
                @Override
                public void onCancel() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();

                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Uri.fromParts("package", name, null) builds the same package:<name> URI that
                    // openAppSettings builds with Uri.parse.
                    intent.setData(Uri.fromParts("package", SettingActivity.this.getPackageName(), null));
                    SettingActivity.this.startActivity(intent);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * clearCacheDialog is created in initViews before any click listener is set, so it is never
     * null when this runs; the isShowing check stops a repeated grant from showing it twice.
     */
    @PermissionYes(permissionRequestCode)
    private void getMultiYes(@NonNull List<String> permissions) {
        if (!clearCacheDialog.isShowing()) {
            clearCacheDialog.show();
            clearCacheDialog.setTipsVisible(false);
            clearCacheDialog.setContentText("确定清除本地缓存?");
            clearCacheDialog.setServiceVisible(false);
        }
    }

    private void initViews() {
        updateNotificationStatus();

        // The isRegistered guard keeps this subscriber from being registered a second time.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }

        cacheDir = new File(getApplicationContext().getCacheDir().getAbsolutePath());
        // The app's own downloads folder, where its apk downloads are saved. Confirming the
        // clear-cache dialog deletes it.
        downloadDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString());

        CacheUtils.getDirSize(cacheDir);
        CacheUtils.getDirSize(downloadDir);

        // One dialog instance is kept for the activity's lifetime and reused by getMultiYes on
        // every grant.
        clearCacheDialog = new CommonDialog3(this);

        mLlBack.setOnClickListener(this);
        mLlNotification.setOnClickListener(this);
        mLlCleanCache.setOnClickListener(this);
        clearCacheDialog.setOnCancelClickListener(new CommonDialog3.CancelClickListener() {
            @Override
            public void onCancel() {
                clearCacheDialog.dismiss();
            }
        });
        // Confirm first clears the app cache and Glide's memory cache on the calling thread, then
        // branches on whether that thread is the main looper.
        clearCacheDialog.setOnConfirmClickListener(new CommonDialog3.ConfirmClickListener() {
            @Override
            public void onConfirm() {
                CacheUtils.clearCache(SettingActivity.this);
                Glide.get(SettingActivity.this).clearMemory();
                if (Looper.myLooper() == Looper.getMainLooper()) { // 内存缓存只能在主线程中清理，磁盘缓存放到子线程
                    Glide.get(SettingActivity.this).clearMemory();
                    // Glide's disk cache must be cleared off the main thread, so this worker
                    // clears it, clears the app cache again, deletes downloadDir, and posts
                    // CleanCacheEvent(true) for setCacheSize.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.get(SettingActivity.this).clearDiskCache();
                            CacheUtils.clearCache(SettingActivity.this);
                            CacheUtils.deleteDir(downloadDir);
                            CleanCacheEvent event = new CleanCacheEvent(true);
                            EventBusProvider.getEventBus().post(event);
                        }
                    }).start();
                } else {// 已在子线程中，直接清理
                    CacheUtils.clearCache(SettingActivity.this);
                    CacheUtils.deleteDir(downloadDir);
                    Glide.get(SettingActivity.this).clearDiskCache();
                }
                // The dialog closes right away, without waiting for the worker thread to finish.
                clearCacheDialog.dismiss();
            }
        });
    }

    /**
     * ThreadMode.MAIN hands the event, posted from the worker thread, to this method on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCacheSize(CleanCacheEvent event) {
        event.isFinish();
    }

    /**
     * 更新通知开关状态
     */
    public void updateNotificationStatus() {
        // API 26 and above use the app-wide importance, where IMPORTANCE_NONE means notifications
        // are blocked; older levels use areNotificationsEnabled. Both paths set the same two
        // labels.
        if (Build.VERSION.SDK_INT >= 26) {
            if (NotificationManagerCompat.from(this).getImportance() != NotificationManager.IMPORTANCE_NONE) {
                mTvNotification.setText("已开启");
            } else {
                mTvNotification.setText("去开启");
            }
        } else {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                mTvNotification.setText("已开启");
            } else {
                mTvNotification.setText("去开启");
            }
        }
    }

    /**
     * 进入应用详情设置界面
     */
    public void openAppSettings() {
        // The package:<name> URI opens this app's own details page, where notifications can be
        // switched; onResume then refreshes the label.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_notification:
                openAppSettings();
                break;
            // This row does not clear anything directly: the confirm dialog appears only after the
            // permission is granted.
            case R.id.clean_cache:
                requestStoragePermission();
                break;

            default:
                break;
        }
    }
}
