/*
 * A ListView with pull-down refresh and pull-up load more, built from an XListViewHeader and an
 * XListViewFooter. onTouchEvent turns finger movement into header height or footer bottom margin
 * and, on release, decides whether to call the XListViewListener's onRefresh or onLoadMore. A
 * Scroller then animates the header or footer back, driven from computeScroll. The list registers
 * itself as its own scroll listener to keep totalItemCount, and forwards every callback to the
 * caller's listener. Callers clear the refreshing and loading flags with the stop, complete or
 * finish methods. While loading is set, releasing a pull cannot start another load; while
 * refreshing is set, the header's state stays put and the header is held open at its content
 * height.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BeforeOrderActivity;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * A drag is divided by this before it moves the header or footer: a 90 px finger move gives 90
     * / 1.8 = 50 px.
     */
    private final static float OFFSET_RATIO = 1.8f;// support iOS like pull
    private final static int SCROLL_DURATION = 400; // scroll back duration
    /**
     * Compared against the footer's bottom margin in pixels. Above 50, the footer state becomes 1
     * and a release starts loading.
     */
    private final static int FOOTER_TRIGGER_HEIGHT = 50;// scroll load more height threshold value
    private final static int HEADER_MODE = 0;
    /**
     * scrollMode holds one of these two values and tells computeScroll whether the Scroller's
     * value goes to the header height or to the footer margin.
     */
    private final static int FOOTER_MODE = 1;


    private float lastY = -1; // save event y
    private AbsListView.OnScrollListener scrollListener; // user's scroll listener
    private XListViewListener listener;
    private XListViewHeader header;
    private RelativeLayout headerContent;
    private XListViewFooter footer;
    /**
     * Cached from onScroll and compared with getLastVisiblePosition to tell whether the last row
     * is on screen.
     */
    private int totalItemCount;

    /**
     * Stays 0 until the first global layout reads it. Both the refresh trigger and resetHeader
     * compare the header's visible height against it.
     */
    private int headerContentHeight; // content's height,used for refresh

    private boolean pullRefreshEnabled = true; // default true
    private boolean pullLoadEnabled; // default false
    private boolean refreshing = false; // is refreshing.
    private boolean loading; // is loading more.
    private boolean adapterAttached = false; // record whether Adapter has been attached

    private Scroller scroller; // used for scroll back
    private int scrollMode;//default HEADER_MODE or FOOTER_MODE
    /**
     * 需要去百科车票截断之前车票的标识
     */
    private boolean beforeTag = true;
    private boolean footerFinished = false;
    private Context context;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public interface XListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * a interface, we need interacte with UI
     */
    public interface XScrollListener extends OnScrollListener {
        public void onXScroll(View view);
    }

    /**
     * init
     */
    private void init(Context context) {
        this.context = context;
        scroller = new Scroller(context, new DecelerateInterpolator());
        // super is used because the override below only stores the caller's listener. Going
        // through it would store this as scrollListener, and onScroll would then call itself
        // without end.
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);
        footer = new XListViewFooter(context);

        // init header height
        ViewTreeObserver observer = header.getViewTreeObserver();
        // The height is read after the first layout, once the content has been measured, and the
        // listener removes itself so it runs only once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerContentHeight = headerContent.getHeight();
                // getViewTreeObserver removeGlobalOnLayoutListener is deprecated
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    private void notifyScrollChanged() {
        if (scrollListener instanceof XScrollListener) {
            XScrollListener cl = (XScrollListener) scrollListener;
            cl.onXScroll(this);
        }
    }


    private void resetFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollMode = FOOTER_MODE;
            // Animates the bottom margin from its current value back to 0: a margin of 80 gives
            // startScroll(0, 80, 0, -80, 400).
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void resetHeader() {
        int visiableHeight = header.getVisiableHeight();
        if (visiableHeight == 0)
            return;

        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && visiableHeight <= headerContentHeight)
            return;

        // default: scroll back to dismiss header.
        int finalHeight = 0;
        // is refreshing, just scroll back to show all the header.
        if (refreshing && visiableHeight > headerContentHeight)
            finalHeight = headerContentHeight;
        scrollMode = HEADER_MODE;
        // Example: content height 120 and visible height 200 while refreshing gives a scroll of
        // 120 - 200 = -80, so the header rests at 120. When not refreshing, the header scrolls
        // back to 0.
        scroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight, SCROLL_DURATION);
        invalidate();
    }


    private void startLoadMore() {
        // Set before the callback, so later pulls and releases don't start another load.
        loading = true;
        footer.setState(2);

        if (listener != null)
            listener.onLoadMore();

    }

    private void pullFooter(float deltaY) {
        // Example: a margin of 40 plus a delta of 15 gives 55, over the 50 px trigger, so the
        // state becomes 1. The margin is applied even while loading or when loading is disabled;
        // only the state is left alone.
        int bottomMargin = (int) deltaY + footer.getBottomMargin();
        //当前加载更多状态为"手动加载更多","点击加载","松开加载更多"
        if (pullLoadEnabled && !loading) {
            if (bottomMargin > FOOTER_TRIGGER_HEIGHT) {
                // exceed trigger height,ready to load
                footer.setState(1);
            } else {
                // not reached trigger height,prepare to manual loading.
                footer.setState(0);
            }
        }
        footer.setBottomMargin(bottomMargin);
    }

    /**
     * pull header to refresh
     *
     * @param deltaY
     */
    private void pullHeader(float deltaY) {
        // be same as footer,update margin only.
        header.setVisiableHeight((int) deltaY + header.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) { // update header.
            if (header.getVisiableHeight() > headerContentHeight) {
                // exceed trigger height,ready to refresh
                header.setState(1);
            } else {
                // not reached trigger height,pull to refresh
                header.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current value to the view picked by
        // scrollMode and posts another invalidate, which brings the next computeScroll.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == HEADER_MODE)
                header.setVisiableHeight(scroller.getCurrY());
            else
                footer.setBottomMargin(scroller.getCurrY());
            postInvalidate();
            notifyScrollChanged();
        }
        super.computeScroll();
    }

    /**
     * 设置已经加载所有数据
     */
    public void setNoMoreData() {
        footer.setState(4);
    }

    public void setBeforeTag(boolean beforeTag) {
        this.beforeTag = beforeTag;
        footer.setBeforeTag(beforeTag);
    }

    public void finishLoadMore() {
        // Acts only while loading and sets state 3. stopLoadMore sets state 0 instead, and
        // setLoadComplete sets state 3 without checking or clearing loading.
        if (loading) {
            loading = false;
            footerFinished = true;
            footer.setState(3);
        }
    }

    public void setLoading() {
        // Only sets the flag: the footer state is not changed and onLoadMore is not called.
        loading = true;
    }

    public void setLoadComplete() {
        footerFinished = true;
        footer.setState(3);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // send to user's listener
        this.totalItemCount = totalItemCount;

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    /**
     * 处理ListView布局上下拉刷新和加载更多事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float nextY = ev.getRawY();
                // Positive when the finger moves down: moving from 500 to 590 gives 90, and
                // pullHeader then gets 90 / 1.8 = 50.
                final float deltaY = nextY - lastY;
                lastY = nextY;

                // the first item is showing, header has shown or pull down.
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    pullHeader(deltaY / OFFSET_RATIO);
                    notifyScrollChanged();
                }
                // minus: hide the item(header has hided) || pull up.
                else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so that moving up grows the margin: a delta of -36 gives
                    // pullFooter(20).
                    pullFooter(-deltaY / OFFSET_RATIO);
                }
                break;
            // Every action other than down and move, such as up or cancel, ends the gesture here.
            default:
                lastY = -1; // reset
                /**
                 * 头部被下拉，此事件用于判定是否启用刷新功能 如果启用，展示header内容
                 */
                if (getFirstVisiblePosition() == 0) {

                    // invoke refresh
                    if (pullRefreshEnabled && header.getVisiableHeight() > headerContentHeight) {
                        // Set before onRefresh and resetHeader, so the header settles at its
                        // content height instead of closing. This check does not look at
                        // refreshing, so a new pull past the trigger calls onRefresh again.
                        refreshing = true;
                        header.setState(2);
                        if (listener != null)
                            listener.onRefresh();
                    }
                    resetHeader();
                }
                /**
                 * 底部被下拉，此事件用于判定是否启用加载更多功能 如果启用，展示footer内容
                 */
                else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled &&
                            footer.getBottomMargin() > FOOTER_TRIGGER_HEIGHT && !loading) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The event always goes on to ListView as well, so the list scrolls normally during and
        // outside pulls.
        return super.onTouchEvent(ev);
    }


    /**
     * 停止下拉刷新事件触发
     */
    public void completeRefresh() {
        // Unlike stopRefresh, this runs whether or not a refresh is active, and it also clears
        // footerFinished.
        refreshing = false;
        resetHeader();
        header.resetProgressDelayed();
        footer.setState(0);
        footerFinished = false;
    }

    /**
     * 停止上拉加载事件触发
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(0);
        }
    }

    /**
     * 停止下拉刷新事件触发
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeader();
            header.resetProgressDelayed();
            footer.setState(0);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the caller's listener. The list keeps this as its real listener and forwards
        // onScroll and onScrollStateChanged, plus onXScroll to an XScrollListener during header
        // pulls and scroll-back frames.
        scrollListener = l;
    }

    /**
     * 开启或关闭上拉加载事件
     *
     * @param enable 开启或关闭
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footer.hideContent();
            footer.setOnClickListener(null);
            //禁用底部加载监听器，去掉底部分割线
            setFooterDividersEnabled(false);
        } else {
            // Re-enabling clears loading and resets the footer to state 0, so a load still marked
            // as running no longer blocks pulls.
            loading = false;
            //显示底部加载内容控件
            footer.showContent();
            footer.setState(0);
            setFooterDividersEnabled(true);
            // both "pull up" and "click" will invoke load more.
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未加载百科车票时
                    if (footer.isShowingBeforeYear()) {
                        // Started from the context kept in init. The else branch starts loading
                        // exactly as a release past the trigger does.
                        Intent intent = new Intent(context, BeforeOrderActivity.class);
                        context.startActivity(intent);
                    }
                    //已加载百科车票时
                    else {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * 开启或关闭下拉刷新事件
     *
     * @param enable 开启或关闭
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            // Only the header content is hidden. pullHeader still changes the header height, but
            // no refresh fires on release because pullRefreshEnabled is false.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (!adapterAttached) {
            adapterAttached = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

}
