/*
 * Wraps one static Gson behind a single shared instance; the Type overload of fromJson serves
 * generic targets such as a TypeToken's list type, which a Class cannot name.
 */
package u2c6;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, through one shared Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();
    private static final JsonUtils INSTANCE = new JsonUtils();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return GSON.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }
}
