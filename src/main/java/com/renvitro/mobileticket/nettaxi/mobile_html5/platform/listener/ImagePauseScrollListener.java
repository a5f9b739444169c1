package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.listener;

import com.nostra13.universalimageloader.core.d_2;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.ScrollPauseListener;

public class ImagePauseScrollListener extends ScrollPauseListener {
    public ImagePauseScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void pauseLoading() {
        d_2.x().N();
    }

    @Override
    public void resumeLoading() {
        d_2.x().O();
    }
}
