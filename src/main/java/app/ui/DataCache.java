package app.ui;

import com.zensatro.livestream.iptv.common.model.bean.ChannelGroups;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.model.bean.LivePageData;

import java.util.List;

/**
 * Data loaded at start or by a page and kept for the run: the live page and its channel groups,
 * the live and VOD feedback types.
 */
public final class DataCache {
    private static volatile LivePageData livePageData;
    private static volatile List<ChannelGroups> channelGroups;
    private static volatile List<FeedBackBean> feedbackList;
    private static volatile List<FeedBackBean> vodFeedbackList;

    private DataCache() {
    }

    public static LivePageData getLivePageData() {
        return livePageData;
    }

    public static void setLivePageData(LivePageData data) {
        livePageData = data;
    }

    /** The channel groups last shown; those of the live page when none were set. */
    public static List<ChannelGroups> getChannelGroups() {
        if (channelGroups == null && livePageData != null) {
            return livePageData.getChannelGroups();
        }
        return channelGroups;
    }

    public static void setChannelGroups(List<ChannelGroups> groups) {
        channelGroups = groups;
    }

    public static List<FeedBackBean> getFeedbackList() {
        return feedbackList;
    }

    public static void setFeedbackList(List<FeedBackBean> list) {
        feedbackList = list;
    }

    public static List<FeedBackBean> getVodFeedbackList() {
        return vodFeedbackList;
    }

    public static void setVodFeedbackList(List<FeedBackBean> list) {
        vodFeedbackList = list;
    }
}
