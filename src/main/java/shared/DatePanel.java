/*
 * Loads and lists one channel's programmes for one day. loadPrograms clears the list, asks the
 * repository for the playbill, converts the reply to ContentEntity items and shows them with the
 * on-air programme selected. A sequence number drops any reply that a newer request has
 * superseded. The on-air mark checks the clock each time it is asked, so it can move away from the
 * selection made at load time. The panel starts hidden.
 */
package shared;

import android.content.Context;
import android.widget.FrameLayout;

import com.zensatro.livestream.iptv.common.event.ContentEntity;
import com.zensatro.livestream.iptv.common.model.bean.LiveChannelPlaybillData;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Channel menu column 3: the programmes of one channel on one day (the day chosen in column 2),
 * the one on air marked. OK on a programme reports it.
 */
public class DatePanel extends MenuListPanel<ContentEntity> {
    /**
     * Locale.US keeps the digits ASCII on any device locale; the device's default time zone still
     * applies.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    /** Bumped on every load, so an answer for an earlier channel or day is dropped. */
    private int loadSeq;

    public DatePanel(Context context, ChannelPanelCallback callback, FrameLayout frame) {
        super(context, callback, frame);
        // Starts hidden, so it stays out of view until it is shown.
        hide();
    }

    /** Loads the programmes of the channel for the day (yyyy-MM-dd). */
    public void loadPrograms(NewLiveChannel.ChannelInfo channel, String date) {
        // For example, loading channel A and then B gives seq 1 and then 2; A's late reply carries
        // 1, does not equal loadSeq 2, and is dropped.
        final int seq = ++loadSeq;
        // Clears the list at once so the previous channel's programmes are not shown while the
        // request is pending.
        setItems(Collections.emptyList(), -1);
        ULiveTvDataRepository.getInstance().channelPlaybill(channel.getChannelId(), date,
                new DataCallback<LiveChannelPlaybillData>() {
                    @Override
                    public void onSuccess(LiveChannelPlaybillData data) {
                        if (seq == loadSeq) {
                            showPrograms(toContents(data));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed load shows an empty list instead of leaving stale rows.
                        if (seq == loadSeq) {
                            showPrograms(Collections.emptyList());
                        }
                    }
                });
    }

    private void showPrograms(List<ContentEntity> programs) {
        // One timestamp serves the whole scan, so every programme is judged against the same
        // moment.
        long now = System.currentTimeMillis();
        int onAir = -1;
        // The loop does not stop early, so if several programmes report playing, the last one
        // wins; if none do, onAir stays -1 and nothing is selected.
        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).isPlaying(now)) {
                onAir = i;
            }
        }
        setItems(programs, onAir);
    }

    private static List<ContentEntity> toContents(LiveChannelPlaybillData data) {
        List<ContentEntity> list = new ArrayList<>();
        // A null reply or a null list gives an empty day.
        if (data == null || data.getList() == null) {
            return list;
        }
        for (LiveChannelPlaybillData.Programme program : data.getList()) {
            // Keeps the name and the start and end times; extraOf later shows the start time as
            // HH:mm.
            list.add(new ContentEntity(program.getName(), program.getStartTime(), program.getEndTime()));
        }
        return list;
    }

    @Override
    protected boolean showEmpty() {
        // Opts in to the base panel's empty display, so a day with no programmes still shows the
        // panel.
        return true;
    }

    @Override
    protected String nameOf(ContentEntity item) {
        return item.getTitle();
    }

    @Override
    protected String extraOf(ContentEntity item) {
        // Start times are milliseconds; for example, an instant at 20:30 local time shows as
        // "20:30".
        return timeFormat.format(new Date(item.getStartTime()));
    }

    @Override
    protected boolean isMarked(ContentEntity item, int position) {
        // Reads the clock on every call, so the mark follows the time whenever rows are redrawn.
        return item.isPlaying(System.currentTimeMillis());
    }

    @Override
    protected void onItemClick(int position) {
        // The callback receives the ContentEntity at the clicked position.
        callback.onContentSelected(items.get(position));
    }

    @Override
    protected boolean onSideKey(boolean right, int position) {
        // Left goes back to the days; right is the menu's edge.
        if (!right) {
            callback.onFocusBack(3);
        }
        // Returning true consumes both directions, so a right press does not move focus out of the
        // panel.
        return true;
    }
}
