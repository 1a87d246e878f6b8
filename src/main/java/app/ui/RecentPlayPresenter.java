/*
 * Builds the header chips for recently played channels in code, with no layout file.
 * onCreateViewHolder makes a centred white TextView on the panel item background, and
 * onBindViewHolder writes the channel's name into it.
 */
package app.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatro.livestream.iptv.common.model.bean.LivePageData;
import com.zensatro.livestream.iptv.personal.R;

/** A recently played channel on the live page header: its name on a focusable chip. */
public class RecentPlayPresenter extends BaseBindingAdapter {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        view.setTextColor(Color.WHITE);
        // Focusable so the D-pad can land on each chip.
        view.setFocusable(true);
        view.setBackgroundResource(R.drawable.live_panel_item_bg);
        return new BaseViewHolder(view);
    }

    /**
     * The data must be a LivePageData.RecentPlay; any other item fails the cast.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, Object data) {
        ((TextView) viewHolder.view).setText(((LivePageData.RecentPlay) data).getName());
    }
}
