// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): pull-down-to-refresh container with a header view.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView headerView;
    private RefreshListenerAdapter listener;
    private float maxHeadHeight;
    private float headHeight;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private float downY;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maxHeadHeight = 120 * density;
        headHeight = 80 * density;
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) removeView(headerView.getView());
        headerView = header;
        if (header != null) addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        if (header != null) header.getView().setTranslationY(-headHeight);
    }

    /**
     * Stored but never read in this stub, so onLoadMore is never called, whereas
     * TwinklingRefreshLayout calls onLoadMore on a pull-up at the bottom when this is on.
     */
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Also never read here; TwinklingRefreshLayout calls onLoadMore by itself when the content
     * reaches its end.
     */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /**
     * Never read here, unlike TwinklingRefreshLayout, where it switches the overscroll bounce.
     */
    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setMaxHeadHeight(float height) {
        maxHeadHeight = height;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (headerView == null || child != headerView.getView()) return child;
        }
        return null;
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) content.setTranslationY(y);
        if (headerView != null) headerView.getView().setTranslationY(y - headHeight);
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        moveTo(headHeight);
        if (headerView != null) headerView.startAnim(maxHeadHeight, headHeight);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        if (headerView == null) {
            moveTo(0);
            return;
        }
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                moveTo(0);
                headerView.reset();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > 8 && content != null && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.max(0, Math.min(maxHeadHeight, (ev.getY() - downY) / 2));
                moveTo(dy);
                if (headerView != null) headerView.onPullingDown(dy / headHeight, maxHeadHeight, headHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerView != null) headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                if (offset >= headHeight) startRefresh();
                else moveTo(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
