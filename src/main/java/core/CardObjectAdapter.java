package core;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

/**
 * The rows of the older VOD player's list, presented by the selector it is given.
 */
public class CardObjectAdapter extends ArrayObjectAdapter {
    public CardObjectAdapter(PresenterSelector selector) {
        super(selector);
    }

    public void append(Object item) {
        add(item);
    }

    public void insert(int position, Object item) {
        add(position, item);
    }
}
