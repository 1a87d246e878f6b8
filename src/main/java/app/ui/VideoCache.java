package app.ui;

import android.content.Context;

import java.io.File;

/** The live page's cached preview clip (a file in the app's cache folder), "" when none is kept. */
public final class VideoCache {
    private static final String FILE = "live_preview.mp4";
    private static final VideoCache INSTANCE = new VideoCache();

    public static VideoCache getInstance() {
        return INSTANCE;
    }

    public String getPath(Context context) {
        File file = new File(context.getCacheDir(), FILE);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    public void remove(Context context) {
        new File(context.getCacheDir(), FILE).delete();
    }
}
