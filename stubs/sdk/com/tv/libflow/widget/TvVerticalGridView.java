// Stand-in for the TV grid library com.tv.libflow (no registry serves it): TvVerticalGridView.
package com.tv.libflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import common.OverstepBorderListener;

/**
 * A leanback vertical grid that reports focus leaving at its borders (0 left, 1 up, 2 right,
 * 3 down) and, on back pressed below its first row, tells the "surface dismiss" listener (the
 * caller scrolls back to the top).
 */
public class TvVerticalGridView extends VerticalGridView {

    /** Back was pressed while the grid was scrolled past its first row. */
    public interface OnSurfaceDismissListener {
        void onDismiss();
    }

    private OverstepBorderListener overstepListener;
    private OnSurfaceDismissListener surfaceDismissListener;

    public TvVerticalGridView(Context context) {
        this(context, null);
    }

    public TvVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverstepBorderListener(OverstepBorderListener listener) {
        overstepListener = listener;
    }

    public void setSurfaceDismiss(OnSurfaceDismissListener listener) {
        surfaceDismissListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View found = super.focusSearch(focused, direction);
        int dir;
        switch (direction) {
            case FOCUS_LEFT: dir = 0; break;
            case FOCUS_UP: dir = 1; break;
            case FOCUS_RIGHT: dir = 2; break;
            case FOCUS_DOWN: dir = 3; break;
            default: return found;
        }
        if (overstepListener == null || focused == null || (found != null && isInside(found))) {
            return found;
        }
        return overstepListener.onOverstepBorder(focused, dir) ? focused : found;
    }

    private boolean isInside(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && surfaceDismissListener != null
                && getSelectedPosition() > 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                surfaceDismissListener.onDismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
