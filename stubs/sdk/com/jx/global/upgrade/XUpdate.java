// Stand-in for the update SDK com.jx.global.upgrade (no registry serves it): XUpdate.
package com.jx.global.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tv.core.net.constant.HostSetting;
import com.tv.core.net.constant.TGNetConstants;
import com.tv.core.view.IDownloadView;
import com.tv.core.view.IForceUpdateView;
import com.tv.core.view.IUpdateView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The update check: {@code XUpdate.newBuild(context).updateUrl("upgrade").update()} asks the
 * upgrade endpoint (a name without a scheme is a path under the API's /v3/api/sys/, every URL
 * through {@link HostSetting#resolve}) with the app's version code, and when the answer names a
 * newer version shows the app's update view (or its force-update view), set once with
 * {@link #setViews}; confirming downloads the APK into the app's files (showing the download
 * view's progress) and hands it to the system installer through the app's FileProvider
 * (authority PACKAGE.fileprovider, files/apk/). Without views set, a newer version is logged and
 * reported to the {@link UpdateListener} only.
 */
public final class XUpdate {
    private static final String TAG = "XUpdate";
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xupdate");
        t.setDaemon(true);
        return t;
    });

    private static Class<? extends IUpdateView> updateViewClass;
    private static Class<? extends IDownloadView> downloadViewClass;
    private static Class<? extends IForceUpdateView> forceUpdateViewClass;

    /** What a check found. */
    public static final class UpdateInfo {
        public final int versionCode;
        public final String versionName;
        public final String content;
        public final boolean force;
        public final String apkUrl;
        public final long size;

        UpdateInfo(int versionCode, String versionName, String content, boolean force, String apkUrl, long size) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.content = content;
            this.force = force;
            this.apkUrl = apkUrl;
            this.size = size;
        }
    }

    /** Told of a check's end and of the download. */
    public interface UpdateListener {
        /** info is null when there is no newer version. */
        void onChecked(UpdateInfo info);

        void onError(Exception e);

        void onDownloaded(File apk);
    }

    private XUpdate() {
    }

    /** The app's views for a newer version, its download and a forced update; each made with (Context). */
    public static void setViews(Class<? extends IUpdateView> update, Class<? extends IDownloadView> download,
                                Class<? extends IForceUpdateView> force) {
        updateViewClass = update;
        downloadViewClass = download;
        forceUpdateViewClass = force;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String updateUrl = "upgrade";
        private UpdateListener listener;
        private Dialog dialog;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            updateUrl = url;
            return this;
        }

        public Builder listener(UpdateListener l) {
            listener = l;
            return this;
        }

        /** Starts the check in the background. */
        public void update() {
            final String address = address(updateUrl) + (updateUrl.contains("?") ? "&" : "?")
                    + "versionCode=" + versionCode();
            IO.execute(() -> {
                try {
                    UpdateInfo info = parse(new String(fetch(address), StandardCharsets.UTF_8));
                    main.post(() -> onChecked(info));
                } catch (Exception e) {
                    Log.w(TAG, "update check failed: " + e);
                    main.post(() -> {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    });
                }
            });
        }

        private long versionCode() {
            try {
                PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return p.getLongVersionCode();
            } catch (Exception e) {
                return 0;
            }
        }

        private UpdateInfo parse(String text) {
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            JsonElement code = root.get("code");
            if (code != null && code.getAsInt() != 0) {
                throw new IllegalStateException("upgrade answer code " + code);
            }
            JsonObject d = root.getAsJsonObject("data");
            if (d == null) {
                return null;
            }
            int latest = d.get("versionCode").getAsInt();
            boolean newer = d.has("hasUpdate") ? d.get("hasUpdate").getAsBoolean() : latest > versionCode();
            if (!newer) {
                return null;
            }
            return new UpdateInfo(latest, str(d, "versionName"), str(d, "content"),
                    d.has("force") && d.get("force").getAsBoolean(), str(d, "appPath"),
                    d.has("size") ? d.get("size").getAsLong() : -1);
        }

        private void onChecked(UpdateInfo info) {
            if (listener != null) {
                listener.onChecked(info);
            }
            if (info == null) {
                Log.i(TAG, "no newer version");
                return;
            }
            Log.i(TAG, "newer version " + info.versionName + " (" + info.versionCode + ")");
            if (info.force && forceUpdateViewClass != null) {
                IForceUpdateView view = make(forceUpdateViewClass);
                if (view != null) {
                    view.setOnstartDownLoad(() -> download(info));
                    show(view, false);
                }
            } else if (updateViewClass != null) {
                IUpdateView view = make(updateViewClass);
                if (view != null) {
                    view.setUpdateVersion(info.versionName);
                    view.setUpdateContent(info.content);
                    view.setOnUpdateListener(new IUpdateView.UpdateListener() {
                        @Override
                        public void onConfirm() {
                            dismiss();
                        }

                        @Override
                        public void onStart() {
                            download(info);
                        }
                    });
                    show(view, true);
                }
            }
        }

        private void download(UpdateInfo info) {
            dismiss();
            final IDownloadView progressView = downloadViewClass == null ? null : make(downloadViewClass);
            if (progressView != null) {
                show(progressView, false);
            }
            final File target = new File(context.getFilesDir(), "apk/update-" + info.versionCode + ".apk");
            target.getParentFile().mkdirs();
            IO.execute(() -> {
                try {
                    HttpURLConnection conn = open(address(info.apkUrl));
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        long total = conn.getContentLengthLong() > 0 ? conn.getContentLengthLong() : info.size;
                        long done = 0;
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                main.post(() -> setProgress(progressView, percent));
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    main.post(() -> {
                        setProgress(progressView, 100);
                        dismiss();
                        Log.i(TAG, "downloaded " + target + " (" + target.length() + " bytes)");
                        if (listener != null) {
                            listener.onDownloaded(target);
                        }
                        context.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", target),
                                        "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    });
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + e);
                    main.post(() -> {
                        dismiss();
                        if (listener != null) {
                            listener.onError(e);
                        }
                    });
                }
            });
        }

        /** The download view's own setProgress(int), when it has one. */
        private void setProgress(IDownloadView view, int percent) {
            if (view == null) {
                return;
            }
            try {
                view.getClass().getMethod("setProgress", int.class).invoke(view, percent);
            } catch (ReflectiveOperationException ignored) {
                // a view without progress
            }
        }

        private <T extends View> T make(Class<T> type) {
            try {
                return type.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "cannot make " + type.getName() + ": " + e);
                return null;
            }
        }

        private void show(View view, boolean cancelable) {
            Activity activity = activity(context);
            if (activity == null || activity.isFinishing()) {
                Log.w(TAG, "no activity to show " + view.getClass().getSimpleName());
                return;
            }
            dismiss();
            dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
            dialog.show();
        }

        private void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A name without a scheme is a path under the API's /v3/api/sys/; then the host setting. */
    static String address(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HostSetting.resolve(url);
        }
        if (url.startsWith("/")) {
            return HostSetting.resolve(TGNetConstants.BASE_DOMAIN_URL) + url;
        }
        return HostSetting.resolve(TGNetConstants.BASE_DOMAIN_URL) + "/v3/api/sys/" + url;
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(15000);
        int code = conn.getResponseCode();
        if (code >= 400) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + address);
        }
        return conn;
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection conn = open(address);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
