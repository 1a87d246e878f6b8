package shared;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the channel menu, shown in the frame the menu gives it: a vertical list of rows
 * (a name and an optional side text), one of them the selected one. Subclasses say what a row shows
 * and what focus, click and DPAD_LEFT/RIGHT at the column's edge do.
 */
public abstract class MenuListPanel<T> {
    protected final Context context;
    protected final ChannelPanelCallback callback;
    protected final FrameLayout frame;
    protected final VerticalGridView listView;
    protected final TextView emptyView;
    protected final List<T> items = new ArrayList<>();
    protected int selected = -1;
    private boolean showing;

    protected MenuListPanel(Context context, ChannelPanelCallback callback, FrameLayout frame) {
        this.context = context;
        this.callback = callback;
        this.frame = frame;
        View view = LayoutInflater.from(context).inflate(R.layout.live_menu_panel, frame, true);
        listView = view.findViewById(R.id.rv_panel_list);
        emptyView = view.findViewById(R.id.tv_panel_empty);
        listView.setAdapter(new RowAdapter());
    }

    protected abstract String nameOf(T item);

    /** Side text of a row (a channel number, a start time), or null. */
    protected String extraOf(T item) {
        return null;
    }

    /** Rows drawn as "current" (the channel playing, the programme on air). */
    protected boolean isMarked(T item, int position) {
        return position == selected;
    }

    protected void onItemFocused(int position) {
    }

    protected void onItemClick(int position) {
    }

    /** DPAD_LEFT (false) or DPAD_RIGHT (true) on a row; true when handled. */
    protected boolean onSideKey(boolean right, int position) {
        return false;
    }

    protected final void setItems(List<T> list, int selectedPosition) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selected = selectedPosition;
        emptyView.setVisibility(items.isEmpty() && showEmpty() ? View.VISIBLE : View.GONE);
        listView.getAdapter().notifyDataSetChanged();
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            listView.setSelectedPosition(selectedPosition);
        }
    }

    protected boolean showEmpty() {
        return false;
    }

    protected final void refreshRows() {
        listView.getAdapter().notifyDataSetChanged();
    }

    /** Focuses the selected row (the first when none is). */
    public void focus() {
        if (items.isEmpty()) {
            return;
        }
        int position = selected >= 0 && selected < items.size() ? selected : 0;
        listView.setSelectedPosition(position);
        listView.requestFocus();
        RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    public void show() {
        showing = true;
        frame.setVisibility(View.VISIBLE);
    }

    public void hide() {
        showing = false;
        frame.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_menu_item, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            T item = items.get(position);
            TextView name = holder.itemView.findViewById(R.id.tv_item_name);
            TextView extra = holder.itemView.findViewById(R.id.tv_item_extra);
            name.setText(nameOf(item));
            name.setTextColor(context.getResources().getColor(isMarked(item, position)
                    ? R.color.live_panel_current : R.color.live_panel_text));
            String side = extraOf(item);
            extra.setVisibility(side == null ? View.GONE : View.VISIBLE);
            extra.setText(side);
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                int p = holder.getBindingAdapterPosition();
                if (hasFocus && p != RecyclerView.NO_POSITION) {
                    onItemFocused(p);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    onItemClick(p);
                }
            });
            holder.itemView.setOnKeyListener((v, keyCode, event) -> {
                int p = holder.getBindingAdapterPosition();
                if (event.getAction() != KeyEvent.ACTION_DOWN || p == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return onSideKey(false, p);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return onSideKey(true, p);
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
