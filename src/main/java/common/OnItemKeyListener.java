package common;

import android.view.View;

import androidx.leanback.widget.Presenter;

/** A direction key on an item of a {@link BaseListAdapter}: 0 up, 1 left, 2 right, 3 down. True consumes it. */
public interface OnItemKeyListener {
    boolean onItemKey(View view, Presenter.ViewHolder vh, int direction);
}
