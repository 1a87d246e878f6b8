/*
 * Keeps the watch history as one JSON list stored through CacheUtils under KEY. Insert reads the
 * list with getAll, drops every entry with the item's cid, puts the item first and writes the
 * whole list back.
 */
package u2c6;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch history kept on the device, newest first, one entry per cid.
 */
public class HistoryManager {
    private static final String KEY = "HISTORY_MANAGER_LIST";

    public static synchronized void insert(WatchHistory item) {
        List<WatchHistory> all = getAll();
        // Walks backwards so that a removal does not shift entries still to be checked.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(all.get(i).getCid(), item.getCid())) {
                all.remove(i);
            }
        }
        all.add(0, item);
        CacheUtils.put(KEY, JsonUtils.getInstance().toJson(all));
    }

    public static synchronized List<WatchHistory> getAll() {
        String js = CacheUtils.get(KEY);
        List<WatchHistory> all = TextUtils.isEmpty(js) ? null
                : JsonUtils.getInstance().<List<WatchHistory>>fromJson(js, new TypeToken<List<WatchHistory>>() {
                }.getType());
        // An empty cache value, or JSON that parses to null, gives a new empty list.
        return all == null ? new ArrayList<>() : all;
    }
}
