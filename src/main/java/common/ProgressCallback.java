package common;

/**
 * Told by {@link PlayProgressController} of each progress step; every method is optional.
 */
public interface ProgressCallback {
    default void onProgress(long position, long duration) {
    }
}
