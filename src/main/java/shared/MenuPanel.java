package shared;

import android.content.Context;
import android.widget.FrameLayout;

import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;

import java.util.List;

/**
 * Channel menu column 0: the channel groups. Focus on a group shows its channels; DPAD_RIGHT goes
 * back to the channel list.
 */
public class MenuPanel extends MenuListPanel<NewLiveChannel> {

    public MenuPanel(Context context, ChannelPanelCallback callback, FrameLayout frame) {
        super(context, callback, frame);
        hide();
    }

    public void setGroups(List<NewLiveChannel> groups, int index) {
        setItems(groups, index);
        if (index >= 0 && index < items.size()) {
            callback.onGroupSelected(items.get(index));
        }
    }

    @Override
    protected String nameOf(NewLiveChannel item) {
        return item.getName();
    }

    @Override
    protected void onItemFocused(int position) {
        callback.onGroupSelected(items.get(position));
    }

    @Override
    protected boolean onSideKey(boolean right, int position) {
        if (right) {
            callback.onFocusForward(0);
        }
        return true;
    }
}
