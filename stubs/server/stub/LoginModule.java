package stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login for the stand-in, over the user store {@link Users}: email check, email codes (sent by
 * writing them to the console, as a development mail catcher does), registration, password login
 * and reset, QR / security-code login (a phone confirms a code by calling the confirm address),
 * logout, and the log upload. Passwords are kept as salted SHA-256 hashes in each user's state
 * (a user from users.json has its plain password hashed on first use). Tokens issued here expire
 * after tokenTtlSeconds (stubs/data/login.json); an expired token is removed from the store, so
 * every endpoint refuses it (401).
 */
final class LoginModule implements ApiStub.Module {
    static final int WRONG_LOGIN = 400, BAD_CODE = 422, EXISTS = 409, WAITING = 202, EXPIRED = 410;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ApiStub stub;
    /** email -> {code, expires (ms)} */
    private final Map<String, long[]> emailCodes = new ConcurrentHashMap<>();
    /** security code -> [created ms, confirmed user id or null] */
    private final Map<String, Object[]> qrCodes = new ConcurrentHashMap<>();
    /** token -> expiry (ms) of the tokens issued here */
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    /** uploaded logs: name -> size */
    final Map<String, Integer> uploads = new ConcurrentHashMap<>();

    @Override
    public void register(ApiStub stub) {
        this.stub = stub;
        stub.route("GET", "/v3/api/user/CheckUsed", req -> {
            sweep();
            return DataModule.ok(users().byAccount(req.param("medium")) != null);
        });
        stub.route("GET", "/v3/api/user/getCodeByEmail/{email}", req -> {
            String email = req.vars.get("email");
            if (email == null || !email.contains("@")) return DataModule.fail(BAD_CODE, "邮箱格式不正确");
            long code = 100000 + RANDOM.nextInt(900000);
            emailCodes.put(email.toLowerCase(), new long[]{code, System.currentTimeMillis() + ttl("emailCodeTtlSeconds")});
            // The "mail": a development mail catcher prints what it would have sent.
            System.out.println("[mail] to " + email + ": your verification code is " + code);
            return DataModule.ok(null);
        });
        stub.route("POST", "/v3/api/user/register", req -> {
            String email = req.param("email");
            String password = req.param("password");
            if (email == null || email.isEmpty() || password == null || password.length() < 6) {
                return DataModule.fail(WRONG_LOGIN, "邮箱或密码不符合要求");
            }
            if (users().byAccount(email) != null) return DataModule.fail(EXISTS, "该邮箱已注册");
            if (!takeEmailCode(email, req.param("code"))) return DataModule.fail(BAD_CODE, "验证码错误或已过期");
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(2000 + RANDOM.nextInt(7_000_000)));
            user.addProperty("token", "");
            user.addProperty("name", email.substring(0, email.indexOf('@')));
            user.addProperty("email", email);
            String phone = req.param("phone");
            user.addProperty("phone", phone == null ? "" : phone);
            user.addProperty("avatar", "");
            user.addProperty("vip", false);
            user.addProperty("vipStartTime", "");
            user.addProperty("expireTime", "");
            String token = issue(user);
            setPassword(user, password);
            return DataModule.ok(loginData(user, token));
        });
        stub.route("POST", "/v3/api/user/login", req -> {
            sweep();
            JsonObject user = users().byAccount(req.param("medium"));
            if (user == null || !checkPassword(user, req.param("password"))) {
                return DataModule.fail(WRONG_LOGIN, "账号或密码错误");
            }
            return DataModule.ok(loginData(user, issue(user)));
        });
        stub.route("POST", "/v3/api/user/resetPasswd", req -> {
            String medium = req.param("medium");
            JsonObject user = users().byAccount(medium);
            if (user == null) return DataModule.fail(WRONG_LOGIN, "账号不存在");
            String password = req.param("password");
            if (password == null || password.length() < 6) return DataModule.fail(WRONG_LOGIN, "密码至少6位");
            if (!takeEmailCode(medium, req.param("code"))) return DataModule.fail(BAD_CODE, "验证码错误或已过期");
            setPassword(user, password);
            return DataModule.ok(null);
        });
        stub.route("GET", "/user/v1/securityCode", req -> {
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            qrCodes.put(code, new Object[]{System.currentTimeMillis(), null});
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", code);
            data.put("url", stub.baseUrl() + cfg("mobileLoginPath") + "?code=" + code);
            return DataModule.ok(data);
        });
        stub.route("POST", "/user/v1/checkSecurityCode", req -> {
            sweep();
            String code = req.param("code");
            Object[] qr = code == null ? null : qrCodes.get(code);
            if (qr == null) return DataModule.fail(BAD_CODE, "安全码无效");
            if (System.currentTimeMillis() - (Long) qr[0] > ttl("qrTtlSeconds")) {
                qrCodes.remove(code);
                return DataModule.fail(EXPIRED, "安全码已过期");
            }
            if (qr[1] == null) return DataModule.fail(WAITING, "等待手机确认");
            qrCodes.remove(code);
            JsonObject user = (JsonObject) qr[1];
            return DataModule.ok(loginData(user, issue(user)));
        });
        // The confirm address a phone calls (the page the QR code opens): the code and the phone
        // user's account and password.
        stub.route("*", cfg("mobileLoginPath"), req -> {
            String code = req.param("code");
            Object[] qr = code == null ? null : qrCodes.get(code);
            if (qr == null || System.currentTimeMillis() - (Long) qr[0] > ttl("qrTtlSeconds")) {
                return DataModule.fail(EXPIRED, "安全码无效或已过期");
            }
            JsonObject user = users().byAccount(req.param("account"));
            if (user == null || !checkPassword(user, req.param("password"))) {
                return DataModule.fail(WRONG_LOGIN, "账号或密码错误");
            }
            qr[1] = user;
            return DataModule.ok("confirmed");
        });
        stub.route("GET", "/user/v1/logout", req -> {
            String token = Users.token(req);
            if (token == null || users().byToken(token) == null) return DataModule.fail(DataModule.NOT_LOGGED_IN, "not logged in");
            users().endSession(token);
            tokenExpiry.remove(token);
            return DataModule.ok(null);
        });
        stub.route("POST", "/v3/api/uploadFile", req -> {
            int size = fileSize(req);
            if (size < 0) return DataModule.fail(WRONG_LOGIN, "no file");
            String name = "log-" + (uploads.size() + 1);
            uploads.put(name, size);
            System.out.println("[stub] log upload stored as " + name + ", " + size + " bytes");
            return DataModule.ok("stored " + name + ", " + size + " bytes");
        });
        Thread sweeper = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                sweep();
            }
        }, "login-token-sweep");
        sweeper.setDaemon(true);
        sweeper.start();
    }

    private Users users() {
        return Users.of(stub);
    }

    private String cfg(String key) {
        return stub.data("login").getAsJsonObject().get(key).getAsString();
    }

    private long ttl(String key) {
        return stub.data("login").getAsJsonObject().get(key).getAsLong() * 1000L;
    }

    /** A new session token for the user, expiring after tokenTtlSeconds. */
    private String issue(JsonObject user) {
        String token = users().newSession(user);
        tokenExpiry.put(token, System.currentTimeMillis() + ttl("tokenTtlSeconds"));
        return token;
    }

    /** Ends the sessions whose tokens have expired. */
    void sweep() {
        long now = System.currentTimeMillis();
        tokenExpiry.entrySet().removeIf(e -> {
            if (e.getValue() > now) return false;
            users().endSession(e.getKey());
            return true;
        });
    }

    private boolean takeEmailCode(String email, String code) {
        long[] sent = email == null ? null : emailCodes.get(email.toLowerCase());
        if (sent == null || code == null || !code.trim().equals(String.valueOf(sent[0]))) return false;
        emailCodes.remove(email.toLowerCase());
        return sent[1] > System.currentTimeMillis();
    }

    private void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        String saltHex = hex(salt);
        Map<String, Object> state = users().state(user);
        state.put("pwSalt", saltHex);
        state.put("pwHash", hash(saltHex, password));
        user.remove("password");
    }

    private boolean checkPassword(JsonObject user, String password) {
        if (password == null) return false;
        Map<String, Object> state = users().state(user);
        if (!state.containsKey("pwHash") && user.has("password")) {
            // A user from users.json: its plain password becomes a salted hash now.
            setPassword(user, user.get("password").getAsString());
        }
        Object salt = state.get("pwSalt");
        return salt != null && MessageDigest.isEqual(
                hash((String) salt, password).getBytes(StandardCharsets.UTF_8),
                String.valueOf(state.get("pwHash")).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return hex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The app's LoginData: token and userInfo (id, name, avatar, email). */
    private static Map<String, Object> loginData(JsonObject user, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.get("id").getAsString());
        info.put("name", user.get("name").getAsString());
        info.put("avatar", user.get("avatar").getAsString());
        info.put("email", user.get("email").getAsString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("userInfo", info);
        return data;
    }

    /** The size of the first file part of a multipart body, or -1. */
    private static int fileSize(ApiStub.Req req) {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return -1;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        int part = body.indexOf(boundary);
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        if (start < 0) return -1;
        start += 4;
        int end = body.indexOf("\r\n" + boundary, start);
        return end < 0 ? -1 : end - start;
    }
}
