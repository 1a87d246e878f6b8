/*
 * Adapts a list of items to RecyclerView rows for D-pad use. Subclasses supply the row layout and
 * a bind step. The adapter owns the item list, inflates focusable rows and attaches click,
 * long-press and key listeners to each row on every bind. The listener fields are read when an
 * event fires, so a listener set after rows are bound still takes effect. Clicks look up the row's
 * position at that moment, so a click reports the current position even after items have shifted.
 */
package support;

import android.content.Context;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A focusable list adapter: one layout per row, click / long-press / edge-key listeners.
 * The key listener hears only left (3) and right (1) presses, the ones that leave a vertical list.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {

    /**
     * Returning true consumes the key press, so the RecyclerView does not make its own focus move
     * for it.
     */
    public interface OnItemKeyListener {
        boolean onItemKey(View view, ViewHolder holder, int direction);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches findViewById results by id, so later binds of a recycled row skip the tree
         * search; an id that is not found caches null and is searched again next time.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked: asking for the wrong view type fails with a ClassCastException
         * where the caller assigns the result.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }
    }

    protected final Context context;
    /**
     * Owned by the adapter: setData copies the elements in, so later changes to the caller's list
     * do not reach the rows.
     */
    protected final List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemKeyListener onKeyListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /** The row layout. */
    protected abstract int getLayoutId();

    /** Fills a row. */
    protected abstract void bind(ViewHolder holder, T item, int position);

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must notify it
     * afterwards (setItems does both); a null list leaves the adapter empty.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    /** Replaces the rows and redraws. */
    public void setItems(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnKeyListener(OnItemKeyListener listener) {
        onKeyListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // Rows must be focusable for D-pad focus to land on them, and the key listener only hears
        // keys while its row has focus.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        bind(holder, item, position);
        // Listeners are set again on every bind because holders are recycled; the position is read
        // when the event fires, and NO_POSITION (a row removed or waiting for layout) is skipped.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos, holder, items.get(pos));
            }
        });
        // With no listener this returns false, leaving the long press unconsumed.
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        holder.itemView.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is reported, so a press and its release count once; holding a key
            // sends repeated downs, each calling onItemKey.
            if (onKeyListener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return onKeyListener.onItemKey(v, holder, 1);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return onKeyListener.onItemKey(v, holder, 3);
            }
            // Up, down and every other key go unconsumed, so the list moves focus as usual.
            return false;
        });
    }
}
