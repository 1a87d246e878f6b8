/*
 * Side panel of the live channel page. It builds four panels (groups menu, channel list, programs
 * and dates) in frames from one inflated layout and passes itself to each as their callback. It
 * then moves focus and selection between them through those callbacks. The constructor fills the
 * panels from the ChannelManager singleton, and later group, channel and date callbacks refresh
 * them, comparing by reference to skip repeats. showMenu and hideMenu switch the panels and
 * menuContainer together.
 */
package com.zensatro.livestream.iptv.live.channels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout;
import com.zensatro.livestream.iptv.common.event.ContentEntity;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.entity.ProgramDate;

import java.util.List;

import shared.ChannelListPanel;
import util.ChannelManager;
import shared.ChannelPanelCallback;
import shared.DatePanel;
import shared.MenuPanel;
import shared.ProgramPanel;

// 直播页——频道选择侧边栏
public class ChannelsView extends ScaleFrameLayout implements ChannelPanelCallback {
    /**
     * Group last passed to onGroupSelected; it is compared by reference, so reporting the same
     * object again does nothing.
     */
    public NewLiveChannel channel;

    public final MenuPanel menuPanel;
    public final ChannelListPanel channelListPanel;
    public final ProgramPanel programPanel;
    public final DatePanel datePanel;
    public final FrameLayout menuContainer;
    /**
     * Channel last passed to onChannelSelected; onDateSelected does nothing while it is null, and
     * hideMenu syncs the program panel against it.
     */
    public NewLiveChannel.ChannelInfo channelInfo;
    /**
     * Date whose programs were last loaded; onChannelSelected clears it, so the next date callback
     * loads even if it passes the same date object.
     */
    public ProgramDate programDate;
    public boolean skipNextChannelUpdate = true;

    public ChannelsView(Context context) {
        this(context, null, 0);
    }

