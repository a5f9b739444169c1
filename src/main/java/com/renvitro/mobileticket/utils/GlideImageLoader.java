/*
 * Banner image loader that loads each path through GlideUtils, fit-centred, and shows the same ad
 * drawable while loading and on failure.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.renvitro.mobileticket.R;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        GlideUtils.withContext(context).load(path).fitCenter()
                .placeholder(R.drawable.bg_home_ad_error)
                .error(R.drawable.bg_home_ad_error)
                .into(imageView);
    }


}
