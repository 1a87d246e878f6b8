package core;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

/**
 * Puts a {@link CardObjectAdapter} into a RecyclerView (leanback's bridge).
 */
public class CardBridgeAdapter extends ItemBridgeAdapter {
    public CardBridgeAdapter(ObjectAdapter adapter) {
        super(adapter);
    }
}
