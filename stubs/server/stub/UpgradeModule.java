package stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The upgrade check and the APK it points to, from stubs/data/upgrade.json (latest version code
 * and name, notes, force flag, APK path). GET /v3/api/sys/upgrade[?versionCode=N] answers
 * {code, msg, data}: data is the latest version (versionCode, versionName, content, force,
 * appPath as a full URL on this server, size and md5 of the APK), with hasUpdate telling whether
 * it is newer than the caller's versionCode (or, without it, the version name in the app's "version"
 * header); when it is not newer, appPath is empty. The APK is a small zip made here.
 */
final class UpgradeModule implements ApiStub.Module {
    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/v3/api/sys/upgrade", req -> {
            JsonObject latest = stub.data("upgrade").getAsJsonObject();
            int latestCode = latest.get("versionCode").getAsInt();
            byte[] apk = apk(latest);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versionCode", latestCode);
            data.put("versionName", latest.get("versionName").getAsString());
            data.put("content", latest.get("content").getAsString());
            data.put("force", latest.get("force").getAsBoolean());
            data.put("appPath", stub.baseUrl() + latest.get("apkPath").getAsString());
            data.put("size", apk.length);
            data.put("md5", md5(apk));
            // The caller's version: the versionCode parameter (the update SDK) or the app's
            // "version" header (its version name). Not newer: no APK address is given.
            String caller = req.query.get("versionCode");
            String callerName = req.header("version");
            Boolean newer = null;
            if (caller != null && caller.matches("\\d+")) {
                newer = latestCode > Integer.parseInt(caller);
            } else if (callerName != null && callerName.matches("\\d+(\\.\\d+)*")) {
                newer = compareNames(latest.get("versionName").getAsString(), callerName) > 0;
            }
            if (newer != null) {
                data.put("hasUpdate", newer);
                if (!newer) data.put("appPath", "");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("msg", "ok");
            answer.put("data", data);
            return answer;
        });
        stub.route("GET", "/download/{file}", req -> {
            JsonObject latest = stub.data("upgrade").getAsJsonObject();
            if (!latest.get("apkPath").getAsString().equals("/download/" + req.vars.get("file"))) {
                return null;
            }
            return new ApiStub.Raw(200, "application/vnd.android.package-archive", apk(latest));
        });
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"). */
    static int compareNames(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** A zip with a manifest text naming the version: the same bytes for the same data. */
    static byte[] apk(JsonObject latest) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("META-INF/VERSION.txt");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(("versionCode=" + latest.get("versionCode").getAsInt() + "\nversionName="
                    + latest.get("versionName").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
