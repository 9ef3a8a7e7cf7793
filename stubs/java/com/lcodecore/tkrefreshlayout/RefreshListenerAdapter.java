// Stand-in for TwinklingRefreshLayout's listener (com.lcodecore.tkrefreshlayout), written from the project's calls.
package com.lcodecore.tkrefreshlayout;

/**
 * Told on the UI thread when a refresh or a load-more starts.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
