package common;

/** Frees what the older home screen kept for its lifetime. */
public final class CleanupManager {
    private CleanupManager() {
    }

    public static void release() {
        HomeDataCache.getInstance().clear();
    }
}
