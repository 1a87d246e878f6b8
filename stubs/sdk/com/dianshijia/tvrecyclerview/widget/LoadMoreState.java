// Stand-in for the TV grid library com.dianshijia.tvrecyclerview (no registry serves it): load-more states.
package com.dianshijia.tvrecyclerview.widget;

/** States of a grid's load-more: idle (may ask for more), loading, or no more to load. */
public final class LoadMoreState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING_MORE = 1;
    public static final int STATE_NO_MORE = 2;

    private LoadMoreState() {
    }
}
