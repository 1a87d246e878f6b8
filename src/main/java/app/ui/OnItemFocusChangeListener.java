package app.ui;

import android.view.View;

/** Told when a list item gains or loses focus. */
public interface OnItemFocusChangeListener {
    void onItemFocusChange(View view, BaseBindingAdapter.BaseViewHolder holder, Object item, int position,
            boolean hasFocus);
}
