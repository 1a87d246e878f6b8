package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The search tab's endpoints (SearchApi) over the catalogue's titles: /v3/api/home/searchWord
 * finds titles whose name holds the word or whose initials (the "initials" field of each title)
 * start with it; /v3/api/uploadSearchPlay/{cid} counts a play; the hot list (in DataModule's
 * getSearchOptions answer, field "data") ranks titles by their plays: the catalogue's "plays"
 * plus those counted since the server started.
 */
final class SearchModule implements ApiStub.Module {
    private static final Map<ApiStub, Map<String, Integer>> PLAYS = new ConcurrentHashMap<>();

    static Map<String, Integer> plays(ApiStub stub) {
        return PLAYS.computeIfAbsent(stub, s -> new ConcurrentHashMap<>());
    }

    static List<JsonObject> titles(ApiStub stub) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : stub.data("catalog").getAsJsonObject().getAsJsonArray("titles")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static int playCount(ApiStub stub, JsonObject t) {
        int base = t.has("plays") ? t.get("plays").getAsInt() : 0;
        return base + plays(stub).getOrDefault(t.get("id").getAsString(), 0);
    }

    static boolean matches(JsonObject t, String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) return true;
        String name = t.get("name").getAsString().toLowerCase(Locale.ROOT);
        String initials = t.has("initials") ? t.get("initials").getAsString().toLowerCase(Locale.ROOT) : "";
        return name.contains(w) || initials.startsWith(w);
    }

    static JsonObject item(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsString());
        o.add("name", t.get("name"));
        o.addProperty("img", DataModule.poster(t));
        o.add("desc", t.get("desc"));
        o.add("label", t.get("label"));
        return o;
    }

    /** The hot list: every title, most played first. */
    static JsonArray hotList(ApiStub stub) {
        List<JsonObject> list = titles(stub);
        list.sort(Comparator.comparingInt((JsonObject t) -> playCount(stub, t)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject t : list) out.add(item(t));
        return out;
    }

    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/v3/api/home/searchWord", req -> {
            String word = req.param("word");
            JsonArray out = new JsonArray();
            for (JsonObject t : titles(stub)) {
                if (matches(t, word == null ? "" : word)) out.add(item(t));
            }
            JsonObject data = new JsonObject();
            data.add("data", out);
            return DataModule.ok(data);
        });
        stub.route("GET", "/v3/api/uploadSearchPlay/{cid}", req -> {
            String cid = req.vars.get("cid");
            boolean known = titles(stub).stream().anyMatch(t -> t.get("id").getAsString().equals(cid));
            if (!known) return DataModule.fail(DataModule.NOT_FOUND, "no title " + cid);
            plays(stub).merge(cid, 1, Integer::sum);
            return DataModule.ok(new JsonObject());
        });
    }
}
