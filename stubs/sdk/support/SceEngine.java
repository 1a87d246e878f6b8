// Stand-in for the stream engine SDK behind support.SceEngine (a native P2P/relay engine no
// registry serves): a local HTTP proxy on 127.0.0.1 that serves a stream URL through itself.
package support;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tv.core.net.constant.HostSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stream engine: {@link #getPlayUrl} gives a URL on this proxy for a stream URL; the proxy
 * fetches the stream (through {@link HostSetting#resolve}) and serves it, rewriting the entries
 * of an HLS playlist so that its segments come through the proxy too. The origin's status
 * (e.g. 404) is passed on.
 */
public class SceEngine {
    private static final long VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0.0-standin";

    private final Context context;
    private ServerSocket server;
    private ExecutorService workers;
    private Service service;

    public SceEngine(Context context) {
        this.context = context;
        start();
    }

    private synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            SceLog.error("[SceEngine] cannot open the proxy: " + e);
            return;
        }
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sce-proxy");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket socket = server;
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    break;
                }
            }
        });
        SceLog.info("[SceEngine] proxy on port " + server.getLocalPort());
    }

    public synchronized boolean isOpen() {
        return server != null && !server.isClosed();
    }

    public synchronized int getServicePort() {
        return isOpen() ? server.getLocalPort() : 0;
    }

    public long getVersionCode() {
        return VERSION_CODE;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    /** A URL on the proxy that serves videoUrl; config (e.g. ext=m3u8&mediatype=m3u8) is kept on it. */
    public String getPlayUrl(String videoUrl, String config) {
        if (videoUrl == null || videoUrl.isEmpty() || !isOpen()) {
            return null;
        }
        String ext = "m3u8";
        if (config != null) {
            String e = Uri.parse("http://x/?" + config).getQueryParameter("ext");
            if (e != null && !e.isEmpty()) {
                ext = e;
            }
        }
        return "http://127.0.0.1:" + getServicePort() + "/play/index." + ext + "?url="
                + URLEncoder.encode(videoUrl, StandardCharsets.UTF_8)
                + (config == null || config.isEmpty() ? "" : "&" + config);
    }

    /** Intents carry nothing the stand-in needs; logged. */
    public void handleIntent(Intent intent) {
        SceLog.info("[SceEngine.handleIntent] " + (intent == null ? "null" : intent.getAction()));
        start();
    }

    public void attachService(Service service) {
        this.service = service;
    }

    public synchronized void release() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // closing
            }
            server = null;
        }
        if (workers != null) {
            workers.shutdownNow();
            workers = null;
        }
        service = null;
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String requestLine = readLine(in);
            String line;
            do {
                line = readLine(in);
            } while (line != null && !line.isEmpty());
            OutputStream out = c.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            String target = parts.length > 1 ? queryParam(parts[1], "url") : null;
            if (target == null) {
                respond(out, 400, "text/plain", "no url".getBytes(StandardCharsets.UTF_8));
                return;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(HostSetting.resolve(target)).openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            int code;
            byte[] body;
            String type;
            try {
                code = conn.getResponseCode();
                type = conn.getContentType();
                InputStream src = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                body = src == null ? new byte[0] : readAll(src);
            } catch (IOException e) {
                respond(out, 502, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            } finally {
                conn.disconnect();
            }
            if (code < 400 && startsWith(body, "#EXTM3U")) {
                body = rewritePlaylist(new String(body, StandardCharsets.UTF_8), target).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.apple.mpegurl";
            }
            respond(out, code, type == null ? "application/octet-stream" : type, body);
        } catch (IOException e) {
            SceLog.error("[SceEngine] serve: " + e);
        }
    }

    private String rewritePlaylist(String text, String base) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            String t = line.trim();
            if (!t.isEmpty() && !t.startsWith("#")) {
                String abs = new URL(new URL(base), t).toString();
                String ext = abs.contains(".m3u8") ? "m3u8" : "ts";
                sb.append("http://127.0.0.1:").append(getServicePort()).append("/play/part.").append(ext)
                        .append("?url=").append(URLEncoder.encode(abs, StandardCharsets.UTF_8));
            } else {
                sb.append(line);
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    private static boolean startsWith(byte[] body, String prefix) {
        byte[] p = prefix.getBytes(StandardCharsets.US_ASCII);
        if (body.length < p.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (body[i] != p[i]) {
                return false;
            }
        }
        return true;
    }

    private static String queryParam(String path, String name) {
        int q = path.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : path.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + " " + (code < 400 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        return b < 0 && sb.length() == 0 ? null : sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
