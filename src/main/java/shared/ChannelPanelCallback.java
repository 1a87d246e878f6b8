package shared;

import com.zensatro.livestream.iptv.common.event.ContentEntity;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.entity.ProgramDate;

/**
 * What the channel menu's panels report to the menu (ChannelsView). Panel numbers: 0 groups,
 * 1 channels, 2 dates, 3 programmes.
 */
public interface ChannelPanelCallback {
    /** A programme was chosen. */
    void onContentSelected(ContentEntity content);

    /** DPAD_RIGHT at the edge of panel {@code from}. */
    void onFocusForward(int from);

    /** Focus came to a channel of the list (0): the programmes follow it. */
    void onFocusEnter(int to);

    void onChannelClick(NewLiveChannel.ChannelInfo channel);

    /** DPAD_LEFT at the edge of panel {@code from}. */
    void onFocusBack(int from);

    void onGroupSelected(NewLiveChannel group);

    /** 0 opens the menu (groups, dates, programmes) beside the channel list, 2 closes it. */
    void onMenuToggle(int from);

    void onDateSelected(ProgramDate date);

    void onChannelSelected(NewLiveChannel.ChannelInfo channel);

    void reset();
}
