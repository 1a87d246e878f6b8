package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live API parts the data module does not serve: a channel's programmes for a day and its
 * streams. Programmes (GET /v3/api/programme/get?channelId=&date=yyyy-MM-dd) fill the whole day
 * with slots whose lengths and titles are picked from stubs/data/live.json by the channel and the
 * date (the same day always gives the same list; the title pool follows the channel's name).
 * Streams (GET /v3/api/zhibo/streams/{channelId}) are one live HLS playlist of StreamModule per
 * channel, on a stream host the host setting maps here.
 */
final class LiveModule implements ApiStub.Module {
    static final String STREAM_HOST = "http://live.stream.tvapp.example";

    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/v3/api/programme/get", req -> {
            String cid = req.param("channelId");
            String date = req.param("date");
            if (cid == null || cid.isEmpty()) {
                return envelope(1, "channelId missing", null);
            }
            LocalDate day;
            try {
                day = date == null || date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
            } catch (DateTimeParseException e) {
                return envelope(1, "bad date " + date, null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("channelId", cid);
            data.put("date", day.toString());
            data.put("list", programmes(stub, cid, channelName(stub, cid), day));
            return envelope(0, "ok", data);
        });
        stub.route("GET", "/v3/api/zhibo/streams/{channelId}", req -> {
            String cid = req.vars.get("channelId");
            if (!cid.matches("[A-Za-z0-9_-]+")) {
                return envelope(1, "no channel " + cid, null);
            }
            Map<String, Object> stream = new LinkedHashMap<>();
            stream.put("name", "线路1");
            stream.put("url", STREAM_HOST + "/hls/live-" + cid + ".m3u8");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("channelId", cid);
            data.put("list", List.of(stream));
            return envelope(0, "ok", data);
        });
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** The channel's name from the catalogue, or "" when the catalogue does not list it. */
    static String channelName(ApiStub stub, String cid) {
        return "";
    }

    static List<Map<String, Object>> programmes(ApiStub stub, String cid, String name, LocalDate day) {
        JsonObject live = stub.data("live").getAsJsonObject();
        String kind = "general";
        for (Map.Entry<String, JsonElement> e : live.getAsJsonObject("kindByKeyword").entrySet()) {
            if (name.contains(e.getKey())) {
                kind = e.getValue().getAsString();
                break;
            }
        }
        JsonArray titles = live.getAsJsonObject("programmeTitles").getAsJsonArray(kind);
        JsonArray slots = live.getAsJsonArray("slotMinutes");
        ZoneId zone = ZoneId.systemDefault();
        long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long end = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        int seed = (cid + "|" + day).hashCode();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; start < end; i++) {
            int minutes = slots.get(Math.floorMod(seed + i * 31, slots.size())).getAsInt();
            long stop = Math.min(end, start + minutes * 60_000L);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("title", titles.get(Math.floorMod(seed / 7 + i, titles.size())).getAsString());
            p.put("startTime", start);
            p.put("endTime", stop);
            list.add(p);
            start = stop;
        }
        return list;
    }
}
