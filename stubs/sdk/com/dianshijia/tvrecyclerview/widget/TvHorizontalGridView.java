// Stand-in for the TV grid library com.dianshijia.tvrecyclerview (no registry serves it): TvHorizontalGridView.
package com.dianshijia.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

/**
 * A leanback horizontal grid that reports focus leaving at its borders, asks for more items at its
 * last row, and hands the back key to a listener.
 */
public class TvHorizontalGridView extends HorizontalGridView {
    private final TvGridHelper helper;

    public TvHorizontalGridView(Context context) {
        this(context, null);
    }

    public TvHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new TvGridHelper(this);
    }

    public void setOverstepBorderListener(OnOverstepBorderListener listener) {
        helper.overstepListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        helper.loadMoreListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        helper.backListener = listener;
    }

    /** Whether focus entering the grid returns to the selected item (default) or to the nearest. */
    public void setEnableAutoSelected(boolean enable) {
        helper.autoSelected = enable;
    }

    public int getLoadMoreState() {
        return helper.loadMoreState;
    }

    public void setLoadMoreState(int state) {
        helper.loadMoreState = state;
    }

    /** A page came in and more may follow: load-more is idle again. */
    public void finishLoadMore() {
        helper.loadMoreState = LoadMoreState.STATE_IDLE;
    }

    /** The last page came in: no more is asked for until {@link #resetLoadMore}. */
    public void setNoMoreData() {
        helper.loadMoreState = LoadMoreState.STATE_NO_MORE;
    }

    /** The list starts again from its first page. */
    public void resetLoadMore() {
        helper.loadMoreState = LoadMoreState.STATE_IDLE;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return helper.focusSearch(focused, direction, super.focusSearch(focused, direction));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return helper.dispatchBack(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return helper.requestFocusInDescendants(direction, previouslyFocusedRect)
                || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
