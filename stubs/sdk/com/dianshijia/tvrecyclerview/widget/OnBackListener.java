// Stand-in for the TV grid library com.dianshijia.tvrecyclerview (no registry serves it): back listener.
package com.dianshijia.tvrecyclerview.widget;

/** Gets the back key pressed in the grid (the grid then consumes it). */
public interface OnBackListener {
    void onBack();
}
