package com.zensatro.livestream.iptv.event;

/**
 * The detail header's play window got (true) or lost (false) focus.
 */
public class FullScreenRequest {
    private final boolean request;

    public FullScreenRequest(boolean request) {
        this.request = request;
    }

    public boolean isRequest() {
        return request;
    }
}
