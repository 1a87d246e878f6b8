package core;

import android.content.Context;

import com.tv.core.net.constant.HostSetting;
import com.tv.core.net.constant.TGNetConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The short clip the older VOD player loops while the real stream loads: kept in the cache
 * directory once downloaded from the CDN.
 */
public final class TestVideoCache {
    private static final TestVideoCache INSTANCE = new TestVideoCache();
    private static final String CLIP_URL = TGNetConstants.CONFIG_CDN_URL + "/hls/loading_clip.m3u8";
    private static final String FILE_NAME = "loading_clip.m3u8";
    private boolean downloading;

    public static TestVideoCache getInstance() {
        return INSTANCE;
    }

    /** The clip's path, or "" while it is not downloaded. */
    public String getVideoPath(Context context) {
        File file = new File(context.getCacheDir(), FILE_NAME);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    /** Fetches the clip in the background (once at a time); a failure leaves no file. */
    public synchronized void download(Context context) {
        if (downloading) {
            return;
        }
        downloading = true;
        final File target = new File(context.getCacheDir(), FILE_NAME);
        Thread t = new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(HostSetting.resolve(CLIP_URL)).openConnection();
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                if (conn.getResponseCode() == 200) {
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    part.renameTo(target);
                }
                conn.disconnect();
            } catch (Exception ignored) {
                part.delete();
            } finally {
                synchronized (TestVideoCache.this) {
                    downloading = false;
                }
            }
        }, "test-video-cache");
        t.setDaemon(true);
        t.start();
    }
}
