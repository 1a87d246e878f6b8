/*
 * Keeps the latest value posted under each string key for the whole process; a new post replaces
 * the old value, and reading does not remove it. The concurrent map lets posts and reads come from
 * different threads.
 */
package support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Named values posted by key (e.g. "EVENT_PAGE_ROUTER"); the latest value of each key is kept. */
public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private final Channel channel = new Channel();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public Channel getChannel() {
        return channel;
    }

    public static final class Channel {
        private final Map<String, Object> latest = new ConcurrentHashMap<>();

        public void post(String key, Object value) {
            // A null value is ignored, because ConcurrentHashMap rejects null values, so posting
            // null leaves the earlier value in place.
            if (value != null) {
                latest.put(key, value);
            }
        }

        /**
         * Null if nothing has been posted under the key.
         */
        public Object get(String key) {
            return latest.get(key);
        }
    }
}
