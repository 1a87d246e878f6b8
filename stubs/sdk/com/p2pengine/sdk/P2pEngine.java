// Stand-in for the P2P streaming SDK com.p2pengine (no registry serves it): P2pEngine.
package com.p2pengine.sdk;

import android.content.Context;
import android.util.Log;

import com.p2pengine.core.p2p.P2pConfig;
import com.p2pengine.core.segment.StrictHlsSegmentIdGenerator;

/**
 * The P2P engine with no peers: every stream is loaded straight from its origin, so
 * {@link #parseStreamUrl} hands the URL back as it is.
 */
public final class P2pEngine {
    private static final String TAG = "P2pEngine";
    private static volatile P2pEngine instance;

    private final Context context;
    private final String token;
    private final P2pConfig config;
    private StrictHlsSegmentIdGenerator segmentIdGenerator;
    private boolean p2pRunning;

    private P2pEngine(Context context, String token, P2pConfig config) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.token = token;
        this.config = config;
        this.p2pRunning = config.p2pEnabled;
    }

    /** Sets the engine up once; later calls keep the first engine. */
    public static synchronized P2pEngine init(Context context, String token, P2pConfig config) {
        if (instance == null) {
            instance = new P2pEngine(context, token, config == null ? new P2pConfig.Builder().build() : config);
            if (instance.config.logEnabled) {
                Log.i(TAG, "init, tracker zone " + instance.config.trackerZone + ", no peers: streams load from origin");
            }
        }
        return instance;
    }

    /** The engine, or null before {@link #init}. */
    public static P2pEngine getInstance() {
        return instance;
    }

    public void setHlsSegmentIdGenerator(StrictHlsSegmentIdGenerator generator) {
        segmentIdGenerator = generator;
    }

    /** The URL the player should open for a stream: with no peers, the stream's own URL. */
    public String parseStreamUrl(String url) {
        return url;
    }

    public boolean isP2pRunning() {
        return p2pRunning;
    }

    /** Stops sharing; streams still load from origin. */
    public void stopP2p() {
        p2pRunning = false;
        if (config.logEnabled) {
            Log.i(TAG, "stopP2p");
        }
    }
}
