/*
 * Orders, points, point history and registered codes are kept in static maps shared by every
 * instance. Used codes, done tasks and gift flags are kept per instance. Order ids run "O1000",
 * "O1001"... from NEXT_ORDER, which lastOrderId reads back, so a test creates an order through the
 * route, then calls markPaid(lastOrderId()), and payResult then answers "success". The sign field
 * must be the 32-digit lowercase MD5 hex of pCode for orders, or of orderId for the pay result.
 * Points are keyed by the string PEnvelope.user returns. Each change addPoints makes is also
 * appended to DETAILS, which detailList pages newest first. exchangePoints checks and debits the
 * balance while holding the POINTS lock. It also accepts the registerGift id, priced at its
 * exchangePoints.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * VIP purchase, activation codes and points (stubs/data/vip.json). Billing answers unpaid: an order
 * becomes paid only through {@link #markPaid}, which a test calls itself. Activation codes exist only
 * as a test registers them ({@link #addCode}), each valid once. Points are kept per user, from 0; what
 * the register gift and the tasks credit stays short of any exchange's cost, so only points a test gives
 * ({@link #addPoints}) buy VIP.
 */
public final class VipModule implements ApiStub.Module {

    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** order id -> the user who made it. */
    private static final Map<String, JsonObject> ORDER_USERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1000);
    /** activation code -> its VIP days, here and in OlderModule. */
    static final Map<String, Integer> CODES = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> POINTS = new ConcurrentHashMap<>();
    /** user -> ids of the tasks reported done. */
    private final Map<String, Set<Long>> doneTasks = new ConcurrentHashMap<>();
    /** user -> points history, newest last. */
    private static final Map<String, JsonArray> DETAILS = new ConcurrentHashMap<>();
    private final Set<String> giftShown = ConcurrentHashMap.newKeySet();
    private ApiStub stub;

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        stub.route("GET", "/user/v1/vip/goods", req -> goods());
        stub.route("POST", "/user/v1/vip/order", req -> createOrder(req, false));
        stub.route("POST", "/user/v1/vip/order/my", req -> createOrder(req, true));
        stub.route("POST", "/user/v1/vip/pay_result", this::payResult);
        stub.route("POST", "/user/v1/vip/exchange", this::exchangeCode);
        stub.route("GET", "/user/v1/mine_points", this::minePoints);
        stub.route("GET", "/user/v1/points_exchange/list", req -> PEnvelope.ok(vip().getAsJsonArray("exchange").deepCopy()));
        stub.route("POST", "/user/v1/points/report", this::reportTask);
        stub.route("GET", "/user/v1/point/pop", this::registerGift);
        stub.route("GET", "/user/v1/points/detail_list", this::detailList);
        stub.route("POST", "/user/v1/points/exchange", this::exchangePoints);
        stub.route("GET", "/user/v1/points/day", this::dailyTasks);
    }

    /** Marks an order paid and gives its user the goods' days; only tests call this. */
    public static boolean markPaid(String orderId) {
        JsonObject order = ORDERS.get(orderId);
        if (order == null) return false;
        synchronized (order) {
            if (order.get("paid").getAsBoolean()) return true;
            order.addProperty("paid", true);
        }
        PEnvelope.addVipDays(ORDER_USERS.get(orderId), order.get("days").getAsInt());
        return true;
    }

    /** Registers an activation code worth days of VIP; only tests call this. */
    public static void addCode(String code, int days) {
        CODES.put(code, days);
    }

    /** The last order made, for tests. */
    public static String lastOrderId() {
        return "O" + (NEXT_ORDER.get() - 1);
    }

    private JsonObject vip() {
        return stub.data("vip").getAsJsonObject();
    }

    private Object goods() {
        JsonArray products = new JsonArray();
        for (JsonElement g : vip().getAsJsonArray("goods")) products.add(g.deepCopy());
        JsonObject o = new JsonObject();
        o.add("products", products);
        return PEnvelope.ok(o);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private JsonObject goodsOf(String pCode) {
        for (JsonElement g : vip().getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("pCode").getAsString().equals(pCode)) return g.getAsJsonObject();
        }
        return null;
    }

    private Object createOrder(ApiStub.Req req, boolean my) throws Exception {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        JsonObject body = req.json();
        String pCode = PersonalModule.firstString(body, "pCode");
        JsonObject goods = pCode == null ? null : goodsOf(pCode);
        if (goods == null) return PEnvelope.fail(1, "商品不存在");
        if (!md5(pCode).equals(PersonalModule.firstString(body, "sign"))) return PEnvelope.fail(2, "签名错误");
        String orderId = "O" + NEXT_ORDER.getAndIncrement();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("user", user);
        order.addProperty("days", goods.get("days").getAsInt());
        order.addProperty("paid", false);
        ORDERS.put(orderId, order);
        ORDER_USERS.put(orderId, Users.of(stub).user(req));
        JsonObject info = new JsonObject();
        info.addProperty("orderId", orderId);
        info.addProperty("url", "https://pay.tvapp.example/qr/" + orderId);
        info.addProperty("data", my ? "https://pay.tvapp.example/my/" + orderId : null);
        return PEnvelope.ok(info);
    }

    private Object payResult(ApiStub.Req req) throws Exception {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        JsonObject body = req.json();
        String orderId = PersonalModule.firstString(body, "orderId");
        JsonObject order = orderId == null ? null : ORDERS.get(orderId);
        if (order == null || !order.get("user").getAsString().equals(user)) return PEnvelope.fail(1, "订单不存在");
        if (!md5(orderId).equals(PersonalModule.firstString(body, "sign"))) return PEnvelope.fail(2, "签名错误");
        JsonObject info = new JsonObject();
        info.addProperty("orderId", orderId);
        info.addProperty("result", order.get("paid").getAsBoolean() ? "success" : "unpaid");
        return PEnvelope.ok(info);
    }

    private Object exchangeCode(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        String code = PersonalModule.firstString(req.json(), "code");
        Integer days = code == null ? null : CODES.get(code);
        if (days == null) return PEnvelope.fail(1, "激活码无效，请检查后重试");
        if (!usedCodes.add(code)) return PEnvelope.fail(3, "该激活码已被使用");
        PEnvelope.addVipDays(Users.of(stub).user(req), days);
        return PEnvelope.ok(new com.google.gson.JsonPrimitive(days));
    }

    private int pointsOf(String user) {
        return POINTS.getOrDefault(user, 0);
    }

    /** Credits points to the user with this id; besides the stand-in's own credits, only tests call this. */
    public static void addPoints(String user, int delta, String what) {
        POINTS.merge(user, delta, Integer::sum);
        JsonObject d = new JsonObject();
        d.addProperty("name", what);
        d.addProperty("points", delta);
        d.addProperty("time", System.currentTimeMillis() / 1000);
        JsonArray list = DETAILS.computeIfAbsent(user, u -> new JsonArray());
        synchronized (list) {
            list.add(d);
        }
    }

    private Object minePoints(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        JsonObject o = new JsonObject();
        o.addProperty("points", pointsOf(user));
        return PEnvelope.ok(o);
    }

    private Object dailyTasks(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        Set<Long> done = doneTasks.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
        JsonArray tasks = new JsonArray();
        for (JsonElement e : vip().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("isComplete", done.contains(t.get("id").getAsLong()));
            tasks.add(t);
        }
        return PEnvelope.ok(tasks);
    }

    /** Body {id}: a listed task done for the first time gives its points. */
    private Object reportTask(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        long id = PersonalModule.firstLong(req.json(), "id", "taskId");
        for (JsonElement e : vip().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsLong() == id) {
                if (doneTasks.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet()).add(id)) {
                    addPoints(user, t.get("points").getAsInt(), t.get("name").getAsString());
                }
                return PEnvelope.ok(new JsonObject());
            }
        }
        return PEnvelope.fail(1, "任务不存在");
    }

    /** The register gift, offered once per user, credits its points. */
    private Object registerGift(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        if (!giftShown.add(user)) return PEnvelope.ok(null);
        JsonObject gift = vip().getAsJsonObject("registerGift");
        addPoints(user, gift.get("points").getAsInt(), "注册礼包");
        return PEnvelope.ok(gift.deepCopy());
    }

    private Object detailList(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        JsonArray list = DETAILS.computeIfAbsent(user, u -> new JsonArray());
        java.util.List<JsonElement> items = new java.util.ArrayList<>();
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) items.add(list.get(i));
        }
        return PEnvelope.ok(PEnvelope.page(items, req).get("data"));
    }

    /** Body {id}: an exchange item the user has enough points for gives its VIP days. */
    private Object exchangePoints(ApiStub.Req req) {
        String user = PEnvelope.user(stub, req);
        if (user == null) return PEnvelope.fail(401, "not logged in");
        long id = PersonalModule.firstLong(req.json(), "id");
        JsonObject item = null;
        for (JsonElement e : vip().getAsJsonArray("exchange")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) item = e.getAsJsonObject();
        }
        if (item == null) {
            JsonObject gift = vip().getAsJsonObject("registerGift");
            if (gift.get("id").getAsLong() == id) {
                item = new JsonObject();
                item.addProperty("name", gift.get("days").getAsInt() + "日VIP会员");
                item.addProperty("points", gift.get("exchangePoints").getAsInt());
                item.addProperty("duration", gift.get("days").getAsInt());
            }
        }
        if (item == null) return PEnvelope.fail(1, "兑换项不存在");
        int cost = item.get("points").getAsInt();
        synchronized (POINTS) {
            if (pointsOf(user) < cost) return PEnvelope.fail(4, "积分不足，无法兑换");
            addPoints(user, -cost, "兑换" + item.get("name").getAsString());
        }
        PEnvelope.addVipDays(Users.of(stub).user(req), item.get("duration").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("points", pointsOf(user));
        o.addProperty("duration", item.get("duration").getAsInt());
        return PEnvelope.ok(o);
    }
}
