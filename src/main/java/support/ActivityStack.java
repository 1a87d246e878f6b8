package support;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The activities created so far, oldest first; finished ones drop out. */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        prune();
        activities.add(new WeakReference<>(activity));
    }

    /** The most recent activity that is not finishing, or null. */
    public synchronized Activity top() {
        prune();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    private void prune() {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
    }
}
