/*
 * Serves the sport routes from the "sport" data, reading it again through data() on each request,
 * so register must run first to set stub. matches() sorts by computed start, so the banner, hot
 * and focus lists come out earliest first, and the header gives the first banner match in that
 * order. Start times count from base, fixed when the module is built: a match with startOffsetMin
 * -30 and durationMin 120 stays live (status 1) for 90 minutes after that. Focus ids sit in the
 * user's state map under "sportFocus", which the detail route also reads for isFocus.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sport endpoints (SportApi) over stubs/data/sport.json: sport types (projects), their
 * competitions, and matches. A match's start is its startOffsetMin from the moment the stand-in
 * started, and its status follows the clock (0 not started, 1 live, 2 ended); a match with a
 * "stream" plays /hls/{stream}.m3u8, one without has an empty url. Each logged-in user's focused
 * matches are kept in memory (GET /sport/v1/user/focus adds, DELETE removes).
 */
final class SportModule implements ApiStub.Module {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String FOCUS = "sportFocus";

    private final LocalDateTime base = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    private ApiStub stub;

    private JsonObject data() {
        return stub.data("sport").getAsJsonObject();
    }

    private List<JsonObject> matches() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("matches")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing(this::start));
        return list;
    }

    private JsonObject match(String id) {
        for (JsonObject m : matches()) if (m.get("matchID").getAsString().equals(id)) return m;
        return null;
    }

    private LocalDateTime start(JsonObject m) {
        return base.plusMinutes(m.get("startOffsetMin").getAsLong());
    }

    private int status(JsonObject m) {
        LocalDateTime now = LocalDateTime.now(), start = start(m);
        if (now.isBefore(start)) return 0;
        return now.isBefore(start.plusMinutes(m.get("durationMin").getAsLong())) ? 1 : 2;
    }

    private static boolean is(JsonObject m, String key, String value) {
        return value != null && m.get(key).getAsString().equals(value);
    }

    /** A match as the lists give it (SportHomeRaceBean). */
    private JsonObject race(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("matchID", m.get("matchID"));
        o.add("title", m.get("title"));
        o.addProperty("status", status(m));
        o.addProperty("startTime", TIME.format(start(m)));
        for (JsonElement p : data().getAsJsonArray("projects")) {
            if (is(p.getAsJsonObject(), "id", m.get("projectId").getAsString())) o.add("projectName", p.getAsJsonObject().get("name"));
        }
        o.add("confrontTeams", m.get("teams"));
        return o;
    }

    private JsonObject raceList(String key, List<JsonObject> ms) {
        JsonArray a = new JsonArray();
        for (JsonObject m : ms) a.add(race(m));
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    @SuppressWarnings("unchecked")
    private Set<String> focus(JsonObject user) {
        return (Set<String>) Users.of(stub).state(user).computeIfAbsent(FOCUS, k -> ConcurrentHashMap.newKeySet());
    }

    private List<JsonObject> inCompetition(ApiStub.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches()) {
            if (is(m, "projectId", req.param("projectId")) && is(m, "competitionId", req.param("competitionId"))) list.add(m);
        }
        return list;
    }

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        stub.route("GET", "/sport/v1/project", req -> {
            JsonObject o = new JsonObject();
            o.add("projectList", data().getAsJsonArray("projects"));
            return DataModule.ok(o);
        });
        stub.route("GET", "/sport/v1/header", req -> {
            for (JsonObject m : matches()) if (m.has("banner") && m.get("banner").getAsBoolean()) return DataModule.ok(race(m));
            return DataModule.fail(DataModule.NOT_FOUND, "no banner match");
        });
        stub.route("GET", "/sport/v1/getHotMatch", req -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject m : matches()) if (m.has("hot") && m.get("hot").getAsBoolean()) hot.add(m);
            return DataModule.ok(raceList("matchItemList", hot));
        });
        stub.route("GET", "/sport/v1/user/focusMatch", req -> {
            JsonObject user = Users.of(stub).user(req);
            if (user == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            List<JsonObject> list = new ArrayList<>();
            Set<String> ids = focus(user);
            for (JsonObject m : matches()) if (ids.contains(m.get("matchID").getAsString())) list.add(m);
            return DataModule.ok(raceList("matchItemList", list));
        });
        stub.route("*", "/sport/v1/user/focus", req -> {
            JsonObject user = Users.of(stub).user(req);
            if (user == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            String id = req.param("id");
            if (match(id) == null) return DataModule.fail(DataModule.NOT_FOUND, "no match " + id);
            if ("DELETE".equalsIgnoreCase(req.method)) focus(user).remove(id);
            else if ("GET".equalsIgnoreCase(req.method)) focus(user).add(id);
            else return null;
            return DataModule.ok(new JsonObject());
        });
        stub.route("GET", "/sport/v1/detail/{id}", req -> {
            JsonObject m = match(req.vars.get("id"));
            if (m == null) return DataModule.fail(DataModule.NOT_FOUND, "no match");
            JsonObject o = race(m);
            o.addProperty("url", m.has("stream") ? "https://cdn.media.tvapp.example/hls/" + m.get("stream").getAsString() + ".m3u8" : "");
            JsonObject user = Users.of(stub).user(req);
            o.addProperty("isFocus", user != null && focus(user).contains(m.get("matchID").getAsString()));
            return DataModule.ok(o);
        });
        stub.route("GET", "/sport/v1/competition", req -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : data().getAsJsonArray("competitions")) {
                if (is(c.getAsJsonObject(), "projectId", req.param("id"))) a.add(c);
            }
            JsonObject o = new JsonObject();
            o.add("competitionList", a);
            return DataModule.ok(o);
        });
        stub.route("GET", "/sport/v1/effectiveTime", req -> {
            Set<String> dates = new TreeSet<>();
            for (JsonObject m : inCompetition(req)) dates.add(TIME.format(start(m)).substring(0, 10));
            JsonArray a = new JsonArray();
            dates.forEach(a::add);
            JsonObject o = new JsonObject();
            o.add("dateList", a);
            return DataModule.ok(o);
        });
        stub.route("GET", "/sport/v1/getMatchListByDate", req -> {
            String date = req.param("date");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : inCompetition(req)) if (TIME.format(start(m)).startsWith(date + " ")) list.add(m);
            JsonObject o = raceList("matchList", list);
            o.addProperty("date", date);
            return DataModule.ok(o);
        });
    }
}
