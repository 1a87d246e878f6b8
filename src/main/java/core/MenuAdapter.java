/*
 * Shows menu entries through a text presenter and marks the row at selectedIndex with a check-mark
 * prefix and the selected state.
 */
package core;

import android.content.Context;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zensatro.livestream.iptv.entity.MenuParentData;

import common.BaseListAdapter;
import common.TextPresenter;

/** A settings menu list (decoder, scale): the chosen row is marked. */
public class MenuAdapter extends BaseListAdapter {
    /**
     * A value of -1 matches no position, because positions start at 0, so no row is marked.
     */
    public int selectedIndex = -1;

    public MenuAdapter(Context context) {
        super(new TextPresenter(item -> ((MenuParentData) item).getName()));
    }

    /**
     * Only stores the index; rows already on screen keep their old mark until they are bound
     * again.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        boolean chosen = position == selectedIndex;
        holder.itemView.setSelected(chosen);
        TextView text = (TextView) holder.itemView;
        CharSequence name = ((MenuParentData) data.get(position)).getName();
        // Replaces the text the presenter set; for example, a chosen row named "X" shows "✓ X".
        text.setText(chosen ? "✓ " + name : name);
    }
}
