// The platform stand-in's routes for the 9G data and chat token routes, which hand out the 9G and notify-socket stand-ins' addresses (see PlatformServer),
// and its red-envelope rain: a rain a test starts is pushed over the notify socket (notify.NotifyServer) and each member catches its packet once.
package platform;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import notify.NotifyServer;

public final class NineGRoutes implements PlatformServer.Area {
    /** The chat rooms' key the tokens hand out (the app encrypts and decodes room content with it). */
    static final String ROOM_KEY = "9gRoomKey0123456";
    /** What one member's packet of a rain holds (seed). */
    static final BigDecimal PACKET = new BigDecimal("8.88");

    /** A rain running for a member: its id, the match it is for ("" for a timed rain) and whether it was caught. */
    private static final class Rain {
        final String id, match;
        boolean caught;

        Rain(String id, String match) {
            this.id = id;
            this.match = match;
        }
    }

    private final PlatformServer server;
    private final NotifyServer notify;
    private final Map<String, Rain> rains = new ConcurrentHashMap<>();
    private final AtomicInteger rainIds = new AtomicInteger(100);

    NineGRoutes(PlatformServer server) {
        this.server = server;
        this.notify = NotifyServer.begin();
    }

    @Override
    public void reset() {
        rains.clear();
    }

    @Override
    public void stop() {
        notify.end();
    }

    /** Whether the member is connected to the notify socket now (the app starts it after tokenGet). */
    public boolean connected(String account) {
        return notify.connected(account);
    }

    /**
     * Starts a red-envelope rain for the member: a timed rain (wsType 21, for the given currency) or, with a match id,
     * a match rain (wsType 5); answers false where the member is not connected.
     */
    public boolean redRain(String account, String currency, String match) {
        Rain rain = new Rain(String.valueOf(rainIds.incrementAndGet()), match == null ? "" : match);
        rains.put(account, rain);
        JsonObject frame = new JsonObject();
        frame.addProperty("id", rain.id);
        frame.addProperty("name", rain.match);
        frame.addProperty("content", currency);
        frame.addProperty("time", "3");
        return notify.send(account, rain.match.isEmpty() ? "21" : "5", frame);
    }

    /** Sends the member the notice that its balance changed (wsType 2, or 22). */
    public boolean balanceNotice(String account, String wsType) {
        return notify.send(account, wsType, new JsonObject());
    }

    @Override
    public Object route(PlatformServer.Request request) {
        String route = request.route;
        if (route.equals("GET /notice/chatFree")) {
            JsonObject data = new JsonObject();
            data.addProperty("pushServerAddress", notify.url());
            data.addProperty("apiServerAddress", server.baseUrl());
            data.addProperty("appKey", ROOM_KEY);
            return PlatformServer.ok(data);
        }
        if (route.equals("GET /notice/queryTimeRedRain")) { // the seed has no timed rains: a rain comes over the socket
            JsonObject data = new JsonObject();
            data.addProperty("isRedRainTime", false);
            data.addProperty("time", "");
            data.addProperty("id", "");
            return PlatformServer.ok(data);
        }
        boolean token = route.equals("POST /front/member/sp188/token/get");
        boolean isRed = route.startsWith("GET /front/member/queryRedRain/") || route.startsWith("GET /front/member/queryIsRed/");
        boolean receive = route.startsWith("GET /front/money/receiveRedRain/") || route.startsWith("GET /front/money/receiveMatchRed/");
        if (!token && !isRed && !receive) return null;
        String account = server.account(request.header("token"));
        if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
        if (token) {
            JsonObject data = new JsonObject();
            data.addProperty("apiServerAddress", server.baseUrl());
            data.addProperty("pushServerAddress", notify.url());
            data.addProperty("id", account);
            data.addProperty("token", request.header("token"));
            data.addProperty("appKey", ROOM_KEY);
            return PlatformServer.ok(data);
        }
        String match = route.contains("/queryIsRed/") || route.contains("/receiveMatchRed/") ? request.segment(3) : "";
        Rain rain = rains.get(account);
        boolean open = rain != null && !rain.caught && rain.match.equals(match);
        if (isRed) {
            JsonObject data = new JsonObject();
            data.addProperty("isRed", open);
            data.addProperty("type", "");
            data.addProperty("msg", open ? "" : "No red envelope rain now");
            return PlatformServer.ok(data);
        }
        synchronized (this) {
            if (!open) return PlatformServer.error(502, "No red envelope to catch");
            rain.caught = true;
        }
        server.move(account, PACKET, "redRain", "Red envelope rain " + rain.id);
        String amount = PACKET.toPlainString();
        if (!match.isEmpty()) return PlatformServer.ok(new com.google.gson.JsonPrimitive(amount));
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("amount", amount);
        body.addProperty("gameName", "");
        return body;
    }
}
