package app.ui;

import android.view.View;

/**
 * Told when a key would move focus out of the list from an item; direction 0 left, 1 up, 2 right,
 * 3 down. Returning true consumes the key.
 */
public interface OnItemKeyListener {
    boolean onItemKey(View view, BaseBindingAdapter.BaseViewHolder holder, int direction);
}
