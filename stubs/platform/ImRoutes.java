// The platform stand-in's routes for the IM sportsbook's token routes, which hand out the IM stand-in's address (see PlatformServer).
// front/member/imysMessage gives a logged-in member the IM token the IM stand-in (stubs/im/ImServer) knows them by;
// imysMessageIgnoreToken gives a guest its address only. Both answer ImToken with statusCode 100 and sportUrl. The
// IM stand-in starts here and stops with the platform.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

import im.ImServer;

final class ImRoutes implements PlatformServer.Area {
    private final PlatformServer server;
    private final ImServer im;

    ImRoutes(PlatformServer server) {
        this.server = server;
        try {
            this.im = new ImServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Object route(PlatformServer.Request request) {
        switch (request.route) {
            case "POST /front/member/imysMessage": {
                String account = server.account(request.header("token"));
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                return PlatformServer.ok(imToken(im.token(account), account));
            }
            case "POST /front/member/imysMessageIgnoreToken":
                return PlatformServer.ok(imToken("", ""));
            default:
                return null;
        }
    }

    private JsonObject imToken(String token, String account) {
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", 100);
        data.addProperty("token", token);
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
        data.addProperty("threeMemberCode", account);
        data.addProperty("oddsLevel", "A");
        data.addProperty("imysAnimationUrl", "");
        JsonArray urls = new JsonArray();
        urls.add(im.baseUrl());
        data.add("sportUrl", urls);
        return data;
    }

    @Override
    public void reset() {
        im.reset();
    }

    @Override
    public void stop() {
        im.stop();
    }
}
