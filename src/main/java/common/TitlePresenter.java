package common;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zensatro.livestream.iptv.common.event.TitleType;

/** A section title of the older self screen (not focusable). */
public class TitlePresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(20);
        view.setPadding(12, 24, 12, 8);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText(((TitleType) item).getTitle());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
