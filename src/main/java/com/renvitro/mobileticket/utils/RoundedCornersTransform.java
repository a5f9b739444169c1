/*
 * Glide bitmap transformation that rounds a picture's corners through TransformationUtils, with
 * the radius converted from dp to pixels. equals, hashCode and the disk cache key are all built
 * from that pixel radius. That way Glide's caches reuse results for equal radii and keep different
 * radii apart.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the picture by a radius given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.renvitro.mobileticket.utils.RoundedCornersTransform";
    /**
     * Converted once, with the density at construction time.
     */
    private final int radiusPx;

    public RoundedCornersTransform(Context context, int radiusDp) {
        radiusPx = DensityUtils.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Two transforms with the same pixel radius are equal even when built with different dp
        // values on different densities.
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both depend only on radiusPx. Any field added later must
        // go into equals, hashCode and the disk cache key alike.
        return ID.hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // A radius of 24 px writes the class ID followed by "24". Glide's disk cache tells results
        // apart by this key.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
