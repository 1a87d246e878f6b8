package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints only the older-version screens call: activation codes (those a test registered with
 * VipModule.addCode; each works once and extends the caller's membership by its days), and the
 * account's play records and favourites (/v3/api/user/...), kept per user in memory, newest
 * first, named from the titles VodModule finds.
 */
final class OlderModule implements ApiStub.Module {
    private ApiStub stub;
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        stub.route("GET", "/v3/api/code/activate", this::activate);
        stub.route("POST", "/v3/api/user/uploadPlayRecord", req -> {
            LinkedHashMap<String, JsonObject> plays = records(req, "olderPlays");
            if (plays == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            JsonObject r = record(req);
            if (r == null) return DataModule.fail(DataModule.NOT_FOUND, "no title " + req.param("id"));
            r.addProperty("playProgress", intParam(req, "playProgress", 0));
            put(plays, r);
            return DataModule.ok(new JsonObject());
        });
        stub.route("POST", "/v3/api/user/downloadPlayRecord", req -> {
            LinkedHashMap<String, JsonObject> plays = records(req, "olderPlays");
            if (plays == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            int label = intParam(req, "label", 0);
            int size = Math.max(1, intParam(req, "pageSize", 20));
            int page = Math.max(1, intParam(req, "pageNo", 1));
            List<JsonObject> all = newestFirst(plays);
            all.removeIf(r -> label > 0 && r.get("label").getAsInt() != label);
            return DataModule.ok(page(all, (page - 1) * size, size));
        });
        stub.route("POST", "/v3/api/user/signFavoriteRecord", req -> {
            LinkedHashMap<String, JsonObject> favs = records(req, "olderFavorites");
            if (favs == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            JsonObject r = record(req);
            if (r == null) return DataModule.fail(DataModule.NOT_FOUND, "no title " + req.param("id"));
            put(favs, r);
            return DataModule.ok(new JsonObject());
        });
        stub.route("POST", "/v3/api/user/cancelFavoriteRecord", req -> {
            LinkedHashMap<String, JsonObject> favs = records(req, "olderFavorites");
            if (favs == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            synchronized (favs) {
                favs.remove(req.param("id"));
            }
            return DataModule.ok(new JsonObject());
        });
        stub.route("POST", "/v3/api/user/getFavoriteRecord", req -> {
            LinkedHashMap<String, JsonObject> favs = records(req, "olderFavorites");
            if (favs == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            List<JsonObject> all = newestFirst(favs);
            return DataModule.ok(page(all, 0, all.size()));
        });
    }

    /** A valid, unused code extends the caller's membership by the code's days from now or from its end. */
    private Object activate(ApiStub.Req req) {
        JsonObject user = Users.of(stub).user(req);
        if (user == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
        String code = req.param("code");
        Integer days = code == null ? null : VipModule.CODES.get(code);
        if (days == null) return DataModule.fail(DataModule.NOT_FOUND, "invalid code");
        if (!usedCodes.add(code)) return DataModule.fail(409, "code already used");
        long now = System.currentTimeMillis() / 1000;
        String exp = user.get("expireTime").getAsString();
        long from = Users.isVip(user) ? Long.parseLong(exp) : now;
        synchronized (user) {
            if (!Users.isVip(user)) user.addProperty("vipStartTime", String.valueOf(now));
            user.addProperty("vip", true);
            user.addProperty("expireTime", String.valueOf(from + days * 86400L));
        }
        return DataModule.ok(new JsonObject());
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, JsonObject> records(ApiStub.Req req, String key) {
        JsonObject user = Users.of(stub).user(req);
        if (user == null) return null;
        Map<String, Object> state = Users.of(stub).state(user);
        return (LinkedHashMap<String, JsonObject>) state.computeIfAbsent(key, k -> new LinkedHashMap<String, JsonObject>());
    }

    /**
     * The title named by the id field (VodModule's), as a record, or null. An episode's vid (title id
     * * 1000 + eid) names its title; the record keeps the vid and the episode's duration (s).
     */
    private JsonObject record(ApiStub.Req req) {
        String id = req.param("id");
        JsonObject episode = null;
        if (id != null && id.matches("\\d{7,}")) {
            long v = Long.parseLong(id);
            JsonObject t = VodModule.title(stub, v / 1000);
            for (JsonElement e : t == null ? new JsonArray() : t.getAsJsonArray("episodes")) {
                if (e.getAsJsonObject().get("eid").getAsLong() == v % 1000) episode = e.getAsJsonObject();
            }
            if (episode != null) id = String.valueOf(v / 1000);
        }
        JsonObject t = VodModule.title(stub, VodModule.cid(id));
        if (t != null) {
            JsonObject r = new JsonObject();
            r.addProperty("id", episode == null ? t.get("id").getAsInt() : Integer.parseInt(req.param("id")));
            if (episode != null) r.add("duration", episode.get("duration"));
            r.addProperty("cid", t.get("id").getAsString());
            r.add("name", t.get("name"));
            r.addProperty("img", "");
            r.addProperty("label", intParam(req, "label", 1));
            return r;
        }
        return null;
    }

    private static void put(LinkedHashMap<String, JsonObject> records, JsonObject r) {
        synchronized (records) {
            records.remove(r.get("cid").getAsString());
            records.put(r.get("cid").getAsString(), r);
        }
    }

    private static List<JsonObject> newestFirst(LinkedHashMap<String, JsonObject> records) {
        List<JsonObject> all;
        synchronized (records) {
            all = new ArrayList<>(records.values());
        }
        java.util.Collections.reverse(all);
        return all;
    }

    private static JsonObject page(List<JsonObject> all, int from, int size) {
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("data", list);
        return o;
    }

    private static int intParam(ApiStub.Req req, String name, int fallback) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }
}
