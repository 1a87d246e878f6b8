/*
 * Holds one channel's programme list for a date: channelId and date are strings, and list holds
 * Programme entries with a name and start and end times.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A channel's programmes for one date.
 */
public class LiveChannelPlaybillData implements Serializable {

    private String channelId;
    /**
     * date is a string, so it is kept in whatever format it arrives in; nothing here parses it.
     */
    private String date;
    private List<Programme> list;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Programme> getList() {
        return list;
    }

    public void setList(List<Programme> list) {
        this.list = list;
    }

    /**
     * One programme; times are epoch milliseconds.
     */
    public static class Programme implements Serializable {

        private String name;
        private long startTime;
        /**
         * With millisecond times, a programme's length is endTime - startTime; for example, 09:00
         * to 09:30 gives 1,800,000 ms.
         */
        private long endTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

    }

}
