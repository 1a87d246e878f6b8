package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collected titles (dianbo) and channels (zhibo), kept per user, newest first; the cards take their
 * name and picture from the catalogue (stubs/data/catalog.json), titles as VodModule finds them.
 */
final class WatchlistModule implements ApiStub.Module {
    private ApiStub stub;

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        for (String kind : new String[]{"dianbo", "zhibo"}) {
            stub.route("GET", "/user/v1/" + kind + "/collect", req -> list(req, kind));
            stub.route("POST", "/user/v1/" + kind + "/collect", req -> add(req, kind));
            stub.route("DELETE", "/user/v1/" + kind + "/collect", req -> remove(req, kind));
        }
        stub.route("GET", "/user/v1/zhibo/collect/{id}", req -> {
            LinkedHashMap<String, JsonObject> c = collects(req, "zhibo");
            if (c == null) return PEnvelope.fail(401, "not logged in");
            JsonObject o = new JsonObject();
            synchronized (c) {
                // LiveIsCollectBean: the collect entry's id is the channel's, what the removal takes
                o.addProperty("isCollect", c.containsKey(req.vars.get("id")));
                o.addProperty("id", Integer.parseInt(req.vars.get("id")));
            }
            return PEnvelope.ok(o);
        });
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, JsonObject> collects(ApiStub.Req req, String kind) {
        JsonObject user = Users.of(stub).user(req);
        if (user == null) return null;
        return (LinkedHashMap<String, JsonObject>) Users.of(stub).state(user)
                .computeIfAbsent("collect-" + kind, k -> new LinkedHashMap<String, JsonObject>());
    }

    private Object list(ApiStub.Req req, String kind) {
        LinkedHashMap<String, JsonObject> c = collects(req, kind);
        if (c == null) return PEnvelope.fail(401, "not logged in");
        List<JsonObject> items;
        synchronized (c) {
            items = new ArrayList<>(c.values());
        }
        java.util.Collections.reverse(items);
        return PEnvelope.ok(PEnvelope.page(items, req));
    }

    private Object add(ApiStub.Req req, String kind) {
        LinkedHashMap<String, JsonObject> c = collects(req, kind);
        if (c == null) return PEnvelope.fail(401, "not logged in");
        String id = PersonalModule.firstString(req.json(), "id", "cid", "channelId");
        JsonObject card = card(kind, id);
        if (card == null) return PEnvelope.fail(1, "not found");
        synchronized (c) {
            c.remove(id);
            c.put(id, card);
        }
        return PEnvelope.ok(new JsonObject());
    }

    private Object remove(ApiStub.Req req, String kind) {
        LinkedHashMap<String, JsonObject> c = collects(req, kind);
        if (c == null) return PEnvelope.fail(401, "not logged in");
        synchronized (c) {
            c.remove(req.param("id"));
        }
        return PEnvelope.ok(new JsonObject());
    }

    /** The card of a title (VodModule's) or catalogue channel, or null. */
    private JsonObject card(String kind, String id) {
        if (id == null) return null;
        JsonObject cat = stub.data("catalog").getAsJsonObject();
        if (kind.equals("dianbo")) {
            JsonObject title = VodModule.title(stub, VodModule.cid(id));
            if (title != null) {
                JsonObject card = new JsonObject();
                card.addProperty("id", title.get("id").getAsLong());
                card.addProperty("cid", title.get("id").getAsLong());
                card.addProperty("name", title.get("name").getAsString());
                card.addProperty("img", title.has("img") ? title.get("img").getAsString() : "");
                card.addProperty("countStr", title.has("episodes") ? title.getAsJsonArray("episodes").size() + "集" : "");
                card.addProperty("type", 2);
                return card;
            }
        } else {
            for (JsonElement g : cat.getAsJsonArray("channelGroups")) {
                for (JsonElement ch : g.getAsJsonObject().getAsJsonArray("channels")) {
                    JsonObject channel = ch.getAsJsonObject();
                    if (channel.get("id").getAsString().equals(id)) {
                        JsonObject card = new JsonObject();
                        card.addProperty("id", channel.get("id").getAsLong());
                        card.addProperty("name", channel.get("name").getAsString());
                        card.addProperty("img", channel.has("logo") ? channel.get("logo").getAsString() : "");
                        card.addProperty("type", 1);
                        return card;
                    }
                }
            }
        }
        return null;
    }
}
