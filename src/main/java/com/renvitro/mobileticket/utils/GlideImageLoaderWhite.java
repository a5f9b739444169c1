/*
 * Banner image loader that loads each path through GlideUtils, fit-centred, and shows plain white
 * while loading and on failure.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.renvitro.mobileticket.R;

public class GlideImageLoaderWhite extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        GlideUtils.withContext(context).load(path).fitCenter()
                .placeholder(R.color.white).error(R.color.white)
                .into(imageView);
    }
}
