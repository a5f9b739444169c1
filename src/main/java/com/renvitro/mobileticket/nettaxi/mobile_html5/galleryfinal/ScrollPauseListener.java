/*
 * Maps list scroll-state changes onto the subclass's pauseLoading and resumeLoading; the
 * constructor flags choose whether a drag, a fling, or both pause loading.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal;

import android.widget.AbsListView;

/**
 * 列表滚动时暂停图片加载, 停止时恢复
 */
public abstract class ScrollPauseListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public ScrollPauseListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resumeLoading();

    public abstract void pauseLoading();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stopping always resumes, even when loading was never paused. A drag or fling whose flag
        // is false makes no call, so loading keeps its previous state.
        if (scrollState == SCROLL_STATE_IDLE) {
            resumeLoading();
        } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll) || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            pauseLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
