/*
 * Wraps the default EventBus so that registering or unregistering twice does nothing and
 * registration errors are logged rather than thrown. post, postEvent and postNow all post the same
 * way.
 */
package app.ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/** The default EventBus: registration and posting. */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    /** Registers the subscriber; one with no @Subscribe method (e.g. LiveFragment) is left out. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                // The subscriber stays unregistered and the caller carries on.
                LogUtil.w("EventBusHelper", e.getMessage());
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postEvent(Object event) {
        post(event);
    }

    public static void postNow(Object event) {
        post(event);
    }

    /**
     * A sticky event is kept per class, so a subscriber that registers later still gets the last
     * one. removeStickyEvent drops it and returns it, or returns null when none is kept.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().removeStickyEvent(eventType);
    }
}
