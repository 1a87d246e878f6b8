// Stand-in for the live plugin SDK com.evvidor.newtv.liveplugin (no registry serves it): HelperAgent.
package com.evvidor.newtv.liveplugin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jx.global.engine.player.core.BaseVideoView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry of the live plugin. {@link #startUp} loads the host class the app names (by reflection;
 * a missing class is logged and the plugin runs without it), keeps the base URL and the app's
 * parameters, keeps the decoder choice in SharedPreferences, and plays through the player
 * engine's video view ({@link #play}).
 */
public final class HelperAgent {
    private static final String TAG = "HelperAgent";
    private static final String PREFS = "live_plugin";
    private static final String KEY_DECODER = "default_decoder";
    /** Decoders the user can choose: 0 system, 1 hardware, 2 software. */
    public static final int DECODER_SYSTEM = 0;

    private static Application app;
    private static String baseUrl;
    private static boolean debug;
    private static Object host;
    private static Class<?> hostClass;
    private static Object params;
    private static BaseVideoView<?> player;
    private static int unsavedDecoder = DECODER_SYSTEM;

    private HelperAgent() {
    }

    /** Starts the plugin for the app; the host class is made with (Context) or no arguments. */
    public static synchronized void startUp(Application application, String hostClassName, String url, boolean isDebug) {
        app = application;
        baseUrl = url;
        debug = isDebug;
        host = null;
        hostClass = null;
        try {
            hostClass = Class.forName(hostClassName, true, application.getClassLoader());
            try {
                host = hostClass.getConstructor(Context.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                host = hostClass.getConstructor().newInstance();
            }
            log("host " + hostClassName + " loaded");
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "host class " + hostClassName + " not found; the plugin runs without its host");
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "host class " + hostClassName + " cannot be made: " + e);
        }
    }

    public static boolean isStarted() {
        return app != null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The host object made at start-up, or null when its class was missing. */
    public static Object getHost() {
        return host;
    }

    /** The app's parameters for the plugin (kept as given). */
    public static synchronized void initParams(Object appParams) {
        params = appParams;
        log("params " + appParams);
    }

    public static Object getParams() {
        return params;
    }

    /** Parameters given as a map, read-only; empty when they were not a map. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getParamMap() {
        if (params instanceof Map) {
            return Collections.unmodifiableMap(new LinkedHashMap<>((Map<String, Object>) params));
        }
        return Collections.emptyMap();
    }

    /** Plays a stream URL on the given video view, which becomes the plugin's player. */
    public static synchronized void play(BaseVideoView<?> view, String url) {
        if (player != null && player != view) {
            player.release();
        }
        player = view;
        view.setUrl(url);
        view.start();
    }

    /** Stops what the plugin plays, if anything. */
    public static synchronized void stopPlay() {
        if (player != null) {
            player.release();
        }
    }

    /** Stops playing and forgets the host; {@link #startUp} starts the plugin again. */
    public static synchronized void shutDown() {
        stopPlay();
        player = null;
        host = null;
        hostClass = null;
        params = null;
        app = null;
    }

    /** Kept in SharedPreferences once started; before that, for this run only. */
    public static synchronized void setDefaultDecoder(int decoder) {
        unsavedDecoder = decoder;
        if (app != null) {
            prefs().edit().putInt(KEY_DECODER, decoder).apply();
        }
    }

    public static synchronized int getDefaultDecoder() {
        return app == null ? unsavedDecoder : prefs().getInt(KEY_DECODER, unsavedDecoder);
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
