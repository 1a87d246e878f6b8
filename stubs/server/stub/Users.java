package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in's users, loaded from stubs/data/users.json and kept in memory for the life of the
 * server, keyed by the session tokens issued at login (none before). A request names its user by
 * the "token" header (or "Authorization: Bearer TOKEN", or a token query field). Each user has a
 * state map where the areas keep per-user data (collects, history, orders...), e.g.
 * {@code Users.of(stub).state(user).computeIfAbsent("collect", k -> new JsonArray())}.
 */
public final class Users {
    private static final Map<ApiStub, Users> ALL = new ConcurrentHashMap<>();

    /** token -> user (the fields of the app's UserInfo, plus password). */
    private final Map<String, JsonObject> byToken = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> state = new ConcurrentHashMap<>();
    /** Every user, logged in or not. */
    private final List<JsonObject> all = new CopyOnWriteArrayList<>();

    private Users(ApiStub stub) {
        for (JsonElement e : stub.data("users").getAsJsonArray()) {
            all.add(e.getAsJsonObject().deepCopy());
        }
    }

    public static Users of(ApiStub stub) {
        return ALL.computeIfAbsent(stub, Users::new);
    }

    /** The token a request carries, or null. */
    public static String token(ApiStub.Req req) {
        String t = req.header("token");
        if (t == null) {
            String auth = req.header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) t = auth.substring(7);
        }
        if (t == null) t = req.query.get("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The user a request belongs to, or null when it carries no known token. */
    public JsonObject user(ApiStub.Req req) {
        String t = token(req);
        return t == null ? null : byToken.get(t);
    }

    public JsonObject byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** The user whose email or phone is account, or null. */
    public JsonObject byAccount(String account) {
        for (JsonObject u : all) {
            if (account != null && (account.equals(u.get("email").getAsString()) || account.equals(u.get("phone").getAsString()))) {
                return u;
            }
        }
        return null;
    }

    /** Starts a new session for the user: a fresh token replaces the old one. */
    public synchronized String newSession(JsonObject user) {
        byToken.values().remove(user);
        if (!all.contains(user)) all.add(user);
        String token = "tok-" + UUID.randomUUID();
        user.addProperty("token", token);
        byToken.put(token, user);
        return token;
    }

    public void endSession(String token) {
        if (token != null) byToken.remove(token);
    }

    /** The user as the app's UserInfo reads it (no password). */
    public static JsonObject info(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        return o;
    }

    /** Whether the user's membership runs now (expireTime is epoch seconds). */
    public static boolean isVip(JsonObject user) {
        if (user == null || !user.get("vip").getAsBoolean()) return false;
        String exp = user.get("expireTime").getAsString();
        return !exp.isEmpty() && Long.parseLong(exp) * 1000L > System.currentTimeMillis();
    }

    /** The per-user state the areas keep, by the user's id. */
    public Map<String, Object> state(JsonObject user) {
        return state.computeIfAbsent(user.get("id").getAsString(), k -> new ConcurrentHashMap<>());
    }
}
