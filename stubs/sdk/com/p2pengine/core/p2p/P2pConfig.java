// Stand-in for the P2P streaming SDK com.p2pengine (no registry serves it): P2pConfig.
package com.p2pengine.core.p2p;

import com.p2pengine.core.tracking.TrackerZone;
import com.p2pengine.core.utils.LogLevel;

/** Settings of the P2P engine, made with {@link Builder}. */
public final class P2pConfig {
    public final LogLevel logLevel;
    public final boolean logEnabled;
    public final TrackerZone trackerZone;
    public final boolean p2pEnabled;
    public final int httpLoadTime;
    public final double insertTimeOffsetTag;

    private P2pConfig(Builder b) {
        logLevel = b.logLevel;
        logEnabled = b.logEnabled;
        trackerZone = b.trackerZone;
        p2pEnabled = b.p2pEnabled;
        httpLoadTime = b.httpLoadTime;
        insertTimeOffsetTag = b.insertTimeOffsetTag;
    }

    public static final class Builder {
        private LogLevel logLevel = LogLevel.WARN;
        private boolean logEnabled;
        private TrackerZone trackerZone = TrackerZone.Europe;
        private boolean p2pEnabled = true;
        private int httpLoadTime = 2000;
        private double insertTimeOffsetTag;

        public Builder logLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public Builder logEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder trackerZone(TrackerZone zone) {
            trackerZone = zone;
            return this;
        }

        public Builder p2pEnabled(boolean enabled) {
            p2pEnabled = enabled;
            return this;
        }

        /** ms a segment is loaded over HTTP before peers are tried. */
        public Builder httpLoadTime(int ms) {
            httpLoadTime = ms;
            return this;
        }

        public Builder insertTimeOffsetTag(double offset) {
            insertTimeOffsetTag = offset;
            return this;
        }

        public P2pConfig build() {
            return new P2pConfig(this);
        }
    }
}
