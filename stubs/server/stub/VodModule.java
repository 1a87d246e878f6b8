package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * VOD player side of the API stand-in: title detail with episodes and lines, per-user watch
 * history and collects (kept in {@link Users} state), related titles, request-a-title, play
 * reports. Each line's stream is a playlist of {@link StreamModule}. Titles come from the
 * catalogue (catalog.json) plus stubs/data/vod.json; every line of a VIP title is a VIP line, and
 * the lines vod.json names in brokenLines get a stream id StreamModule answers with 404.
 */
final class VodModule implements ApiStub.Module {
    static final String COLLECT = "vodCollect";
    static final String HISTORY = "vodHistory";
    static final String QIUPIAN = "vodQiupian";

    @Override
    public void register(ApiStub stub) {
        // detail of one title
        stub.route("GET", "/v4/api/dianbo/collection/{cid}", req -> ok(info(stub, req, cid(req.param("cid")))));
        // related titles: the other titles sharing a label or kind, then the rest
        stub.route("GET", "/v3/api/dianbo/recommend/{cid}", req -> ok(recommend(stub, cid(req.param("cid")))));
        // the user's history of one title
        stub.route("GET", "/user/v1/dianbo/recordByCid", req -> ok(history(stub, req).get(req.param("cid"))));
        stub.route("POST", "/user/v1/dianbo/record", req -> ok(report(stub, req)));
        stub.route("POST", "/user/v1/dianbo/collect", req -> ok(collect(stub, req, cid(req.param("id")), true)));
        stub.route("DELETE", "/user/v1/dianbo/collect", req -> ok(collect(stub, req, cid(req.param("id")), false)));
        stub.route("GET", "/user/v1/dianbo/collect", req -> ok(collectList(stub, req)));
        stub.route("POST", "/v3/api/dianbo/qiupian", req -> ok(qiupian(stub, req)));
        stub.route("POST", "/v3/api/dianbo/cid/report", req -> ok(cid(req.param("cid")) > 0));
        stub.route("POST", "/v3/api/dianbo/play/record", req -> ok(null));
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

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> history(ApiStub stub, ApiStub.Req req) {
        return (Map<String, JsonObject>) state(stub, req).computeIfAbsent(HISTORY, k -> new java.util.concurrent.ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    static List<Long> collects(ApiStub stub, ApiStub.Req req) {
        return (List<Long>) state(stub, req).computeIfAbsent(COLLECT, k -> new java.util.concurrent.CopyOnWriteArrayList<Long>());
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
        o.addProperty("picurl", "/img/vod/" + cid + ".png");
        o.addProperty("vip_info", vipTitle ? 1 : 0);
        JsonArray episodes = t.getAsJsonArray("episodes");
        o.addProperty("eptotal", episodes.size());
        o.addProperty("countStr", episodes.size() > 1 ? "全" + episodes.size() + "集" : "");
        o.addProperty("isFavorite", collects(stub, req).contains(cid));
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
                v.addProperty("vid", cid);
                v.addProperty("purl", host(stub, req) + "/hls/" + (broken(stub, key) ? "broken" : "vod") + "-" + cid + "-" + eid + "-" + key + ".m3u8");
                streams.add(v);
            }
            ep.add("streams", streams);
            eps.add(ep);
        }
        o.add("episodes", eps);
        return o;
    }

    static JsonObject card(ApiStub stub, JsonObject t) {
        JsonObject c = new JsonObject();
        long id = t.get("id").getAsLong();
        c.addProperty("id", id);
        c.addProperty("cid", id);
        c.addProperty("name", t.get("name").getAsString());
        c.addProperty("img", "/img/vod/" + id + ".png");
        c.addProperty("score", t.get("score").getAsFloat());
        c.addProperty("type", t.get("type").getAsInt());
        int n = t.getAsJsonArray("episodes").size();
        c.addProperty("countStr", n > 1 ? "全" + n + "集" : "");
        return c;
    }

    static Object recommend(ApiStub stub, long cid) {
        JsonObject self = title(stub, cid);
        if (self == null) return null;
        JsonArray near = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonObject t : stub.data("catalog").getAsJsonObject().getAsJsonArray("titles").asList().stream().map(JsonElement::getAsJsonObject).toList()) {
            if (t.get("id").getAsLong() == cid) continue;
            boolean alike = t.get("label").getAsString().equals(self.get("label").getAsString())
                    || t.get("type").getAsInt() == self.get("type").getAsInt();
            (alike ? near : rest).add(card(stub, t));
        }
        near.addAll(rest);
        JsonObject o = new JsonObject();
        o.add("card", near);
        return o;
    }

