package com.zensatro.livestream.iptv.event;

/**
 * Asks the detail page to show another title (cid) of the same compilation.
 */
public class VodCompilationsRefreshEvent {
    private final String cId;

    public VodCompilationsRefreshEvent(String cId) {
        this.cId = cId;
    }

    public String getCId() {
        return cId;
    }
}
