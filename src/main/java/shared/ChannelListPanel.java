package shared;

import android.content.Context;
import android.widget.FrameLayout;

import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;

import java.util.List;

import util.ChannelManager;

/**
 * Channel menu column 1: the channels of a group, the one playing marked. Focus on a channel shows
 * its programmes, OK plays it, DPAD_LEFT opens the groups,
 * DPAD_RIGHT goes to the days.
 */
public class ChannelListPanel extends MenuListPanel<NewLiveChannel.ChannelInfo> {
    private boolean active = true;

    public ChannelListPanel(Context context, ChannelPanelCallback callback, FrameLayout frame) {
        super(context, callback, frame);
        show();
    }

    /** Shows the channels; {@code index} is the selected one, -1 for none (the first gets focus). */
    public void setChannels(List<NewLiveChannel.ChannelInfo> channels, int index) {
        setItems(channels, index);
        if (index >= 0 && index < items.size()) {
            callback.onChannelSelected(items.get(index));
        }
    }

    public void focusCurrent() {
        focus();
    }

    /** While active the channel playing is drawn marked. */
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            refreshRows();
        }
    }

    @Override
    protected String nameOf(NewLiveChannel.ChannelInfo item) {
        return item.getName();
    }

    @Override
    protected boolean isMarked(NewLiveChannel.ChannelInfo item, int position) {
        return active && item == ChannelManager.getInstance().getCurrentChannel();
    }

    @Override
    protected void onItemFocused(int position) {
        callback.onChannelSelected(items.get(position));
        callback.onFocusEnter(0);
    }

    @Override
    protected void onItemClick(int position) {
        NewLiveChannel.ChannelInfo channel = items.get(position);
        callback.onChannelClick(channel);
        ChannelManager.getInstance().choose(channel);
    }

    @Override
    protected boolean onSideKey(boolean right, int position) {
        if (!right) {
            callback.onMenuToggle(0);
        } else {
            callback.onFocusForward(1);
        }
        return true;
    }
}
