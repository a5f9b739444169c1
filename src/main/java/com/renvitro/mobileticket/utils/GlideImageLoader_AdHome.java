/*
 * Banner image loader that uses Universal Image Loader instead of Glide, treating each path as a
 * local file and drawing it with rounded corners.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.loader.ImageLoader;
import com.renvitro.mobileticket.R;

public class GlideImageLoader_AdHome extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Caches in memory and on disk, shows the same default drawable while loading, for an
        // empty URI and on failure, decodes as RGB_565 (no alpha, two bytes per pixel) and rounds
        // corners with radius 8.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.def_home_ad)
                .showImageForEmptyUri(R.drawable.def_home_ad)
                .showImageOnFail(R.drawable.def_home_ad)
                 .bitmapConfig(Bitmap.Config.RGB_565)
                 .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage("file://"+path.toString(), imageView, options);
    }
}
