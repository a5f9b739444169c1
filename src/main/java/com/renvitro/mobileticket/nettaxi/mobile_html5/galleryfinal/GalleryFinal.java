/*
 * Starts image selection. openGalleryMuti stores the request code, options and callback in static
 * fields, then launches PhotoSelectActivity, which reads those fields and reports through the
 * callback. A second call before a result arrives replaces all three.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal;

import android.content.Context;
import android.content.Intent;

import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * 图片选择入口: 打开 PhotoSelectActivity, 选择结果交给回调
 */
public class GalleryFinal {
    static int requestCode;
    static FunctionConfig functionConfig;
    static OnHanlderResultCallback callback;

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.functionConfig = config;
        GalleryFinal.callback = callback;
        Context context = mApplication.getInstance();
        // Starting an activity from the application context rather than from an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, PhotoSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
