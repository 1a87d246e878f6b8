package support;

import android.view.View;

/** Long press on a row of a {@link BaseListAdapter}; true consumes it. */
public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, BaseListAdapter.ViewHolder holder, int position);
}
