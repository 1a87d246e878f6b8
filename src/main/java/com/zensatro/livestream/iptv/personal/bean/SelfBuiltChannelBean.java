package com.zensatro.livestream.iptv.personal.bean;

import java.util.ArrayList;

/** The user's self-built channel groups. */
public class SelfBuiltChannelBean {
    public ArrayList<SelfBuiltChannelData> sources;
}