    public ChannelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载当前视图布局，并绑定
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(2131492931, this, true);
        // 菜单面板布局
        FrameLayout menuFrame = view.findViewById(2131296524);
        // 创建菜单面板
        this.menuPanel = new MenuPanel(context, this, menuFrame);
        // 频道列表布局
        FrameLayout channelListFrame = view.findViewById(2131296525);
        // 创建频道列表面板
        this.channelListPanel = new ChannelListPanel(context, this, channelListFrame);
        // 节目与日期菜单的外层容器
        this.menuContainer = view.findViewById(2131296534);
        // 节目菜单布局
        FrameLayout programFrame = view.findViewById(2131296536);
        // 创建节目菜单面板
        this.programPanel = new ProgramPanel(context, this, programFrame);
        // 日期菜单布局
        FrameLayout dateFrame = view.findViewById(2131296535);
        // 创建日期菜单面板
        this.datePanel = new DatePanel(context, this, dateFrame);
        // 点击外层容器即隐藏菜单
        this.menuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view2) {
                ChannelsView.onContainerClick(ChannelsView.this);
            }
        });
        // 加载频道列表
        loadChannels();
    }

    public static void onContainerClick(ChannelsView view) {
        view.hideMenu();
    }

    public interface ChannelMenuListener {
    }

    @Override
    public void onContentSelected(ContentEntity channel) {
    }

    /**
     * Only 0, 1 and 2 are acted on; any other value does nothing.
     */
    @Override
    public void onFocusForward(int from) {
        if (from == 0) {
            this.programPanel.setActive(true);
            this.channelListPanel.focusCurrent();
        } else if (from == 1) {
            this.programPanel.focus();
        } else if (from == 2) {
            this.datePanel.focus();
        }
    }

    @Override
    public void onFocusEnter(int to) {
        if (to == 0) {
            // Only entering 0 refreshes the program panel; other targets are ignored.
            this.programPanel.refresh();
        }
    }

    @Override
    public void onChannelClick(NewLiveChannel.ChannelInfo channel) {
    }

    @Override
    public void onFocusBack(int from) {
        // Backing out of 2 returns focus to the channel list and out of 3 to the program panel;
        // other values are ignored.
        if (from == 2) {
            this.channelListPanel.focusCurrent();
        } else if (from == 3) {
            this.programPanel.focus();
        }
    }

    @Override
    public void onGroupSelected(NewLiveChannel channel) {
        if (this.channel == channel) {
            return;
        }
        this.channel = channel;
        // The flag starts true, so the first group change after construction only records the
        // group and leaves the list that loadChannels filled, with its saved channel index.
        if (skipNextChannelUpdate) {
            // 首次回调不刷新频道列表
            skipNextChannelUpdate = false;
            return;
        }
        List<NewLiveChannel.ChannelInfo> programInfos = channel.getChannels();
        // Later group changes refill the list with index -1 instead of the manager's saved channel
        // index.
        this.channelListPanel.setChannels(programInfos, -1);
    }

    @Override
    public void onMenuToggle(int from) {
        // 0 activates the channel list and opens the menu (showMenu focuses menuPanel again), 2
        // hides it, and any other value does nothing.
        if (from == 0) {
            this.channelListPanel.setActive(true);
            this.menuPanel.focus();
            showMenu();
        } else if (from == 2) {
            // 隐藏菜单
            hideMenu();
        }
    }

    @Override
    public void onDateSelected(ProgramDate program) {
        NewLiveChannel.ChannelInfo programInfo = this.channelInfo;
        if (programInfo != null) {
            // A null date, or the same date object as last time, loads nothing. For example,
            // picking the same date twice triggers one load until the channel changes.
            if (program != null && this.programDate != program) {
                this.programDate = program;
                this.datePanel.loadPrograms(programInfo, program.getUseDateStr());
            }
        }
    }

    @Override
    public void onChannelSelected(NewLiveChannel.ChannelInfo channel) {
        if (this.channelInfo == channel) {
            return;
        }
        // Clearing the date before storing the channel lets onDateSelected reload programs for the
        // new channel.
        this.programDate = null;
        this.channelInfo = channel;
        syncProgramSelection(channel);
    }

    @Override
    public void reset() {
    }

    public final void showMenu() {
        // Panels are shown only when the menu is hidden, but focus moves to menuPanel on every
        // call.
        if (!this.menuPanel.isShowing()) {
            this.programPanel.show();
            this.datePanel.show();
            this.menuPanel.show();
            // 显示菜单
            this.menuContainer.setVisibility(View.VISIBLE);
        }
        // 菜单面板获取焦点
        this.menuPanel.focus();
    }

    public void setChannelMenuListener(ChannelMenuListener listener) {
    }

    // 隐藏频道列表菜单
    public final void hideMenu() {
        if (this.menuContainer.getVisibility() == View.VISIBLE) {
            this.programPanel.hide();
            this.datePanel.hide();
            this.menuPanel.hide();
            this.menuContainer.setVisibility(View.GONE);
            // Re-checks whether the stored channel is the manager's current channel once the menu
            // closes.
            syncProgramSelection(this.channelInfo);
        }
        // Posted on every call, even when the menu was already hidden, so the refresh runs in a
        // later UI-thread message.
        post(this.programPanel::refresh);
    }

    public final void loadChannels() {
        ChannelManager channelManager = ChannelManager.getInstance();
        List<NewLiveChannel> channels = channelManager.getGroups();
        int channelIndex = channelManager.getGroupIndex();
        this.menuPanel.setGroups(channels, channelIndex);
        // Assumes getGroupIndex is a valid index into the groups; an empty group list makes get
        // throw IndexOutOfBoundsException.
        List<NewLiveChannel.ChannelInfo> channelInfos = channels.get(channelIndex).getChannels();
        this.channelListPanel.setChannels(channelInfos, channelManager.getChannelIndex());
        // Deferred to a later UI-thread message, after the constructor that calls loadChannels has
        // returned.
        post(this.channelListPanel::focusCurrent);
    }

    public final void syncProgramSelection(NewLiveChannel.ChannelInfo channel) {
        if (channel != null) {
            if (programPanel.isShowing()) {
                NewLiveChannel.ChannelInfo channelInfo = ChannelManager.getInstance().getCurrentChannel();
                // Compares by reference with the manager's current channel, and only while the
                // program panel is showing; a null channel changes nothing.
                programPanel.setCurrent(channel == channelInfo);
            }
        }
    }
}
