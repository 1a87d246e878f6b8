/*
 * Draws a fixed, semi-transparent text saying the section is empty. It ignores the bound item, so
 * binding and unbinding do nothing.
 */
package common;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zensatro.livestream.iptv.R;

/** An empty-content row of the older self screen. */
public class SelfEmptyPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // An alpha of 0x99 over white gives text at about 60% opacity.
        view.setTextColor(0x99FFFFFF);
        view.setText(R.string.older_empty);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
