package com.zensatro.livestream.iptv.common.event;

/**
 * One programme of the channel menu's programme list: title and start/end times (ms).
 */
public class ContentEntity {
    private final String title;
    private final long startTime;
    private final long endTime;

    public ContentEntity(String title, long startTime, long endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** True while the programme is on air at the given time. */
    public boolean isPlaying(long now) {
        return now >= startTime && now < endTime;
    }
}
