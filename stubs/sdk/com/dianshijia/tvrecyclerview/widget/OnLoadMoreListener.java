// Stand-in for the TV grid library com.dianshijia.tvrecyclerview (no registry serves it): load-more listener.
package com.dianshijia.tvrecyclerview.widget;

/** Asked for the next page when the selection reaches the last row while the grid is idle. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
