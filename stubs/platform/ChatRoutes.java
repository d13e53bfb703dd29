// The platform stand-in's routes for the 9G match chat (/im/front/chat/*: the room's sensitive words) and the platform's
// chat routes (/front/chatRoom/user/info: whether a member may speak), and the chat rooms themselves, which the app
// joins and speaks in over the notify socket (notify.NotifyServer, whose frames NineGRoutes hands on here):
// a join (wsType 106, with the room key the tokens hand out) is answered 106 {code 200, data: the room} and then the
// room's history (wsType 107); a message a member sends (wsType 108) is kept in the room's history and sent to each
// member in the room (wsType 108). The content of 107 and 108 is encrypted with the room key as the app decodes it
// (AES/ECB/PKCS5Padding with the key's UTF-8 bytes, then Base64). Rooms are keyed by the match id; the seed has two
// earlier messages in the IM event 1001's room (Arsenal v Chelsea). A test makes another member speak with say().
// And the order sharing (/front/fb/queryBaskOrder, /front/fb/queryOrderIsBask): a member's own single IM wagers on a
// match, from the IM stand-in (im.ImServer, whose seed wagers are player01's), each shown in the room once and only
// where its stake is at least the room's baskLimit; the share itself goes into the room as the app sends it (wsType
// 108, RC:Chatroom:FbOrder).
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import im.ImServer;
import notify.NotifyServer;

public final class ChatRoutes implements PlatformServer.Area {
    /** The words the rooms mask (seed). */
    static final List<String> SENSITIVE_WORDS = List.of("scam", "cheat");
    /** The seeded room and its earlier messages (sender id, name, VIP level, text, minutes ago). */
    static final String SEED_ROOM = "1001";
    private static final String[][] SEED = {
        {"fan01", "fa***01", "3", "Arsenal look sharp today", "12"},
        {"fan02", "fa***02", "1", "Chelsea will come back", "5"},
    };

    /** The least stake an order must have to be shown in a room (the member info's baskLimit). */
    static final java.math.BigDecimal BASK_LIMIT = new java.math.BigDecimal("10");

    private final PlatformServer server;
    /** The orders already shown in a room. */
    private final Set<String> shown = ConcurrentHashMap.newKeySet();
    /** Each room's messages (the {type, data, userinfo} the app sends), oldest first. */
    private final Map<String, List<JsonObject>> rooms = new ConcurrentHashMap<>();
    /** Each room's members now in it (their socket ids). */
    private final Map<String, Set<String>> members = new ConcurrentHashMap<>();
    /** The notify socket the frames came over (known from the first frame NineGRoutes hands on). */
    private volatile NotifyServer notify;

    ChatRoutes(PlatformServer server) {
        this.server = server;
    }

    public static ChatRoutes of(PlatformServer server) {
        return server.area(ChatRoutes.class);
    }

    @Override
    public synchronized void reset() {
        rooms.clear();
        members.clear();
        List<JsonObject> seeded = new ArrayList<>();
        for (String[] m : SEED) {
            seeded.add(text(m[0], m[1], m[2], m[3], System.currentTimeMillis() - Long.parseLong(m[4]) * 60_000));
        }
        rooms.put(SEED_ROOM, seeded);
        shown.clear();
    }

