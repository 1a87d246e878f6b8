package app.ui;

import android.view.View;

import androidx.leanback.widget.ObjectAdapter;

/**
 * The adapter of a row grid whose items report clicks through the {@link ClickCallback} the
 * subclass creates; the callback replaces the presenter's own click listener.
 */
public abstract class GridCardAdapter extends RecyclerAdapterWrapper {

    public interface ClickCallback {
        void onClick(View view, BaseBindingAdapter.BaseViewHolder holder, Object item);
    }

    private ClickCallback clickCallback;

    public GridCardAdapter(ObjectAdapter adapter) {
        super(adapter);
    }

    public abstract ClickCallback createClickCallback();

    @Override
    protected void onBind(final ViewHolder viewHolder) {
        super.onBind(viewHolder);
        if (clickCallback == null) {
            clickCallback = createClickCallback();
        }
        viewHolder.itemView.setOnClickListener(v -> clickCallback.onClick(v,
                (BaseBindingAdapter.BaseViewHolder) viewHolder.getViewHolder(), viewHolder.getItem()));
    }
}
