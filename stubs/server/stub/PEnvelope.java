package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The answer envelope {"code", "msg", "data"} and paging for the VIP, points and personal modules. */
final class PEnvelope {
    private PEnvelope() {
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** {data: the page's items, total} for pageNo (from 1) and pageSize. */
    static JsonObject page(List<? extends JsonElement> items, ApiStub.Req req) {
        int pageNo = parse(req.param("pageNo"), 1);
        int pageSize = parse(req.param("pageSize"), 30);
        JsonArray data = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) data.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", items.size());
        return o;
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The id of the signed-in user making the request, or null. */
    static String user(ApiStub stub, ApiStub.Req req) {
        JsonObject u = Users.of(stub).user(req);
        return u == null ? null : u.get("id").getAsString();
    }

    /** Adds days of membership to user u, from now or from a running expiry. */
    static void addVipDays(JsonObject u, int days) {
        synchronized (u) {
            long now = System.currentTimeMillis() / 1000;
            String exp = u.has("expireTime") && !u.get("expireTime").isJsonNull() ? u.get("expireTime").getAsString() : "";
            long from = Users.isVip(u) ? Math.max(now, Long.parseLong(exp)) : now;
            u.addProperty("vip", true);
            u.addProperty("expireTime", String.valueOf(from + days * 86400L));
        }
    }
}
