package common;

import androidx.leanback.widget.HeaderItem;

/**
 * The title of a recommendation row on the detail page.
 */
public class CardHeaderItem extends HeaderItem {
    public CardHeaderItem(String name) {
        super(name);
    }
}
