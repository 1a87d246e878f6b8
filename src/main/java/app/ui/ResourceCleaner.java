package app.ui;

/** Frees what the live page holds when it goes: the preview player. */
public final class ResourceCleaner {
    private ResourceCleaner() {
    }

    public static void clear() {
        PlaybackManager.getInstance().release();
    }
}
