package app.ui;

import android.view.View;

/** Told by a page or row that focus wants to leave it in direction (View.FOCUS_*) from focusItem. */
public interface NavigationCallback {
    void onDirectionFocus(int direction, View focusItem);
}
