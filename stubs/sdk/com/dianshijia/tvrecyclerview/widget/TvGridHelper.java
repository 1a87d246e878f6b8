// Stand-in for the TV grid library com.dianshijia.tvrecyclerview (no registry serves it): the
// behaviour both grids share (border overstep, load-more, back key, focus entry).
package com.dianshijia.tvrecyclerview.widget;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shared work of {@link TvVerticalGridView} and {@link TvHorizontalGridView}. */
final class TvGridHelper {
    /** Overstep directions as the listeners get them. */
    static final int LEFT = 0;
    static final int UP = 1;
    static final int RIGHT = 2;
    static final int DOWN = 3;

    private final BaseGridView grid;
    OnOverstepBorderListener overstepListener;
    OnLoadMoreListener loadMoreListener;
    OnBackListener backListener;
    int loadMoreState = LoadMoreState.STATE_IDLE;
    boolean autoSelected = true;

    TvGridHelper(BaseGridView grid) {
        this.grid = grid;
        grid.addOnChildViewHolderSelectedListener(new androidx.leanback.widget.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                checkLoadMore(position);
            }
        });
    }

    static int direction(int focusDirection) {
        switch (focusDirection) {
            case View.FOCUS_LEFT:
                return LEFT;
            case View.FOCUS_UP:
                return UP;
            case View.FOCUS_RIGHT:
                return RIGHT;
            case View.FOCUS_DOWN:
                return DOWN;
            default:
                return -1;
        }
    }

    /** The grid's answer to a focus search: a move out of the grid goes to the listener first. */
    View focusSearch(View focused, int focusDirection, View found) {
        int dir = direction(focusDirection);
        if (dir < 0 || focused == null || overstepListener == null) {
            return found;
        }
        // A leanback grid answers a move it keeps at its edge with the focused view itself.
        if (found != null && found != focused && isInside(found)) {
            return found;
        }
        RecyclerView.ViewHolder holder = grid.findContainingViewHolder(focused);
        // It answers so in mid-row too, where the next item is not laid out yet and it scrolls there
        // itself: only an item at the edge oversteps.
        if (holder != null && !atEdge(holder.getAbsoluteAdapterPosition(), dir)) {
            return found;
        }
        Object presented = holder instanceof androidx.leanback.widget.ItemBridgeAdapter.ViewHolder
                ? ((androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) holder).getViewHolder() : null;
        if (overstepListener.onOverstepBorder(focused,
                presented instanceof app.ui.BaseBindingAdapter.BaseViewHolder ? (app.ui.BaseBindingAdapter.BaseViewHolder) presented : null, dir)) {
            return focused;
        }
        return found;
    }

    /**
     * Whether no item of the focused one's kind lies beyond it that way: first column for LEFT, and
     * so on (a horizontal grid is one row; spacers, of another kind, don't count).
     */
    boolean atEdge(int position, int dir) {
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position < 0 || position >= count) {
            return true;
        }
        int columns = grid instanceof TvVerticalGridView ? Math.max(((TvVerticalGridView) grid).columns, 1) : count;
        boolean across = dir == LEFT || dir == RIGHT;
        int step = across ? (dir == LEFT ? -1 : 1) : (dir == UP ? -columns : columns);
        int type = adapter.getItemViewType(position);
        for (int p = position + step; p >= 0 && p < count && (!across || p / columns == position / columns); p += step) {
            if (adapter.getItemViewType(p) == type) {
                return false;
            }
        }
        return true;
    }

    boolean isInside(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == grid) {
                return true;
            }
        }
        return false;
    }

    /** Back goes to the back listener when there is one. */
    boolean dispatchBack(KeyEvent event) {
        if (backListener == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            backListener.onBack();
        }
        return true;
    }

    /** Asks for more once the selection reaches the last row. */
    void checkLoadMore(int position) {
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        if (loadMoreListener == null || adapter == null || loadMoreState != LoadMoreState.STATE_IDLE) {
            return;
        }
        int rows = grid instanceof TvVerticalGridView ? Math.max(((TvVerticalGridView) grid).columns, 1) : 1;
        if (position >= adapter.getItemCount() - rows) {
            loadMoreState = LoadMoreState.STATE_LOADING_MORE;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * With auto-select off, focus that enters the grid goes to the child the focus search finds
     * (the one nearest the way it came), not back to the remembered selection.
     */
    boolean requestFocusInDescendants(int direction, android.graphics.Rect previouslyFocusedRect) {
        if (autoSelected) {
            return false;
        }
        View next = previouslyFocusedRect == null ? null
                : FocusFinder.getInstance().findNextFocusFromRect(grid, previouslyFocusedRect, direction);
        if (next != null && next.requestFocus(direction, null)) {
            return true;
        }
        ArrayList<View> views = new ArrayList<>();
        grid.addFocusables(views, direction, ViewGroup.FOCUSABLES_ALL);
        for (View v : views) {
            if (v != grid && v.requestFocus(direction, null)) {
                return true;
            }
        }
        return false;
    }
}