    /** A history report: keeps the last episode, line and position (s) of the title. */
    static Object report(ApiStub stub, ApiStub.Req req) {
        JsonObject body = req.json();
        long cid = body.has("vid") ? body.get("vid").getAsLong() : -1;
        JsonObject t = title(stub, cid);
        if (t == null) return null;
        JsonObject h = new JsonObject();
        h.addProperty("cid", String.valueOf(cid));
        h.addProperty("vid", (int) cid);
        h.addProperty("title", t.get("name").getAsString());
        h.addProperty("cover", "/img/vod/" + cid + ".png");
        h.addProperty("num", body.has("playNum") ? body.get("playNum").getAsLong() : 1);
        h.addProperty("currentEp", body.has("playNum") ? body.get("playNum").getAsInt() : 1);
        h.addProperty("eptotal", t.getAsJsonArray("episodes").size());
        h.addProperty("lid", body.has("lastPlayLineId") ? body.get("lastPlayLineId").getAsLong() : -1);
        long pos = body.has("lastPlayPosition") ? body.get("lastPlayPosition").getAsLong() : 0;
        long dur = body.has("duration") ? body.get("duration").getAsLong() : 0;
        h.addProperty("playProgress", pos);
        h.addProperty("percent", dur > 0 ? (int) (pos * 100 / dur) : 0);
        h.addProperty("recordTime", System.currentTimeMillis() / 1000);
        h.addProperty("chType", chname(stub, t));
        history(stub, req).put(String.valueOf(cid), h);
        return true;
    }

    static Object collect(ApiStub stub, ApiStub.Req req, long cid, boolean add) {
        if (title(stub, cid) == null) return fail(404, "no such title");
        List<Long> list = collects(stub, req);
        list.remove(cid);
        if (add) list.add(0, cid);
        return true;
    }

    /** The user's collects, newest first, paged (pageNo from 1). */
    static Object collectList(ApiStub stub, ApiStub.Req req) {
        int pageNo = Math.max(1, (int) Math.max(1, cid(req.param("pageNo"))));
        long size = cid(req.param("pageSize"));
        int pageSize = size > 0 ? (int) size : 20;
        List<Long> list = collects(stub, req);
        JsonArray cards = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(list.size(), pageNo * pageSize); i++) {
            JsonObject t = title(stub, list.get(i));
            if (t != null) cards.add(card(stub, t));
        }
        JsonObject o = new JsonObject();
        o.add("list", cards);
        o.addProperty("total", list.size());
        return o;
    }

    @SuppressWarnings("unchecked")
    static Object qiupian(ApiStub stub, ApiStub.Req req) {
        long cid = cid(req.param("cid"));
        if (title(stub, cid) == null) return fail(404, "no such title");
        List<String> asked = (List<String>) state(stub, req).computeIfAbsent(QIUPIAN, k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
        asked.add(cid + "_" + req.param("eid"));
        return true;
    }

    static boolean broken(ApiStub stub, String line) {
        for (JsonElement b : vod(stub).getAsJsonArray("brokenLines")) {
            if (b.getAsString().equals(line)) return true;
        }
        return false;
    }
}
