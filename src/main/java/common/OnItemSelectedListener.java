package common;

import android.view.View;

import androidx.leanback.widget.Presenter;

/** An item of a {@link BaseListAdapter} gained (selected true) or lost focus. */
public interface OnItemSelectedListener {
    void onItemSelected(View view, Presenter.ViewHolder vh, Object item, int position, boolean selected);
}
