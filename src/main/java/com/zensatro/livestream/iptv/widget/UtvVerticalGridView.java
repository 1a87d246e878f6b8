package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

/**
 * Vertical grid of page rows under a tab row: it tells whether the tab row (the page title) is
 * shown, so a page shows it again at the top and hides it further down.
 */
public class UtvVerticalGridView extends VerticalGridView {
    public HorizontalGridView tabView;
    public Runnable backTopListener;

    public UtvVerticalGridView(Context context) {
        this(context, null);
    }

    public UtvVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UtvVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTabView(HorizontalGridView tabView) {
        this.tabView = tabView;
    }

    /** True when the title is hidden, so showing it is due. */
    public boolean shouldShowTitle() {
        return tabView != null && tabView.getVisibility() != View.VISIBLE;
    }

    /**
     * Told when BACK below the first row brings the grid back to its top, and when UP finds no
     * row above (or only a card of a row that blocks its cards, see noneOrBlocked).
     */
    public void setOnBackTopListener(Runnable listener) {
        backTopListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (backTopListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && getSelectedPosition() > 0) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                setSelectedPosition(0);
                backTopListener.run();
            }
            return true;
        }
        if (backTopListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                && noneOrBlocked(FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_UP))) {
            backTopListener.run();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * True for no view, and for one under a row that blocks its descendants: leanback's grids still
     * offer such a row's selected card to the search, which then cannot take the focus.
     */
    private boolean noneOrBlocked(View found) {
        for (ViewParent p = found == null ? null : found.getParent(); p instanceof ViewGroup && p != this; p = p.getParent()) {
            if (((ViewGroup) p).getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) {
                return true;
            }
        }
        return found == null;
    }

    /** True when the title is shown, so hiding it is due. */
    public boolean shouldHideTitle() {
        return tabView != null && tabView.getVisibility() == View.VISIBLE;
    }
}
