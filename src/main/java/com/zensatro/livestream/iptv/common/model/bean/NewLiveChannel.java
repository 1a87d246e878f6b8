/*
 * Models one channel group as a name and a list of channel entries. A serializer or the setters
 * fill it, and it holds no logic beyond storage. The nested entries and the group are both
 * Serializable, so a whole group can be passed as one object.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of channels as the player lists them.
 */
public class NewLiveChannel implements Serializable {

    /**
     * The group's label; each entry's groupId holds the same kind of value, so entries can be
     * matched back to a group by name.
     */
    private String name;
    /**
     * Stays null until set; an empty group and a missing list are different cases to a caller.
     */
    private List<ChannelInfo> channels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    /**
     * One channel; isTimeShift is 1 or 0, groupId is the group's name.
     */
    public static class ChannelInfo implements Serializable {

        private String channelId;
        private String name;
        private String pic;
        private int isTimeShift;
        private String groupId;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Returns the stored int as is; nothing here checks that it is 1 or 0, and it is 0 when
         * never set.
         */
        public int getIsTimeShift() {
            return isTimeShift;
        }

        public void setIsTimeShift(int isTimeShift) {
            this.isTimeShift = isTimeShift;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

    }

}