    @Override
    public Object route(PlatformServer.Request request) {
        if (request.route.equals("POST /im/front/chat/sensitiveWordList")) {
            if (!NineGRoutes.ROOM_KEY.equals(PlatformServer.text(request.json(), "appKey"))) {
                return PlatformServer.error(500, "Unknown chat room key");
            }
            JsonArray words = new JsonArray();
            SENSITIVE_WORDS.forEach(words::add);
            return PlatformServer.ok(words);
        }
        if (request.route.equals("POST /front/chatRoom/user/info")) {
            String account = server.account(request.header("token"));
            if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
            JsonObject data = new JsonObject();
            data.addProperty("isSpeak", "2"); // a logged-in member may speak and show orders
            data.addProperty("speakLimit", "");
            data.addProperty("baskLimit", BASK_LIMIT.toPlainString());
            return PlatformServer.ok(data);
        }
        boolean list = request.route.equals("POST /front/fb/queryBaskOrder");
        boolean check = request.route.equals("POST /front/fb/queryOrderIsBask");
        if (!list && !check) return null;
        String account = server.account(request.header("token"));
        if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
        JsonObject body = request.json();
        if (list) {
            JsonArray orders = new JsonArray();
            if ("2".equals(PlatformServer.text(body, "sportType"))) { // IM
                for (JsonObject w : ImServer.current().wagers(account)) {
                    if (item(w).get("EventId").getAsString().equals(PlatformServer.text(body, "matchId"))) orders.add(order(w));
                }
            }
            JsonObject data = new JsonObject();
            data.add("orderList", orders);
            return PlatformServer.ok(data);
        }
        String orderNo = PlatformServer.text(body, "orderNo");
        for (JsonObject w : ImServer.current().wagers(account)) {
            if (!w.get("WagerId").getAsString().equals(orderNo)) continue;
            JsonObject order = order(w);
            if ("2".equals(PlatformServer.text(body, "type"))) { // show it: once
                if (!"1".equals(PlatformServer.text(order, "isBask"))) return PlatformServer.error(500, "This order cannot be shown");
                shown.add(orderNo);
            }
            return PlatformServer.ok(order);
        }
        return PlatformServer.error(500, "No such order");
    }

    /** A single wager's one item. */
    private static JsonObject item(JsonObject wager) {
        return wager.getAsJsonArray("WagerItemList").get(0).getAsJsonObject();
    }

