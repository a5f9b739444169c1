// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview): a RecyclerView inside a SwipeRefreshLayout.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EasyRecyclerView extends FrameLayout {
    protected final SwipeRefreshLayout mPtrLayout;
    protected final RecyclerView mRecycler;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only FrameLayout here; the real EasyRecyclerView also reads its own
     * attributes, such as clip-to-padding and the empty, progress and error layouts, which this
     * stub ignores.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mPtrLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean isRefreshing) {
        mPtrLayout.setRefreshing(isRefreshing);
    }

    public void setRefreshing(boolean isRefreshing, boolean isCallbackListener) {
        mPtrLayout.setRefreshing(isRefreshing);
        if (isRefreshing && isCallbackListener && refreshListener != null) refreshListener.onRefresh();
    }
}
