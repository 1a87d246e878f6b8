package util;

import android.text.TextUtils;

import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live channel list (groups of channels) filled at start, and the channel being played: its
 * group and its place in the group. The player and the channel menu read and move the selection
 * here; a channel chosen in the menu is handed to the listeners (the player).
 */
public class ChannelManager {

    /** Told when a channel is chosen to be played (channel menu). */
    public interface OnChannelChooseListener {
        void onChannelChosen(NewLiveChannel.ChannelInfo channel);
    }

    private static final ChannelManager INSTANCE = new ChannelManager();

    private List<NewLiveChannel> groups = new ArrayList<>();
    private int groupIndex;
    private int channelIndex;
    private final List<OnChannelChooseListener> listeners = new CopyOnWriteArrayList<>();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Sets the groups; the current channel is kept when it is still in them, else the first one. */
    public synchronized void setChannels(List<NewLiveChannel> channels) {
        NewLiveChannel.ChannelInfo current = getCurrentChannel();
        groups = channels == null ? new ArrayList<>() : new ArrayList<>(channels);
        groupIndex = 0;
        channelIndex = 0;
        if (current != null) {
            select(current.getChannelId());
        }
    }

    public synchronized List<NewLiveChannel> getGroups() {
        return groups;
    }

    public synchronized int getGroupIndex() {
        return groupIndex;
    }

    public synchronized int getChannelIndex() {
        return channelIndex;
    }

    public synchronized NewLiveChannel.ChannelInfo getCurrentChannel() {
        return channelAt(groupIndex, channelIndex);
    }

    private NewLiveChannel.ChannelInfo channelAt(int group, int channel) {
        if (group < 0 || group >= groups.size()) {
            return null;
        }
        List<NewLiveChannel.ChannelInfo> list = groups.get(group).getChannels();
        if (list == null || channel < 0 || channel >= list.size()) {
            return null;
        }
        return list.get(channel);
    }

    /** The first channel with this id, or null. */
    public synchronized NewLiveChannel.ChannelInfo findChannel(String cid) {
        for (NewLiveChannel group : groups) {
            if (group.getChannels() == null) {
                continue;
            }
            for (NewLiveChannel.ChannelInfo info : group.getChannels()) {
                if (TextUtils.equals(info.getChannelId(), cid)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Makes the channel current: the same instance where it is listed, else the current group's
     * channel with its id, else the first channel with its id. False when no group has it.
     */
    public synchronized boolean select(NewLiveChannel.ChannelInfo channel) {
        for (int g = 0; g < groups.size(); g++) {
            List<NewLiveChannel.ChannelInfo> list = groups.get(g).getChannels();
            int c = list == null ? -1 : list.indexOf(channel);
            if (c >= 0 && list.get(c) == channel) {
                groupIndex = g;
                channelIndex = c;
                return true;
            }
        }
        return channel != null && select(channel.getChannelId());
    }

    /** Makes the channel with this id current, preferring the current group. */
    public synchronized boolean select(String cid) {
        if (indexIn(groupIndex, cid) >= 0) {
            channelIndex = indexIn(groupIndex, cid);
            return true;
        }
        for (int g = 0; g < groups.size(); g++) {
            int c = indexIn(g, cid);
            if (c >= 0) {
                groupIndex = g;
                channelIndex = c;
                return true;
            }
        }
        return false;
    }

    private int indexIn(int group, String cid) {
        if (group < 0 || group >= groups.size() || groups.get(group).getChannels() == null) {
            return -1;
        }
        List<NewLiveChannel.ChannelInfo> list = groups.get(group).getChannels();
        for (int c = 0; c < list.size(); c++) {
            if (TextUtils.equals(list.get(c).getChannelId(), cid)) {
                return c;
            }
        }
        return -1;
    }

    /**
     * The channel after (step 1) or before (step -1) the current one, going on into the next or
     * previous group and round; the selection does not move. Null when there are no channels.
     */
    public synchronized NewLiveChannel.ChannelInfo neighbour(int step) {
        int total = 0;
        for (NewLiveChannel group : groups) {
            total += group.getChannels() == null ? 0 : group.getChannels().size();
        }
        if (total == 0) {
            return null;
        }
        int g = groupIndex;
        int c = channelIndex;
        do {
            c += step;
            List<NewLiveChannel.ChannelInfo> list = groups.get(g).getChannels();
            int size = list == null ? 0 : list.size();
            if (c >= size) {
                g = (g + 1) % groups.size();
                c = -1;
            } else if (c < 0) {
                g = (g - 1 + groups.size()) % groups.size();
                List<NewLiveChannel.ChannelInfo> prev = groups.get(g).getChannels();
                c = prev == null ? 0 : prev.size();
            } else {
                return list.get(c);
            }
        } while (true);
    }

    public void addOnChannelChooseListener(OnChannelChooseListener listener) {
        listeners.add(listener);
    }

    public void removeOnChannelChooseListener(OnChannelChooseListener listener) {
        listeners.remove(listener);
    }

    /** A channel chosen in the channel menu: the listeners (the player) play it. */
    public void choose(NewLiveChannel.ChannelInfo channel) {
        for (OnChannelChooseListener listener : listeners) {
            listener.onChannelChosen(channel);
        }
    }
}
