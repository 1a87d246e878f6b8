package stub;

import java.util.Map;

/** Routes every area shares: a health check that tells the caller its own address. */
final class CoreModule implements ApiStub.Module {
    @Override
    public void register(ApiStub stub) {
        stub.route("GET", "/ping", req -> Map.of("ok", true, "address", req.remoteAddress));
    }
}
