package com.zensatro.livestream.iptv.personal.bean;

import java.util.ArrayList;

/** One imported group of self-built channels (one row of the manage page). */
public class SelfBuiltChannelData {
    public String id;
    public String name;
    public int rows;
    public ArrayList<SelfBuiltChannelChildData> source;

    /** A channel of a group, or the group's header entry (isHeader, index 0). */
    public static class SelfBuiltChannelChildData {
        public String name;
        public String url;
        public boolean alive;
        public transient boolean isHeader;
        public transient String parentId;
        public transient int parentRows;
        public transient int index;
    }
}
