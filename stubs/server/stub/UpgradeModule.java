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
 * it is newer than the caller's versionCode (when given). The APK is a small zip made here.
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
            String caller = req.query.get("versionCode");
            if (caller != null && caller.matches("\\d+")) {
                data.put("hasUpdate", latestCode > Integer.parseInt(caller));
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
