package common;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zensatro.livestream.iptv.R;

/** Draws an item of the older lists as one focusable text (layout older_text_item). */
public class TextPresenter extends Presenter {

    /** The text shown for an item. */
    public interface Label {
        CharSequence of(Object item);
    }

    public final Label label;

    public TextPresenter(Label label) {
        this.label = label;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.older_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText(label.of(item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