    /**
     * An IM wager as OrderListMessage reads it (event "home vs. away", as the app splits it); isBask "1" where it may
     * still be shown (stake at least the limit).
     */
    private JsonObject order(JsonObject w) {
        JsonObject item = item(w);
        java.math.BigDecimal stake = java.math.BigDecimal.valueOf(w.get("InputtedStakeAmount").getAsDouble()).stripTrailingZeros();
        boolean settled = w.get("BetSettlementStatus").getAsInt() == 1;
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", w.get("WagerId").getAsString());
        order.addProperty("gameId", item.get("EventId").getAsString());
        order.addProperty("matchName", item.get("CompetitionName").getAsString());
        order.addProperty("eventName", item.get("HomeTeamName").getAsString() + " vs. " + item.get("AwayTeamName").getAsString());
        order.addProperty("betType", item.get("BetTypeName").getAsString());
        order.addProperty("betContent", item.get("SelectionName").getAsString());
        order.addProperty("odds", item.get("Odds").getAsString());
        order.addProperty("betAmount", stake.toPlainString());
        order.addProperty("mayWin", w.get("PotentialPayout").getAsString());
        if (settled) order.addProperty("winAmount", w.get("BetTradeBuyBackAmount").getAsString()); // bought back
        order.addProperty("currencyType", "USDT");
        order.addProperty("ballId", item.get("SportId").getAsInt() == 2 ? "BK" : "FT");
        order.addProperty("matchTime", java.time.OffsetDateTime.parse(item.get("EventDateTime").getAsString()) // IM's GMT-4, on the server's clock
                .atZoneSameInstant(java.time.ZoneId.systemDefault()).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.addProperty("orderStatus", settled ? "2" : "1");
        order.addProperty("optionType", "1");
        order.addProperty("isBask", stake.compareTo(BASK_LIMIT) >= 0 && !shown.contains(w.get("WagerId").getAsString()) ? "1" : "0");
        return order;
    }

    /**
     * Another member (not the app's) says text in the room, as its socket client would send it (a test's own call):
     * kept in the history and sent to the members in the room; answers how many got it.
     */
    public int say(String room, String id, String name, String text) {
        return speak(room, text(id, name, "1", text, System.currentTimeMillis()));
    }

    /** The texts said in the room so far, oldest first. */
    public synchronized List<String> said(String room) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : rooms.getOrDefault(room, List.of())) {
            JsonObject data = m.getAsJsonObject("data");
            if (data.has("content")) out.add(data.get("content").getAsString());
        }
        return out;
    }

    /** A frame a member sent over the notify socket: 106 joins or leaves a room, 108 says something in it. */
    void frame(NotifyServer notify, String member, JsonObject frame) {
        this.notify = notify;
        String wsType = PlatformServer.text(frame, "wsType");
        if (!frame.has("content") || !frame.get("content").isJsonObject()) return;
        JsonObject content = frame.getAsJsonObject("content");
        if (wsType.equals("106")) {
            String room = PlatformServer.text(content, "chatRoomId");
            JsonObject answer = new JsonObject();
            if (!NineGRoutes.ROOM_KEY.equals(PlatformServer.text(content, "appKey"))) {
                answer.addProperty("code", "401");
                answer.addProperty("data", room);
                notify.send(member, "106", wrap(answer));
                return;
            }
            if ("1".equals(PlatformServer.text(content, "type"))) { // leave
                Set<String> in = members.get(room);
                if (in != null) in.remove(member);
                return;
            }
            members.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet()).add(member);
            answer.addProperty("code", "200");
            answer.addProperty("data", room);
            notify.send(member, "106", wrap(answer));
            JsonArray list = new JsonArray();
            synchronized (this) {
                List<JsonObject> history = rooms.getOrDefault(room, List.of());
                for (int i = history.size() - 1; i >= 0; i--) { // newest first: the app walks it from the end
                    JsonObject item = new JsonObject();
                    item.addProperty("content", history.get(i).toString());
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("messageList", list.toString());
            JsonObject history = new JsonObject();
            history.addProperty("receiver", room);
            history.addProperty("content", encrypt(data.toString()));
            notify.send(member, "107", wrap(history));
        } else if (wsType.equals("108")) {
            String room = PlatformServer.text(content, "receiver");
            if (!NineGRoutes.ROOM_KEY.equals(PlatformServer.text(content, "appKey"))) return;
            if (!members.getOrDefault(room, Set.of()).contains(member)) return; // not in the room
            JsonElement message;
            try {
                message = JsonParser.parseString(PlatformServer.text(content, "content"));
            } catch (RuntimeException e) {
                return;
            }
            if (!message.isJsonObject() || !message.getAsJsonObject().has("type")) return;
            speak(room, message.getAsJsonObject());
        }
    }

    /** Keeps the message in the room's history and sends it (encrypted) to each member in the room. */
    private int speak(String room, JsonObject message) {
        synchronized (this) {
            rooms.computeIfAbsent(room, r -> new ArrayList<>()).add(message);
        }
        NotifyServer socket = notify;
        if (socket == null) return 0;
        JsonObject frame = new JsonObject();
        frame.addProperty("receiver", room);
        frame.addProperty("content", encrypt(message.toString()));
        int sent = 0;
        for (String member : members.getOrDefault(room, Set.of())) {
            if (socket.send(member, "108", wrap(frame))) sent++;
        }
        return sent;
    }

    /** A text message as the app sends one: {type RC:TxtMsg, data {content, destructTime}, userinfo}. */
    private static JsonObject text(String id, String name, String vip, String text, long time) {
        JsonObject data = new JsonObject();
        data.addProperty("content", text);
        data.addProperty("destructTime", time);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("name", name);
        user.addProperty("portraitUri", "1");
        user.addProperty("extra", vip);
        JsonObject message = new JsonObject();
        message.addProperty("type", "RC:TxtMsg");
        message.add("data", data);
        message.add("userinfo", user);
        return message;
    }

    private static JsonObject wrap(JsonObject content) {
        JsonObject frame = new JsonObject();
        frame.add("content", content);
        return frame;
    }

    /** The room content as the app decodes it (SecurityUtils): AES/ECB/PKCS5Padding with the room key, in Base64. */
    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(NineGRoutes.ROOM_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
