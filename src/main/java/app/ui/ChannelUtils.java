package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.model.bean.ChannelGroups;

import java.util.List;

/**
 * The app's distribution channel, and whether a live channel is free to watch.
 */
public final class ChannelUtils {
    /** Card type of a live channel anyone may watch; other types need VIP. */
    public static final int TYPE_FREE = 0;

    private ChannelUtils() {
    }

    /** The distribution channel: the manifest's meta-data "CHANNEL", "" when none is given. */
    public static String getChannel() {
        try {
            Context context = AppContext.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
        return "";
    }

    /**
     * True when the channel with this id is listed in the cached channel groups with the free type.
     * A channel not listed there counts as not free.
     */
    public static boolean isFreeChannel(String cid) {
        List<ChannelGroups> groups = DataCache.getChannelGroups();
        if (groups == null || cid == null) {
            return false;
        }
        for (ChannelGroups group : groups) {
            if (group.getChannels() == null) {
                continue;
            }
            for (Card card : group.getChannels()) {
                if (cid.equals(String.valueOf(card.getId()))) {
                    return card.getType() == TYPE_FREE;
                }
            }
        }
        return false;
    }
}
