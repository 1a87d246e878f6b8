package com.zensatro.livestream.iptv.event;

/**
 * Asks the detail page to enter (true) or leave (false) full-screen playback.
 */
public class FullScreenEvent {
    private final boolean fullScreen;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
