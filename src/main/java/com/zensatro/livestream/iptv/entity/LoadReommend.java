package com.zensatro.livestream.iptv.entity;

/**
 * Whether the detail page got any recommendation rows under its header.
 */
public class LoadReommend {
    private final boolean hasRecommend;

    public LoadReommend(boolean hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    public boolean isHasRecommend() {
        return hasRecommend;
    }
}
