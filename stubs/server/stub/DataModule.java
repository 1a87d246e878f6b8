package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The read endpoints of ApiService that the repository calls: config, region, home and VOD tabs
 * and pages, VOD info / streams / recommend, live page, channels, streams and programmes,
 * feedback types, search, user detail, and the pictures the catalogue names (a plain placeholder
 * each). Computed from stubs/data/catalog.json and the user store
 * ({@link Users}). Every answer but the app config is in the envelope
 * {"code": 0, "msg": "success", "data": ...}; failures carry another code and no data.
 */
final class DataModule implements ApiStub.Module {
    static final int NOT_FOUND = 404, NOT_LOGGED_IN = 401, VIP_ONLY = 403;

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : ApiStub.GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private ApiStub stub;

    private JsonObject cat() {
        return stub.data("catalog").getAsJsonObject();
    }

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        stub.route("GET", "/app/config/appconfig.json", req -> cat().get("appConfig"));
        stub.route("GET", "/v4/api/sys/diable", req -> {
            String country = country(req.remoteAddress);
            JsonObject o = new JsonObject();
            o.addProperty("isChina", "CN".equals(country));
            o.addProperty("isMalaysia", "MY".equals(country));
            return ok(o);
        });
        stub.route("GET", "/v3/api/sys/getIpFrom", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("ip", req.remoteAddress);
            o.addProperty("country", country(req.remoteAddress));
            return ok(o);
        });
        stub.route("GET", "/v3/api/sys/upgrade", req -> ok(cat().get("upgrade")));
        stub.route("GET", "/v3/api/ad/get", req -> ok(obj("ad", cat().get("ads"))));
        stub.route("GET", "/v3/api/sys/configImg", req -> ok(cat().get("configImg")));
        // The pictures the catalogue names: a plain placeholder, one solid colour from the item's path
        stub.route("GET", "/img/{kind}/{file}", req -> {
            BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(Math.floorMod((req.param("kind") + req.param("file")).hashCode(), 120) / 120f, 0.5f, 0.55f);
            for (int i = 0; i < 32 * 18; i++) img.setRGB(i % 32, i / 32, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new ApiStub.Raw(200, "image/png", out.toByteArray());
        });

        // VOD
        stub.route("GET", "/v3/api/dianbo/tabs", req -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement t : cat().getAsJsonArray("vodTabs")) {
                JsonObject tab = new JsonObject();
                tab.add("id", t.getAsJsonObject().get("id"));
                tab.add("name", t.getAsJsonObject().get("name"));
                tabs.add(tab);
            }
            return ok(obj("tabs", tabs));
        });
        stub.route("GET", "/v3/api/home/tabs", req -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement t : cat().getAsJsonArray("vodTabs")) {
                JsonObject tab = new JsonObject();
                tab.add("id", t.getAsJsonObject().get("id"));
                tab.add("name", t.getAsJsonObject().get("name"));
                tab.addProperty("pageId", t.getAsJsonObject().get("id").getAsString());
                tabs.add(tab);
            }
            JsonObject o = obj("tabs", tabs);
            o.add("selected", tabs.get(0).getAsJsonObject().get("name"));
            o.addProperty("initSelectPosition", 0);
            o.add("initSelectItem", tabs.get(0));
            return ok(o);
        });
        stub.route("GET", "/v3/api/dianbo/pages/{id}", req -> {
            JsonObject tab = vodTab(req.param("id"));
            return tab == null ? fail(NOT_FOUND, "no page " + req.param("id")) : ok(vodPage(tab));
        });
        stub.route("GET", "/v3/api/home/pages/{pageId}", req -> {
            JsonObject tab = vodTab(req.param("pageId"));
            return tab == null ? fail(NOT_FOUND, "no page " + req.param("pageId")) : ok(homePage(tab));
        });
        stub.route("GET", "/v3/api/home/card/{cardid}", req -> {
            for (JsonElement t : cat().getAsJsonArray("vodTabs")) {
                for (JsonElement r : t.getAsJsonObject().getAsJsonArray("rows")) {
                    if (r.getAsJsonObject().get("id").getAsString().equals(req.param("cardid"))) {
                        JsonObject o = new JsonObject();
                        o.add("id", r.getAsJsonObject().get("id"));
                        o.add("name", r.getAsJsonObject().get("name"));
                        o.add("card", cards(r.getAsJsonObject().getAsJsonArray("titles")));
                        return ok(o);
                    }
                }
            }
            return fail(NOT_FOUND, "no card " + req.param("cardid"));
        });
        stub.route("GET", "/v4/api/dianbo/collection/{cid}", req -> {
            JsonObject t = title(req.param("cid"));
            return t == null ? fail(NOT_FOUND, "no title " + req.param("cid")) : ok(vodInfo(t));
        });
        stub.route("GET", "/v3/api/dianbo/streams/{vid}", req -> {
            // vid is "<title id>-<episode eid>", or the number title id * 1000 + eid
            String[] p = req.param("vid").split("-");
            if (p.length == 1 && p[0].matches("\\d{4,}")) {
                long v = Long.parseLong(p[0]);
                p = new String[]{String.valueOf(v / 1000), String.valueOf(v % 1000)};
            }
            JsonObject t = VodModule.title(stub, VodModule.cid(p[0]));
            if (t == null) return fail(NOT_FOUND, "no video " + req.param("vid"));
            if (t.get("vip").getAsBoolean() && !Users.isVip(Users.of(stub).user(req))) {
                return fail(VIP_ONLY, "VIP only");
            }
            JsonArray list = new JsonArray();
            for (JsonElement line : t.getAsJsonArray("lines")) {
                JsonObject s = new JsonObject();
                s.addProperty("vid", req.param("vid"));
                s.add("hd", line);
                s.addProperty("purl", stub.baseUrl() + "/hls/" + (VodModule.broken(stub, line.getAsString()) ? "broken" : "vod")
                        + "-" + p[0] + "-" + p[p.length - 1] + "-" + line.getAsString() + ".m3u8");
                list.add(s);
            }
            return ok(obj("list", list));
        });
        stub.route("GET", "/v3/api/dianbo/recommend/{cid}", req -> ok(obj("card", recommend(req.param("cid")))));
        stub.route("GET", "/v3/api/dianbo/recommend", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", "recommend-" + req.param("id"));
            JsonArray rows = new JsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("id", 0);
            row.addProperty("name", "Recommended");
            row.addProperty("type", 101); // the detail page's card kinds: 101, 102, 201
            row.add("dataSource", obj("dataItems", recommend(req.param("id"))));
            rows.add(row);
            o.add("cards", rows);
            return ok(o);
        });
        stub.route("GET", "/v3/api/dianbo/errlog/type", req -> ok(cat().getAsJsonObject("feedbackTypes").get("vod")));

        // Search
        stub.route("GET", "/v3/api/home/search", req -> {
            String word = req.param("word");
            JsonArray items = new JsonArray();
            for (JsonElement e : cat().getAsJsonArray("titles")) {
                JsonObject t = e.getAsJsonObject();
                if (word == null || word.isEmpty() || matches(t.get("name").getAsString(), word)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", t.get("id").getAsString());
                    s.add("name", t.get("name"));
                    s.addProperty("img", poster(t));
                    s.addProperty("type", 2); // the older search's kinds: 1 live channel, 2 VOD title
                    items.add(s);
                }
            }
            return ok(obj("dataItems", items));
        });
        stub.route("GET", "/v3/api/search/recommend", req -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : cat().getAsJsonArray("titles")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject s = new JsonObject();
                s.addProperty("contentId", t.get("id").getAsString());
                s.add("name", t.get("name"));
                s.add("type", t.get("type"));
                items.add(s);
            }
            return ok(obj("dataItems", items));
        });
        stub.route("GET", "/v3/api/home/getSearchOptions", req -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : cat().getAsJsonArray("titles")) words.add(e.getAsJsonObject().get("name"));
            JsonObject options = obj("words", words);
            options.add("data", SearchModule.hotList(stub));
            return ok(options);
        });

        // Live
        stub.route("GET", "/v3/api/zhibo/channels", req -> {
            String ids = req.query.get("ids");
            JsonArray groups = new JsonArray();
            for (JsonElement g : cat().getAsJsonArray("channelGroups")) {
                JsonArray channels = new JsonArray();
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) {
                    String id = c.getAsJsonObject().get("id").getAsString();
                    if (ids == null || ("," + ids + ",").contains("," + id + ",")) channels.add(channelCard(c.getAsJsonObject()));
                }
                if (channels.size() > 0) {
                    JsonObject group = obj("channels", channels);
                    group.add("name", g.getAsJsonObject().get("name"));
                    groups.add(group);
                }
            }
            return ok(obj("channelGroups", groups));
        });
        stub.route("GET", "/v3/api/zhibo/page", req -> {
            JsonObject o = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonElement g : cat().getAsJsonArray("channelGroups")) {
                JsonArray channels = new JsonArray();
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) channels.add(channelCard(c.getAsJsonObject()));
                JsonObject group = obj("channels", channels);
                group.add("name", g.getAsJsonObject().get("name"));
                groups.add(group);
            }
            o.add("channelGroups", groups);
            // Recently played channels are per user: the "liveRecent" list of ids in the user's
            // state (newest first), kept by whoever records live plays.
            JsonObject user = Users.of(stub).user(req);
            JsonArray recent = new JsonArray();
            Object ids = user == null ? null : Users.of(stub).state(user).get("liveRecent");
            if (ids instanceof Iterable) {
                for (Object id : (Iterable<?>) ids) {
                    JsonObject c = channel(String.valueOf(id));
                    if (c != null) {
                        JsonObject r = new JsonObject();
                        r.addProperty("id", c.get("id").getAsString());
                        r.add("name", c.get("name"));
                        r.addProperty("img", logo(c));
                        recent.add(r);
                    }
                }
            }
            o.add("recentPlay", recent);
            o.add("lastPlay", recent.size() > 0 ? recent.get(0) : null);
            return ok(o);
        });
        stub.route("GET", "/v3/api/zhibo/streams/{channelId}", req -> {
            JsonObject c = channel(req.param("channelId"));
            if (c == null) return fail(NOT_FOUND, "no channel " + req.param("channelId"));
            if (!c.get("free").getAsBoolean() && !Users.isVip(Users.of(stub).user(req))) {
                return fail(VIP_ONLY, "VIP only");
            }
            JsonArray list = new JsonArray();
            for (String line : new String[]{"main", "backup"}) {
                JsonObject s = new JsonObject();
                s.addProperty("name", line);
                s.addProperty("url", stub.baseUrl() + "/hls/live-" + c.get("id").getAsString() + "-" + line + ".m3u8");
                list.add(s);
            }
            return ok(obj("list", list));
        });
        stub.route("GET", "/v3/api/programme/get", req -> {
            JsonObject c = channel(req.param("channelId"));
            if (c == null) return fail(NOT_FOUND, "no channel " + req.param("channelId"));
            String date = req.param("date");
            LocalDate day = date == null || date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
            JsonArray schedule = c.getAsJsonArray("schedule");
            JsonArray list = new JsonArray();
            for (int i = 0; i < schedule.size(); i++) {
                String[] s = schedule.get(i).getAsString().split(" ", 2);
                long start = day.atTime(LocalTime.parse(s[0])).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                long end = i + 1 < schedule.size()
                        ? day.atTime(LocalTime.parse(schedule.get(i + 1).getAsString().split(" ", 2)[0])).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        : day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                JsonObject p = new JsonObject();
                p.addProperty("name", s[1]);
                p.addProperty("startTime", start);
                p.addProperty("endTime", end);
                list.add(p);
            }
            JsonObject o = obj("list", list);
            o.addProperty("channelId", req.param("channelId"));
            o.addProperty("date", day.toString());
            return ok(o);
        });
        stub.route("GET", "/v3/api/zhibo/errlog/type", req -> ok(cat().getAsJsonObject("feedbackTypes").get("live")));

        // User
        stub.route("GET", "/user/v1/detail", req -> {
            JsonObject user = Users.of(stub).user(req);
            return user == null ? fail(NOT_LOGGED_IN, "not logged in") : ok(Users.info(user));
        });
    }

    /** The country of an address, by the first matching prefix of the catalogue's regions. */
    String country(String address) {
        for (JsonElement r : cat().getAsJsonArray("regions")) {
            if (address.startsWith(r.getAsJsonObject().get("prefix").getAsString())) {
                return r.getAsJsonObject().get("country").getAsString();
            }
        }
        return "OTHER";
    }

    /** Name match by substring or by the initials of its words, case-insensitive. */
    static boolean matches(String name, String word) {
        String n = name.toLowerCase(Locale.ROOT), w = word.toLowerCase(Locale.ROOT);
        if (n.contains(w)) return true;
        StringBuilder initials = new StringBuilder();
        for (String part : n.split("\\s+")) if (!part.isEmpty()) initials.append(part.charAt(0));
        return initials.toString().startsWith(w);
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    JsonObject vodTab(String id) {
        for (JsonElement t : cat().getAsJsonArray("vodTabs")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        return null;
    }

    JsonObject title(String id) {
        for (JsonElement t : cat().getAsJsonArray("titles")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        return null;
    }

    JsonObject channel(String id) {
        for (JsonElement g : cat().getAsJsonArray("channelGroups")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    static String poster(JsonObject t) {
        return t.has("img") ? t.get("img").getAsString() : "";
    }

    static String logo(JsonObject c) {
        return c.has("logo") ? c.get("logo").getAsString() : "";
    }

    /** A title as the app's Card. */
    static JsonObject card(JsonObject t) {
        JsonObject c = new JsonObject();
        c.add("id", t.get("id"));
        c.add("cid", t.get("id"));
        c.add("name", t.get("name"));
        c.addProperty("img", poster(t));
        c.add("score", t.get("score"));
        c.add("type", t.get("type"));
        int n = t.getAsJsonArray("episodes").size();
        c.addProperty("numStr", n > 1 ? n + " EP" : "");
        return c;
    }

    JsonArray cards(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = VodModule.title(stub, VodModule.cid(id.getAsString()));
            if (t != null) out.add(card(t));
        }
        return out;
    }

    /** A channel as the app's Card (id, name, logo, time-shift flag). */
    static JsonObject channelCard(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("cid", c.get("id"));
        o.add("name", c.get("name"));
        o.addProperty("img", logo(c));
        o.add("isTimeShift", c.get("timeShift"));
        o.addProperty("type", c.get("free").getAsBoolean() ? 0 : 1);
        return o;
    }

    /** VodPageData: the tab's first title as header, its rows as cards. */
    JsonObject vodPage(JsonObject tab) {
        JsonArray rows = new JsonArray();
        JsonArray headers = new JsonArray();
        for (JsonElement r : tab.getAsJsonArray("rows")) {
            JsonObject row = r.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            o.add("name", row.get("name"));
            o.add("type", row.get("type"));
            o.add("card", cards(row.getAsJsonArray("titles")));
            rows.add(o);
            if (headers.size() == 0 && row.getAsJsonArray("titles").size() > 0) {
                JsonObject t = title(row.getAsJsonArray("titles").get(0).getAsString());
                JsonObject h = new JsonObject();
                h.add("id", t.get("id"));
                h.add("name", t.get("name"));
                h.addProperty("posterImg", poster(t));
                h.add("label", t.get("label"));
                h.add("time", t.get("year"));
                h.addProperty("focusName", t.get("name").getAsString());
                h.addProperty("countStr", card(t).get("numStr").getAsString());
                headers.add(h);
            }
        }
        JsonObject page = obj("cards", rows);
        page.add("headers", headers);
        return page;
    }

    /** HomePageData: the tab's rows, each with its items. */
    JsonObject homePage(JsonObject tab) {
        JsonArray rows = new JsonArray();
        for (JsonElement r : tab.getAsJsonArray("rows")) {
            JsonObject row = r.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            o.add("name", row.get("name"));
            o.add("type", row.get("type"));
            o.add("dataSource", obj("dataItems", cards(row.getAsJsonArray("titles"))));
            rows.add(o);
        }
        JsonObject page = obj("cards", rows);
        page.addProperty("id", tab.get("id").getAsString());
        return page;
    }

    /** Titles of the same label, then the rest, never the title itself. */
    JsonArray recommend(String cid) {
        JsonObject self = title(cid);
        JsonArray same = new JsonArray(), rest = new JsonArray();
        for (JsonElement e : cat().getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(cid)) continue;
            (self != null && t.get("label").equals(self.get("label")) ? same : rest).add(card(t));
        }
        same.addAll(rest);
        return same;
    }

    /**
     * A title with its episodes and lines, in the fields of both forms the app reads at this
     * path: VodInfoData (id, episodes[].streams[]) and VodVideoData (cid, videos[]).
     */
    JsonObject vodInfo(JsonObject t) {
        JsonObject o = new JsonObject();
        String id = t.get("id").getAsString();
        o.add("id", t.get("id"));
        o.addProperty("cid", id);
        o.add("name", t.get("name"));
        o.addProperty("posterUrl", poster(t));
        o.addProperty("picurl", poster(t));
        o.add("actor", t.get("actor"));
        o.add("director", t.get("director"));
        o.add("country", t.get("country"));
        o.add("time", t.get("year"));
        o.add("desc", t.get("desc"));
        o.add("label", t.get("label"));
        o.add("score", t.get("score"));
        o.addProperty("chType", t.get("type").getAsString());
        o.addProperty("chname", t.get("type").getAsInt() == 1 ? "\u7535\u5f71" : "\u5267\u96c6"); // older screens: 电影 (film) or 剧集
        o.addProperty("vip_info", t.get("vip").getAsBoolean() ? 1 : 0);
        JsonArray eps = t.getAsJsonArray("episodes");
        o.addProperty("eptotal", eps.size());
        o.addProperty("currentEp", 1);
        o.addProperty("countStr", card(t).get("numStr").getAsString());
        JsonArray episodes = new JsonArray(), videos = new JsonArray();
        for (int i = 0; i < eps.size(); i++) {
            JsonObject ep = eps.get(i).getAsJsonObject();
            String vid = id + "-" + ep.get("eid").getAsString();
            JsonObject e = new JsonObject();
            e.add("eid", ep.get("eid"));
            e.addProperty("eporder", i + 1);
            e.add("epInfo", ep.get("name"));
            JsonArray streams = new JsonArray();
            int pos = 0;
            for (JsonElement line : t.getAsJsonArray("lines")) {
                JsonObject s = new JsonObject();
                s.addProperty("lId", pos);
                s.add("line", line);
                s.add("name", ep.get("name"));
                s.addProperty("pos", pos++);
                s.add("duration", ep.get("duration"));
                s.addProperty("vid", Long.parseLong(id) * 1000 + ep.get("eid").getAsLong());
                s.addProperty("purl", stub.baseUrl() + "/hls/vod-" + vid + "-" + line.getAsString() + ".m3u8");
                streams.add(s);
            }
            e.add("streams", streams);
            episodes.add(e);
            JsonObject v = new JsonObject();
            v.addProperty("vid", vid);
            v.addProperty("cid", id);
            v.add("name", ep.get("name"));
            v.add("chname", ep.get("name"));
            v.addProperty("picurl", poster(t));
            v.add("duration", ep.get("duration"));
            v.add("posInfo", new JsonPrimitive(""));
            videos.add(v);
        }
        o.add("episodes", episodes);
        o.add("videos", videos);
        return o;
    }
}
