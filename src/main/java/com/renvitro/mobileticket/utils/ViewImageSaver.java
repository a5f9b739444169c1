/*
 * Lays a view out at a fixed size, draws it into a bitmap and writes that bitmap as a JPEG into
 * the shared image collection through MediaStore.
 */
package com.renvitro.mobileticket.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * 把视图画成图片并存入相册
 */
public class ViewImageSaver {

    /**
     * EXACTLY specs force the measured size to width by height, and layout at the origin gives the
     * view those bounds, so a view never attached to a window still draws at that size.
     */
    public static void measureAndLayoutView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Bitmap getViewBitmap(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out yields
        // a 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Uri saveBitmapToGallery(Bitmap bitmap, String name, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns null when no row could be created; then nothing is written and null is
        // returned.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 90 on the JPEG scale of 0 to 100; the stream is closed by
            // try-with-resources.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return uri;
    }
}
