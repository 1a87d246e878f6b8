package stub;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the stream hosts: small HLS playlists and segments. GET /hls/{id}.m3u8 gives a
 * playlist of a few #EXTINF segments; ids starting with "live" are live (no #EXT-X-ENDLIST), the
 * rest VOD. Ids starting with "broken" (and ids with other characters than letters, digits, '-'
 * and '_') get 404, so failures can be tried. Segments are /hls/{id}/{n}.ts, small bodies made
 * from the id and number.
 */
final class StreamModule implements ApiStub.Module {
    /** Segment count and length (s) of a VOD playlist, from the id so titles differ. */
    static int segments(String id) {
        return 3 + Math.floorMod(id.hashCode(), 4);
    }

    static double segmentSeconds(String id) {
        return 6.0 + Math.floorMod(id.hashCode() / 7, 5);
    }

    static boolean known(String id) {
        return id != null && !id.isEmpty() && !id.startsWith("broken") && id.matches("[A-Za-z0-9_-]+");
    }

    static boolean live(String id) {
        return id.startsWith("live");
    }

    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/hls/{file}", req -> {
            String file = req.vars.get("file");
            if (!file.endsWith(".m3u8")) {
                return null;
            }
            String id = file.substring(0, file.length() - 5);
            if (!known(id)) {
                return null;
            }
            return new ApiStub.Raw(200, "application/vnd.apple.mpegurl",
                    playlist(id).getBytes(StandardCharsets.UTF_8));
        });
        stub.route("GET", "/hls/{id}/{segment}", req -> {
            String id = req.vars.get("id");
            String seg = req.vars.get("segment");
            if (!known(id) || !seg.matches("\\d+\\.ts")) {
                return null;
            }
            int n = Integer.parseInt(seg.substring(0, seg.length() - 3));
            if (!live(id) && n >= segments(id)) {
                return null;
            }
            return new ApiStub.Raw(200, "video/mp2t", segment(id, n));
        });
    }

    /** A live playlist slides with the clock: its window starts at the current segment number. */
    static String playlist(String id) {
        double len = segmentSeconds(id);
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        sb.append("#EXT-X-TARGETDURATION:").append((int) Math.ceil(len)).append('\n');
        int first = live(id) ? (int) (System.currentTimeMillis() / 1000 / (long) len) : 0;
        int count = live(id) ? 3 : segments(id);
        sb.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        if (!live(id)) {
            sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        }
        for (int i = first; i < first + count; i++) {
            sb.append(String.format(Locale.US, "#EXTINF:%.3f,\n", len));
            sb.append(id).append('/').append(i).append(".ts\n");
        }
        if (!live(id)) {
            sb.append("#EXT-X-ENDLIST\n");
        }
        return sb.toString();
    }

    /** 188-byte MPEG-TS packets (sync byte 0x47) whose payload names the id and segment. */
    static byte[] segment(String id, int n) {
        byte[] tag = (id + "#" + n).getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[188 * 4];
        for (int p = 0; p < 4; p++) {
            int off = p * 188;
            body[off] = 0x47;
            body[off + 1] = 0x01;
            body[off + 3] = (byte) (0x10 | (p & 0x0f));
            for (int i = 4; i < 188; i++) {
                body[off + i] = tag[(i - 4) % tag.length];
            }
        }
        return body;
    }
}
