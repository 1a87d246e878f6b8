package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watch history and self-built channels, kept per user in memory. History entries are written by
 * the players' reports (newest first, one entry per title or channel; the channels are also the
 * live page's recently played); self-built channel lists
 * are imported by a 6-digit code that stubs/data/personal.json maps to an M3U-style list.
 */
final class PersonalModule implements ApiStub.Module {

    /** user -> kind ("dianbo" / "zhibo") -> entries by key, newest last. */
    private final Map<String, Map<String, LinkedHashMap<String, JsonObject>>> history = new ConcurrentHashMap<>();
    /** user -> imported groups (code -> group), in import order. */
    private final Map<String, LinkedHashMap<String, JsonObject>> selfBuilt = new ConcurrentHashMap<>();

    private ApiStub stub;

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        for (String kind : new String[]{"dianbo", "zhibo"}) {
            stub.route("POST", "/user/v1/" + kind + "/record", req -> report(req, kind));
            stub.route("GET", "/user/v1/" + kind + "/record/list", req -> list(req, kind));
            stub.route("DELETE", "/user/v1/" + kind + "/record", req -> delete(req, kind));
        }
        stub.route("GET", "/user/v1/dianbo/recordByCid", this::recordByCid);
        stub.route("GET", "/user/v1/selfbuild/imported/{code}", req -> isImported(req));
        stub.route("GET", "/user/v1/selfbuild/channels", this::channels);
        stub.route("POST", "/user/v1/selfbuild/import/{code}", req -> importCode(stub, req));
        stub.route("DELETE", "/user/v1/selfbuild/{code}", this::deleteGroup);
        stub.route("POST", "/user/v1/selfbuild/alive/all", this::aliveAll);
        stub.route("POST", "/user/v1/selfbuild/alive/one", this::aliveOne);
    }

    private Map<String, LinkedHashMap<String, JsonObject>> historyOf(ApiStub.Req req) {
        return history.computeIfAbsent(PEnvelope.user(stub, req), u -> new ConcurrentHashMap<>());
    }

    private Object report(ApiStub.Req req, String kind) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        JsonObject body = req.json();
        JsonObject card = new JsonObject();
        String key;
        if (kind.equals("dianbo")) {
            long cid = firstLong(body, "vid", "cid", "id");
            key = String.valueOf(cid);
            card.addProperty("cid", cid);
            card.addProperty("id", cid);
            card.addProperty("name", firstString(body, "title", "name"));
            card.addProperty("img", firstString(body, "pic", "img"));
            long num = firstLong(body, "playNum", "num");
            card.addProperty("countStr", num > 0 ? "第" + num + "集" : "");
            // The player's resume point (WatchHistory): line id, episode number, position in s.
            card.addProperty("lid", firstLong(body, "lastPlayLineId", "lid"));
            card.addProperty("num", num);
            card.addProperty("playProgress", firstLong(body, "lastPlayPosition", "playProgress"));
        } else {
            key = firstString(body, "cid", "channelId", "id", "code");
            card.addProperty("id", firstLong(body, "id", "cid"));
            card.addProperty("url", key);
            card.addProperty("name", firstString(body, "name", "channelName", "title"));
            card.addProperty("img", firstString(body, "img", "logo", "pic"));
        }
        if (key == null || key.isEmpty() || key.equals("0")) return PEnvelope.fail(400, "no id");
        card.addProperty("collectionTime", System.currentTimeMillis() / 1000);
        LinkedHashMap<String, JsonObject> entries = historyOf(req).computeIfAbsent(kind, k -> new LinkedHashMap<>());
        synchronized (entries) {
            entries.remove(key);
            entries.put(key, card);
            if (kind.equals("zhibo")) {
                // the live page's recently played channels (DataModule), newest first
                List<String> recent = new ArrayList<>(entries.keySet());
                java.util.Collections.reverse(recent);
                Users.of(stub).state(Users.of(stub).user(req)).put("liveRecent", recent);
            }
        }
        return PEnvelope.ok(new JsonObject());
    }

    private Object list(ApiStub.Req req, String kind) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        LinkedHashMap<String, JsonObject> entries = historyOf(req).computeIfAbsent(kind, k -> new LinkedHashMap<>());
        List<JsonObject> newestFirst;
        synchronized (entries) {
            newestFirst = new ArrayList<>(entries.values());
        }
        java.util.Collections.reverse(newestFirst);
        return PEnvelope.ok(PEnvelope.page(newestFirst, req));
    }

    /** The user's history entry of title cid (query cid), or no data when there is none. */
    private Object recordByCid(ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        LinkedHashMap<String, JsonObject> entries = historyOf(req).computeIfAbsent("dianbo", k -> new LinkedHashMap<>());
        synchronized (entries) {
            JsonObject entry = entries.get(req.param("cid"));
            return PEnvelope.ok(entry == null ? com.google.gson.JsonNull.INSTANCE : entry.deepCopy());
        }
    }

    private Object delete(ApiStub.Req req, String kind) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        LinkedHashMap<String, JsonObject> entries = historyOf(req).computeIfAbsent(kind, k -> new LinkedHashMap<>());
        String id = req.param("id");
        synchronized (entries) {
            if (id == null || id.isEmpty()) entries.clear(); else entries.remove(id);
        }
        return PEnvelope.ok(new JsonObject());
    }

    private LinkedHashMap<String, JsonObject> groupsOf(ApiStub.Req req) {
        return selfBuilt.computeIfAbsent(PEnvelope.user(stub, req), u -> new LinkedHashMap<>());
    }

    private Object isImported(ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        JsonObject o = new JsonObject();
        LinkedHashMap<String, JsonObject> groups = groupsOf(req);
        synchronized (groups) {
            o.addProperty("added", groups.containsKey(req.vars.get("code")));
        }
        return PEnvelope.ok(o);
    }

    private Object importCode(ApiStub stub, ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        String code = req.vars.get("code");
        JsonElement list = stub.data("personal").getAsJsonObject().getAsJsonObject("selfBuild").get(code);
        if (list == null) return PEnvelope.fail(1, "编码不存在，请检查后重试");
        JsonObject group = new JsonObject();
        group.addProperty("id", code);
        JsonArray source = new JsonArray();
        String groupName = null;
        String pendingName = null;
        for (String line : list.getAsString().split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                int comma = line.lastIndexOf(',');
                pendingName = comma < 0 ? "" : line.substring(comma + 1).trim();
                int g = line.indexOf("group-title=\"");
                if (g >= 0 && groupName == null) {
                    int start = g + "group-title=\"".length();
                    groupName = line.substring(start, line.indexOf('"', start));
                }
            } else if (!line.isEmpty() && !line.startsWith("#") && pendingName != null) {
                JsonObject ch = new JsonObject();
                ch.addProperty("name", pendingName);
                ch.addProperty("url", line);
                ch.addProperty("alive", true);
                source.add(ch);
                pendingName = null;
            }
        }
        group.addProperty("name", groupName == null ? code : groupName);
        group.add("source", source);
        LinkedHashMap<String, JsonObject> groups = groupsOf(req);
        synchronized (groups) {
            groups.put(code, group);
        }
        return PEnvelope.ok(group.deepCopy());
    }

    private Object channels(ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        JsonArray sources = new JsonArray();
        LinkedHashMap<String, JsonObject> groups = groupsOf(req);
        synchronized (groups) {
            for (JsonObject g : groups.values()) sources.add(g.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("sources", sources);
        return PEnvelope.ok(o);
    }

    private Object deleteGroup(ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        LinkedHashMap<String, JsonObject> groups = groupsOf(req);
        synchronized (groups) {
            if (groups.remove(req.vars.get("code")) == null) return PEnvelope.fail(1, "频道组不存在");
        }
        return PEnvelope.ok(new JsonObject());
    }

    /** Body {id, alive}: every channel of the group takes the given state. */
    private Object aliveAll(ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        JsonObject body = req.json();
        LinkedHashMap<String, JsonObject> groups = groupsOf(req);
        synchronized (groups) {
            JsonObject g = groups.get(firstString(body, "id"));
            if (g == null) return PEnvelope.fail(1, "频道组不存在");
            boolean alive = body.has("alive") && body.get("alive").getAsBoolean();
            for (JsonElement ch : g.getAsJsonArray("source")) ch.getAsJsonObject().addProperty("alive", alive);
        }
        return PEnvelope.ok(new JsonObject());
    }

    /** Body {id, sort}: the channel at position sort of the group is shown or hidden in turn. */
    private Object aliveOne(ApiStub.Req req) {
        if (PEnvelope.user(stub, req) == null) return PEnvelope.fail(401, "not logged in");
        JsonObject body = req.json();
        LinkedHashMap<String, JsonObject> groups = groupsOf(req);
        synchronized (groups) {
            JsonObject g = groups.get(firstString(body, "id"));
            if (g == null) return PEnvelope.fail(1, "频道组不存在");
            int sort = (int) firstLong(body, "sort");
            JsonArray source = g.getAsJsonArray("source");
            if (sort < 0 || sort >= source.size()) return PEnvelope.fail(1, "频道不存在");
            JsonObject ch = source.get(sort).getAsJsonObject();
            ch.addProperty("alive", !ch.get("alive").getAsBoolean());
        }
        return PEnvelope.ok(new JsonObject());
    }

    static String firstString(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }

    static long firstLong(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull()) {
                try {
                    return e.getAsLong();
                } catch (RuntimeException ignored) {
                    // not a number: try the next name
                }
            }
        }
        return 0;
    }
}
