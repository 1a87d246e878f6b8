package support;

/**
 * Told by {@link PlaybackProgressManager} of each progress step; every method is optional.
 */
public interface StatisticsListener {
    default void onProgress(long position, long duration) {
    }
}
