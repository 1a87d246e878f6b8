package app.ui;

import android.view.View;

/** Told when a list item is clicked: its view, position, holder and item. */
public interface OnItemClickListener {
    void onItemClick(View view, int position, BaseBindingAdapter.BaseViewHolder holder, Object item);
}
