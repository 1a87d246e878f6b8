/*
 * Adapts a list of any items to a RecyclerView. View creation, binding and unbinding go to one
 * leanback Presenter, and each Presenter.ViewHolder is wrapped in a Holder. Click, focus and key
 * listeners are attached once per created view. When they fire, they look up the current item by
 * the holder's binding position, so they see data replaced by setData. Listener fields are read at
 * event time, so they can be set or swapped whenever needed.
 */
package common;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the older screens: items drawn by a leanback {@link Presenter}, with click, key
 * (0 up, 1 left, 2 right, 3 down), selection and focus listeners on each item view.
 */
public class BaseListAdapter extends RecyclerView.Adapter<BaseListAdapter.Holder> {

    /** Focus change of an item: its view, holder, item, position and whether it has focus. */
    public interface OnItemFocusChangeListener {
        void onItemFocusChange(android.view.View view, Presenter.ViewHolder vh, Object item, int position, boolean hasFocus);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The presenter's holder; its view is also this holder's itemView.
         */
        public final Presenter.ViewHolder vh;

        Holder(Presenter.ViewHolder vh) {
            super(vh.view);
            this.vh = vh;
        }
    }

    public final Presenter presenter;
    /**
     * The adapter owns this copy of the items. getData hands out this live list, so outside edits
     * to it are not announced to the RecyclerView.
     */
    public final List<Object> data = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public OnItemKeyListener onItemKeyListener;
    public OnItemSelectedListener onItemSelectedListener;
    public OnItemFocusChangeListener onItemFocusChangeListener;

    public BaseListAdapter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null list leaves the adapter empty. The whole list is redrawn, with no per-item change
     * events.
     */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnItemKeyListener(OnItemKeyListener l) {
        onItemKeyListener = l;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        onItemSelectedListener = l;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener l) {
        onItemFocusChangeListener = l;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(presenter.onCreateViewHolder(parent));
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION comes while an item is being removed or before layout settles, so the
            // click is dropped rather than reading data at -1.
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos, holder.vh, data.get(pos));
            }
        });
        // Each focus gain or loss goes to both the selected and the focus-change listener with the
        // same arguments, selected first.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(v, holder.vh, data.get(pos), pos, hasFocus);
            }
            if (onItemFocusChangeListener != null) {
                onItemFocusChangeListener.onItemFocusChange(v, holder.vh, data.get(pos), pos, hasFocus);
            }
        });
        holder.itemView.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is handled, so one press gives one direction; for example, D-pad left
            // yields 1. Returning false lets the normal focus search run.
            if (onItemKeyListener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int direction;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: direction = 0; break;
                case KeyEvent.KEYCODE_DPAD_LEFT: direction = 1; break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: direction = 2; break;
                case KeyEvent.KEYCODE_DPAD_DOWN: direction = 3; break;
                default: return false;
            }
            return onItemKeyListener.onItemKey(v, holder.vh, direction);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        presenter.onBindViewHolder(holder.vh, data.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        // Lets the presenter release what it bound before the view is reused.
        presenter.onUnbindViewHolder(holder.vh);
    }
}
