/*
 * Loads a channel's stream list from a server request or from StreamCache, with the order chosen
 * by strategy. fetchServerData parses the server reply as JSON and readCache returns the cached
 * copy; selectItems and hasItems pick the live list or the time-shift list from either.
 * loadStreams wraps the chosen items in a StreamResult whose first value is 1 when they came from
 * the server and 0 when they came from the cache, and saves each response it takes items from.
 */
package app.ui;

import android.content.Context;

import com.evvidor.newtv.liveplugin.play.stream.data.StreamData;
import com.evvidor.newtv.liveplugin.play.stream.data.StreamItem;
import com.evvidor.newtv.liveplugin.play.stream.data.StreamResponse;

import java.util.List;

/**
 * 流管理器
 */
public class StreamLoader {

    public final StreamCache prefsCache;

    public StreamLoader(Context context) {
        prefsCache = new StreamCache(context);
    }

    /**
     * Read cached data
     */
    public final StreamResponse readCache(String cid) {
        return prefsCache.read(cid);
    }

    /**
     * Request stream data from server
     *
     * @param cid channel id
     * @return StreamResponse, or null on failure
     */
    public final StreamResponse fetchServerData(String cid) {
        try {
            String ite = StreamRequester.request(cid);
            JsonConverter http = new JsonConverter();
            return http.fromJson(ite, StreamResponse.class);
        } catch (Throwable throwable) {
            PluginLog.error("getServerData", throwable);
        }
        return null;
    }

    public final List<StreamItem> selectItems(StreamResponse streamResponse, boolean isLive) {
        // A missing response or data gives null, which callers treat like an empty list.
        if (streamResponse == null) {
            return null;
        }
        StreamData data = streamResponse.getData();
        if (data == null) {
            return null;
        }
        // isLive true picks the live list, false the time-shift list.
        return isLive ? data.getList() : data.getTimeShift();
    }

    public final boolean hasItems(StreamResponse streamResponse, boolean isLive) {
        if (streamResponse == null) {
            return false;
        }
        StreamData data = streamResponse.getData();
        if (data == null) {
            return false;
        }
        List<StreamItem> items = isLive ? data.getList() : data.getTimeShift();
        return items != null && items.size() > 0;
    }

    /**
     * Unknown strategies return null, as does any path that finds no items.
     */
    public StreamResult loadStreams(int strategy, String cid, boolean isLive) {
        switch (strategy) {
            // Strategy 2: server first, falling back to the cache; the cached copy is saved again
            // unchanged.
            case 2:
            {
                StreamResponse response = fetchServerData(cid);
                List<StreamItem> items = selectItems(response, isLive);
                if (items != null && !items.isEmpty()) {
                    prefsCache.save(cid, response);
                    return new StreamResult(1, cid, items);
                } else {
                    response = readCache(cid);
                    items = selectItems(response, isLive);
                    if (items != null && !items.isEmpty()){
                        prefsCache.save(cid, response);
                        return new StreamResult(0, cid, items);
                    } else {
                        return null;
                    }
                }
            }

            case 1:
            {
                // Strategy 1: a non-empty cache answers at once while a background task refreshes
                // it; only a server response with items for the same mode overwrites the cache.
                StreamResponse response = readCache(cid);
                List<StreamItem> items = selectItems(response, isLive);
                if (items != null && !items.isEmpty()) {
                    TaskExecutors.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            PluginLog.debug("refresh server data when using cache first strategy");
                            StreamResponse response = fetchServerData(cid);
                            if (hasItems(response, isLive)) {
                                prefsCache.save(cid, response);
                            }
                        }
                    });
                    return new StreamResult(0, cid, items);
                } else {
                    // Empty cache: the caller waits for the server instead.
                    response = fetchServerData(cid);
                    items = selectItems(response, isLive);
                    if (items != null && !items.isEmpty()) {
                        prefsCache.save(cid, response);
                        return new StreamResult(1, cid, items);
                    } else {
                        return null;
                    }
                }
            }

            case 0:
            {
                // Strategy 0: server only, with no cache fallback.
                StreamResponse response = fetchServerData(cid);
                List<StreamItem> items = selectItems(response, isLive);
                if (items != null && !items.isEmpty()) {
                    prefsCache.save(cid, response);
                    return new StreamResult(1, cid, items);
                } else {
                    return null;
                }
            }

            default:
                return null;
        }
    }

}
