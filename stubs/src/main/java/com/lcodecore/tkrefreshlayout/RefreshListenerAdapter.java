// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): refresh / load-more listener.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
