/*
 * Connects ScrollPauseListener's pause and resume hooks to the Universal Image Loader singleton,
 * so image loading stops while the base class reports scrolling or flinging and starts again
 * afterwards.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.listener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.ScrollPauseListener;

public class ImagePauseScrollListener extends ScrollPauseListener {
    public ImagePauseScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void pauseLoading() {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resumeLoading() {
        ImageLoader.getInstance().resume();
    }
}
