// The platform stand-in's routes for the FB sportsbook's token routes, which hand out the FB stand-in's address (see PlatformServer).
// It starts the FB stand-in (stubs/fb/FbServer.java) and stops it with the platform stand-in.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

import fb.FbServer;

final class FbRoutes implements PlatformServer.Area {
    private final PlatformServer server;
    private final FbServer fb;

    FbRoutes(PlatformServer server) {
        this.server = server;
        try {
            fb = new FbServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Object route(PlatformServer.Request request) {
        switch (request.route) {
            case "POST /front/fb/address/get": // a visitor: the address only
                return PlatformServer.ok(wrapper(null));
            case "POST /front/fb/token/get": { // a member: the address and a token FB maps to the member
                String account = server.account(request.header("token"));
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                return PlatformServer.ok(wrapper(fb.token(account)));
            }
            case "POST /front/ticket/queryFBCancelNO": // no order of FB's is hidden from the member's list
                return PlatformServer.ok(new JsonArray());
            case "POST /front/ticket/queryFBCancelOrder": { // the orders the platform cancelled: it cancels none here
                if (server.account(request.header("token")) == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                JsonObject page = new JsonObject();
                page.addProperty("count", 0);
                page.add("list", new JsonArray());
                return PlatformServer.ok(page);
            }
            default:
                return null;
        }
    }

    /** TokenWrapperEntity: its own data holds the token, the API server's address and the spare domains. */
    private JsonObject wrapper(String token) {
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("apiServerAddress", fb.baseUrl());
        JsonObject data = new JsonObject();
        if (token != null) data.addProperty("token", token);
        data.add("serverInfo", serverInfo);
        data.add("domains", new JsonArray());
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data);
        return wrapper;
    }

    @Override
    public void reset() {
        fb.reset();
    }

    @Override
    public void stop() {
        fb.stop();
    }
}
