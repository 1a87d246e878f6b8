// Stand-in for the TV grid library com.tv.libflow (no registry serves it): TvHorizontalGridView,
// the horizontal twin of its TvVerticalGridView.
package com.tv.libflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import common.OverstepBorderListener;

/** A leanback horizontal grid that reports focus leaving at its borders (0 left, 1 up, 2 right, 3 down). */
public class TvHorizontalGridView extends HorizontalGridView {

    private OverstepBorderListener overstepListener;

    public TvHorizontalGridView(Context context) {
        this(context, null);
    }

    public TvHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverstepBorderListener(OverstepBorderListener listener) {
        overstepListener = listener;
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
}
