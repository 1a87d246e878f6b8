package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * VOD player side of the API stand-in: the title detail the player reads (episodes with their
 * lines, VIP lines, whether the user collected it), request-a-title and the played-title report.
 * Collects are WatchlistModule's (per-user "collect-dianbo" state), history reports
 * PersonalModule's, related titles DataModule's. Titles come from the catalogue (catalog.json)
 * plus stubs/data/vod.json; every line of a VIP title is a VIP line ("xsj"), and the lines
 * vod.json names in brokenLines get a stream id that StreamModule answers with 404. Registered
 * before DataModule, whose answer for the same detail path lacks those.
 */
final class VodModule implements ApiStub.Module {
    static final String QIUPIAN = "vodQiupian";

    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/v4/api/dianbo/collection/{cid}", req -> {
            Object info = info(stub, req, cid(req.param("cid")));
            return info == null ? fail(404, "no title " + req.param("cid")) : ok(info);
        });
        stub.route("POST", "/v3/api/dianbo/qiupian", req -> qiupian(stub, req));
        stub.route("POST", "/v3/api/dianbo/cid/report", req -> title(stub, cid(req.param("cid"))) == null
                ? fail(404, "no title") : ok(true));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", null);
        return m;
    }

    static long cid(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject vod(ApiStub stub) {
        return stub.data("vod").getAsJsonObject();
    }

    /** Every title: the catalogue's, then vod.json's extra ones. */
    static List<JsonObject> titles(ApiStub stub) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : stub.data("catalog").getAsJsonObject().getAsJsonArray("titles")) all.add(e.getAsJsonObject());
        for (JsonElement e : vod(stub).getAsJsonArray("extraTitles")) all.add(e.getAsJsonObject());
        return all;
    }

    static JsonObject title(ApiStub stub, long cid) {
        for (JsonObject t : titles(stub)) {
            if (t.get("id").getAsLong() == cid) return t;
        }
        return null;
    }

    /** The request's user, or a guest keyed by the caller's address. */
    static Map<String, Object> state(ApiStub stub, ApiStub.Req req) {
        Users users = Users.of(stub);
        JsonObject user = users.user(req);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "guest-" + req.remoteAddress);
        }
        return users.state(user);
    }



    /** Whether the user collected the title (WatchlistModule's per-user collects). */
    @SuppressWarnings("unchecked")
    static boolean collected(ApiStub stub, ApiStub.Req req, long cid) {
        JsonObject user = Users.of(stub).user(req);
        if (user == null) return false;
        Object c = Users.of(stub).state(user).get("collect-dianbo");
        return c instanceof Map && ((Map<String, Object>) c).containsKey(String.valueOf(cid));
    }

    static String chname(ApiStub stub, JsonObject t) {
        JsonElement n = vod(stub).getAsJsonObject("channelNames").get(t.get("type").getAsString());
        return n == null ? "" : n.getAsString();
    }

    static String host(ApiStub stub, ApiStub.Req req) {
        return "https://cdn.media.tvapp.example";
    }

    /** The title as the app's VodInfoData reads it. */
    static Object info(ApiStub stub, ApiStub.Req req, long cid) {
        JsonObject t = title(stub, cid);
        if (t == null) return null;
        JsonObject lines = vod(stub).getAsJsonObject("lines");
        boolean vipTitle = t.get("vip").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("id", cid);
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("chname", chname(stub, t));
        o.addProperty("actor", t.get("actor").getAsString());
        o.addProperty("director", t.get("director").getAsString());
        o.addProperty("desc", t.get("desc").getAsString());
        o.addProperty("label", t.get("label").getAsString());
        o.addProperty("country", t.get("country").getAsString());
        o.addProperty("time", t.get("year").getAsString());
        o.addProperty("score", t.get("score").getAsFloat());
        o.addProperty("picurl", DataModule.poster(t));
        o.addProperty("vip_info", vipTitle ? 1 : 0);
        JsonArray episodes = t.getAsJsonArray("episodes");
        o.addProperty("eptotal", episodes.size());
        o.addProperty("countStr", episodes.size() > 1 ? "全" + episodes.size() + "集" : "");
        o.addProperty("isFavorite", collected(stub, req, cid));
        JsonArray eps = new JsonArray();
        int order = 0;
        for (JsonElement ee : episodes) {
            JsonObject e = ee.getAsJsonObject();
            order++;
            JsonObject ep = new JsonObject();
            long eid = e.get("eid").getAsLong();
            ep.addProperty("eid", eid);
            ep.addProperty("eporder", order);
            ep.addProperty("epInfo", e.get("name").getAsString());
            JsonArray streams = new JsonArray();
            for (JsonElement le : t.getAsJsonArray("lines")) {
                String key = le.getAsString();
                JsonObject def = lines.getAsJsonObject(key);
                JsonObject v = new JsonObject();
                v.addProperty("lId", def.get("lid").getAsLong());
                // every line of a VIP title is a VIP line
                v.addProperty("line", vipTitle ? "xsj" : def.get("line").getAsString());
                v.addProperty("name", def.get("name").getAsString());
                // each line its own vid: the episode's (cid * 1000 + eid) * 100 + the line's lid
                v.addProperty("vid", (cid * 1000 + eid) * 100 + def.get("lid").getAsLong());
                v.addProperty("purl", host(stub, req) + "/hls/" + (broken(stub, key) ? "broken" : "vod") + "-" + cid + "-" + eid + "-" + key + ".m3u8");
                streams.add(v);
            }
            ep.add("streams", streams);
            eps.add(ep);
        }
        o.add("episodes", eps);
        // the same episodes as the detail page's VodVideoData reads them (vid = cid * 1000 + eid)
        o.addProperty("cid", String.valueOf(cid));
        o.addProperty("posterUrl", DataModule.poster(t));
        o.addProperty("chType", chname(stub, t));
        JsonArray videos = new JsonArray();
        for (JsonElement ee : episodes) {
            JsonObject v = new JsonObject();
            v.addProperty("vid", String.valueOf(cid * 1000 + ee.getAsJsonObject().get("eid").getAsLong()));
            v.addProperty("cid", String.valueOf(cid));
            v.add("name", ee.getAsJsonObject().get("name"));
            v.add("duration", ee.getAsJsonObject().get("duration"));
            videos.add(v);
        }
        o.add("videos", videos);
        return o;
    }






    @SuppressWarnings("unchecked")
    static Object qiupian(ApiStub stub, ApiStub.Req req) {
        long cid = cid(req.param("cid"));
        if (title(stub, cid) == null) return fail(404, "no such title");
        List<String> asked = (List<String>) state(stub, req).computeIfAbsent(QIUPIAN, k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
        asked.add(cid + "_" + req.param("eid"));
        return ok(true);
    }

    static boolean broken(ApiStub stub, String line) {
        for (JsonElement b : vod(stub).getAsJsonArray("brokenLines")) {
            if (b.getAsString().equals(line)) return true;
        }
        return false;
    }
}
