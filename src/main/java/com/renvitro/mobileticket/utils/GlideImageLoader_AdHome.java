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
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888. def_home_ad is
        // passed to three builder calls.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .w(true).z(true)
                .Q(R.drawable.def_home_ad)
                .M(R.drawable.def_home_ad)
                .O(R.drawable.def_home_ad)
                 .bitmapConfig(Bitmap.Config.RGB_565)
                 .E(new com.nostra13.universalimageloader.core.j.d_2(8))
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage("file://"+path.toString(), imageView, options);
    }
}
