// Stand-in for the TV grid library com.dianshijia.tvrecyclerview (no registry serves it): overstep listener.
package com.dianshijia.tvrecyclerview.widget;

import android.view.View;

import app.ui.BaseBindingAdapter;

/**
 * Told when a key would move focus out of the grid; direction 0 left, 1 up, 2 right, 3 down.
 * Returning true keeps focus where it is.
 */
public interface OnOverstepBorderListener {
    boolean onOverstepBorder(View focused, BaseBindingAdapter.BaseViewHolder holder, int direction);
}
