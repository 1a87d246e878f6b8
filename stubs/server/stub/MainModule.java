package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The address-to-city service the splash asks (GET /mobile/ipinfo/city): the country of the
 * caller's address by the catalogue's regions (as the region check decides it), and the city
 * named for that country in stubs/data/main.json "cities" ("" when none).
 */
final class MainModule implements ApiStub.Module {
    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/mobile/ipinfo/city", req -> {
            String country = "OTHER";
            for (JsonElement r : stub.data("catalog").getAsJsonObject().getAsJsonArray("regions")) {
                if (req.remoteAddress.startsWith(r.getAsJsonObject().get("prefix").getAsString())) {
                    country = r.getAsJsonObject().get("country").getAsString();
                    break;
                }
            }
            JsonObject cities = stub.data("main").getAsJsonObject().getAsJsonObject("cities");
            JsonObject o = new JsonObject();
            o.addProperty("ip", req.remoteAddress);
            o.addProperty("country", country);
            o.addProperty("city", cities.has(country) ? cities.get(country).getAsString() : "");
            return DataModule.ok(o);
        });
    }
}
