package support;

import android.view.View;

/** Click on a row of a {@link BaseListAdapter}: the row view, its position, holder and item. */
public interface OnItemClickListener {
    void onItemClick(View view, int position, BaseListAdapter.ViewHolder holder, Object item);
}
