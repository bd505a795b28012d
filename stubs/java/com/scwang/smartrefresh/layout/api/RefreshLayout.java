/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface: what the refresh and load-more
 * listeners call to end the action they were given.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    /** 结束加载，下次上拉仍加载更多。 */
    RefreshLayout finishLoadMore();

    /** 结束加载，并且不再加载更多，直到下次刷新。 */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
