/*
 * Holds image helpers: cropping an image with the system crop activity, writing a bitmap to a
 * file, and loading an asset image as a map marker bitmap. Only cropImage and saveBitmap go
 * through the shared instance; getAssetBitmap is static.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具: 系统剪裁、保存位图、读取 assets 图片
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The cropped bitmap comes back in the result intent, delivered to the activity's
     * onActivityResult under requestCode, because return-data is true.
     */
    public void cropImage(Activity activity, int requestCode, Uri uri, int aspectX, int aspectY, int outputX, int outputY, String format) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", format);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Quality 100 is the highest compression quality. The stream is closed by try-with-resources
     * whether or not compress succeeds. Returns compress's own result, or false when the file
     * cannot be opened or written.
     */
    public boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public static BitmapDescriptor getAssetBitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
