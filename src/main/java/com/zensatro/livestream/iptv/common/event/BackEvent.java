package com.zensatro.livestream.iptv.common.event;

import android.view.View;

/**
 * Posted by a tab that gives BACK to the main screen; the view is the tab's root (its blur view
 * is blurred while the menu shows).
 */
public class BackEvent {
    private final View view;

    public BackEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
