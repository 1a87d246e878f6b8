package common;

import android.view.View;

import androidx.leanback.widget.Presenter;

/** A click (OK) on an item of a {@link BaseListAdapter}. */
public interface OnItemClickListener {
    void onItemClick(View view, int position, Presenter.ViewHolder vh, Object item);
}
