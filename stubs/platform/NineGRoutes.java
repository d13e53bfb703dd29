// The platform stand-in's routes for the 9G data and chat token routes, which hand out the 9G and notify-socket stand-ins' addresses (see PlatformServer),
// and its red-envelope rain: a rain a test starts is pushed over the notify socket (notify.NotifyServer) and each member catches its packet once.
// It also stands in for the 9G chain game (the USDT up/down game, /chain/front/chain/*): each coin of the seed has a
// price that moves with the clock; each coin and period length ("30" seconds, "1M".."5M") runs periods one after
// another, bets are taken from the member's balance while a period is open (its last 5 seconds it is closed), and a
// period that ends settles its bets from its start and end prices (up, down or flat: a win pays the stake times
// 1 + ODDS, flat gives it back) and sends each bettor the balance notice (wsType 2). A member subscribed over the
// socket (wsType 104) gets the period and price each second (wsType 100) and the room's new bets (wsType 101); one
// subscribed to the coin list ("zf") gets every coin's price and change each second (wsType 102). A test ends a
// period now with endPeriod().
// And the 9G match data the match analysis reads (/sport/front/FB/*): the analysis id of an IM event (leisuId) and,
// by that id, the live text and statistics, the head-to-head and recent matches, the line-ups and the league table of a
// small seed (the IM stand-in's live Arsenal v Chelsea and Lakers v Celtics), each sport in the shapes its pages read.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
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

    /** The chain game's coins: usdtType, name and the price it moves about (seed). */
    private static final String[][] COINS = {{"BTC", "BTC", "65000"}, {"ETH", "ETH", "3500"}};
    /** What a won bet pays over its stake, a bet's limits, and how long before a period's end it closes. */
    static final BigDecimal ODDS = new BigDecimal("0.95"), MIN_BET = new BigDecimal("10"), MAX_BET = new BigDecimal("5000");
    private static final long CLOSED_MS = 5000;

    /** One bet on a chain period. */
    private static final class ChainBet {
        final String orderNo, account, room, periodNo, betType, currencyType;
        final BigDecimal amount;
        String realAmount = "";

        ChainBet(String orderNo, String account, String room, String periodNo, String betType, BigDecimal amount, String currencyType) {
            this.orderNo = orderNo;
            this.account = account;
            this.room = room;
            this.periodNo = periodNo;
            this.betType = betType;
            this.amount = amount;
            this.currencyType = currencyType;
        }
    }

    /** One coin and period length: the period running now, the settled ones (newest first) and their bets. */
    private static final class ChainRoom {
        final String usdtType, periodType;
        final BigDecimal base;
        final long lengthMs;
        long start;
        int number;
        final List<JsonObject> settled = new ArrayList<>();
        final List<ChainBet> bets = new ArrayList<>();

        ChainRoom(String usdtType, String periodType, BigDecimal base, long now) {
            this.usdtType = usdtType;
            this.periodType = periodType;
            this.base = base;
            this.lengthMs = periodType.endsWith("M") ? Long.parseLong(periodType.replace("M", "")) * 60_000 : Long.parseLong(periodType) * 1000;
            this.start = now;
            this.number = 1;
        }

        String periodNo() {
            return usdtType + periodType + "-" + String.format("%04d", number);
        }
    }

    private final PlatformServer server;
    private final NotifyServer notify;
    private final Map<String, Rain> rains = new ConcurrentHashMap<>();
    private final AtomicInteger rainIds = new AtomicInteger(100);
    private final Map<String, ChainRoom> rooms = new LinkedHashMap<>();
    /** Each member's subscribed chain rooms ("usdtType|periodType"). */
    private final Map<String, Set<String>> subscribed = new ConcurrentHashMap<>();
    private final AtomicInteger orderNos = new AtomicInteger(1000);
    private final ScheduledExecutorService ticks = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "9g-chain");
        t.setDaemon(true);
        return t;
    });

    NineGRoutes(PlatformServer server) {
        this.server = server;
        this.notify = NotifyServer.begin();
        notify.listen(this::frame);
        ticks.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void reset() {
        rains.clear();
        synchronized (this) {
            rooms.clear();
            orderNos.set(1000);
        }
        subscribed.clear();
    }

    @Override
    public void stop() {
        ticks.shutdownNow();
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

    /**
     * Sends the member a socket notice of that wsType with its content (a test's own call, where the platform acted):
     * 23 a deposit audited, 24 a withdrawal audited, 20 a station letter sent, 25 a notice published.
     */
    public boolean notice(String account, String wsType, String content) {
        JsonObject frame = new JsonObject();
        frame.addProperty("content", content);
        return notify.send(account, wsType, frame);
    }

    @Override
    public Object route(PlatformServer.Request request) {
        String route = request.route;
        if (request.path.startsWith("/chain/front/chain/")) return chain(request);
        if (request.path.startsWith("/sport/front/FB/")) return matchData(request);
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

    // The chain game (USDT up/down)

    /** Ends the period running now in that room (a test's own call): it settles as if its time were up. */
    public synchronized boolean endPeriod(String usdtType, String periodType) {
        ChainRoom room = rooms.get(usdtType + "|" + periodType);
        if (room == null) return false;
        long now = System.currentTimeMillis();
        room.start = Math.min(room.start, now - room.lengthMs);
        advance(room, now);
        return true;
    }

    private Object chain(PlatformServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (name.equals("usdtZf")) return PlatformServer.ok(zf());
        String account = server.account(request.header("token"));
        if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
        if (name.equals("queryBalance")) {
            JsonObject coin = new JsonObject();
            coin.addProperty("name", "USDT");
            coin.addProperty("showName", "USDT");
            coin.addProperty("balance", server.balance(account).toPlainString());
            coin.addProperty("toFixed", 2);
            JsonArray list = new JsonArray();
            list.add(coin);
            return PlatformServer.ok(list);
        }
        JsonObject body = request.json();
        long now = System.currentTimeMillis();
        synchronized (this) {
            ChainRoom room = room(PlatformServer.text(body, "usdtType"), PlatformServer.text(body, "periodType"), now);
            if (room == null) return PlatformServer.error(500, "No such game");
            switch (name) {
                case "queryUsdtKChart": { // the price at 30 steps of the period's length over the last period, newest first
                    JsonArray points = new JsonArray();
                    long step = room.lengthMs / 30;
                    for (int i = 0; i < 60; i++) points.add(point(room, now - i * step));
                    return PlatformServer.ok(points);
                }
                case "usdtDelivery":
                    return PlatformServer.ok(info(room, account, now));
                case "bet":
                    return bet(room, account, body, now);
                case "queryUsdtOrder": { // the bets on the period running now
                    JsonArray list = new JsonArray();
                    for (ChainBet bet : room.bets) {
                        if (!bet.periodNo.equals(room.periodNo())) continue;
                        JsonObject o = new JsonObject();
                        o.addProperty("nickName", nickName(bet.account));
                        o.addProperty("betAmount", bet.amount.toPlainString());
                        o.addProperty("betType", bet.betType);
                        list.add(o);
                    }
                    return PlatformServer.ok(list);
                }
                case "queryMyUsdtOrder": { // the member's bets in this room, newest first
                    JsonArray list = new JsonArray();
                    for (int i = room.bets.size() - 1; i >= 0; i--) {
                        ChainBet bet = room.bets.get(i);
                        if (!bet.account.equals(account)) continue;
                        JsonObject o = new JsonObject();
                        o.addProperty("orderNo", bet.orderNo);
                        o.addProperty("currencyId", 200); // USDT, as FBSportLeagueMatchBeanFactory numbers it
                        o.addProperty("currencyType", bet.currencyType);
                        o.addProperty("betType", bet.betType);
                        o.addProperty("betAmount", bet.amount.toPlainString());
                        o.addProperty("realAmount", bet.realAmount);
                        list.add(o);
                    }
                    return PlatformServer.ok(list);
                }
                case "queryUsdtHistoryPeriod": {
                    JsonArray list = new JsonArray();
                    room.settled.forEach(p -> list.add(p.deepCopy()));
                    return PlatformServer.ok(list);
                }
                case "queryUsdtRank": { // the room's winners by what they won, most first
                    Map<String, BigDecimal> won = new LinkedHashMap<>();
                    for (ChainBet bet : room.bets) {
                        if (!bet.realAmount.isEmpty() && new BigDecimal(bet.realAmount).signum() > 0) {
                            won.merge(bet.account, new BigDecimal(bet.realAmount), BigDecimal::add);
                        }
                    }
                    JsonArray list = new JsonArray();
                    won.entrySet().stream().sorted(Map.Entry.<String, BigDecimal>comparingByValue(Comparator.reverseOrder())).forEach(e -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("nickName", nickName(e.getKey()));
                        o.addProperty("winAmount", e.getValue().toPlainString());
                        list.add(o);
                    });
                    return PlatformServer.ok(list);
                }
                default:
                    return null;
            }
        }
    }

    /** The room of that coin and period length, its periods brought up to now; null for an unknown coin or length. */
    private ChainRoom room(String usdtType, String periodType, long now) {
        String key = usdtType + "|" + periodType;
        ChainRoom room = rooms.get(key);
        if (room == null) {
            if (!periodType.matches("30|[1235]M")) return null;
            for (String[] coin : COINS) {
                if (coin[0].equals(usdtType)) room = new ChainRoom(usdtType, periodType, new BigDecimal(coin[2]), now);
            }
            if (room == null) return null;
            rooms.put(key, room);
        }
        advance(room, now);
        return room;
    }

    /** Settles each period of the room that has ended by now and starts the next. */
    private void advance(ChainRoom room, long now) {
        while (now >= room.start + room.lengthMs) {
            long end = room.start + room.lengthMs;
            BigDecimal startPrice = price(room.base, room.start), endPrice = price(room.base, end);
            String result = String.valueOf(endPrice.compareTo(startPrice) > 0 ? 1 : endPrice.compareTo(startPrice) < 0 ? 2 : 3);
            JsonObject period = new JsonObject();
            period.addProperty("periodNo", room.periodNo());
            period.addProperty("startPrice", startPrice.toPlainString());
            period.addProperty("endPrice", endPrice.toPlainString());
            period.addProperty("betType", result);
            room.settled.add(0, period);
            if (room.settled.size() > 50) room.settled.remove(50);
            for (ChainBet bet : room.bets) {
                if (!bet.periodNo.equals(room.periodNo())) continue;
                if (result.equals("3")) { // flat: the stake comes back
                    server.move(bet.account, bet.amount, "chainBet", "USDT up/down " + bet.orderNo + " flat");
                    bet.realAmount = "0";
                } else if (result.equals(bet.betType)) {
                    BigDecimal win = bet.amount.multiply(ODDS).setScale(2, RoundingMode.HALF_UP);
                    server.move(bet.account, bet.amount.add(win), "chainBet", "USDT up/down " + bet.orderNo + " won");
                    bet.realAmount = win.toPlainString();
                } else {
                    bet.realAmount = bet.amount.negate().toPlainString();
                }
                balanceNotice(bet.account, "2"); // the member's screens reload the balance
            }
            room.start = end;
            room.number++;
        }
    }

    /** The coin's price at that moment: it moves about its base with the clock. */
    private static BigDecimal price(BigDecimal base, long ms) {
        double move = 0.002 * Math.sin(ms / 4000.0) + 0.0008 * Math.sin(ms / 1300.0);
        return base.multiply(BigDecimal.valueOf(1 + move)).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject point(ChainRoom room, long ms) {
        JsonObject p = new JsonObject();
        p.addProperty("p", price(room.base, ms).toPlainString());
        p.addProperty("t", String.valueOf(ms));
        return p;
    }

    /** The period running now as the game screen reads it (BtcGameInfoBean); isBet "2" where the member has bet on it. */
    private JsonObject info(ChainRoom room, String account, long now) {
        long end = room.start + room.lengthMs;
        BigDecimal up = BigDecimal.ZERO, down = BigDecimal.ZERO;
        boolean bet = false;
        for (ChainBet b : room.bets) {
            if (!b.periodNo.equals(room.periodNo())) continue;
            if (b.betType.equals("1")) up = up.add(b.amount);
            else down = down.add(b.amount);
            bet |= b.account.equals(account);
        }
        BigDecimal all = up.add(down);
        int upRate = all.signum() == 0 ? 50 : up.multiply(BigDecimal.valueOf(100)).divide(all, 0, RoundingMode.HALF_UP).intValue();
        JsonObject o = new JsonObject();
        o.addProperty("currencyType", "USDT");
        o.addProperty("usdtType", room.usdtType);
        o.addProperty("periodType", room.periodType);
        o.addProperty("periodNo", room.periodNo());
        o.addProperty("odds", ODDS.toPlainString());
        o.addProperty("isBet", bet ? "2" : "1");
        o.addProperty("countdown", String.valueOf((end - now + 999) / 1000));
        o.addProperty("status", end - now <= CLOSED_MS ? "2" : "1");
        o.addProperty("startPrice", price(room.base, room.start).toPlainString());
        o.addProperty("endPrice", price(room.base, now).toPlainString());
        JsonObject last = room.settled.isEmpty() ? null : room.settled.get(0);
        o.addProperty("prevEndPrice", last == null ? "" : PlatformServer.text(last, "endPrice"));
        o.addProperty("prevResult", last == null ? "" : PlatformServer.text(last, "betType"));
        o.addProperty("upRate", String.valueOf(upRate));
        o.addProperty("downRate", String.valueOf(100 - upRate));
        o.addProperty("minAmount", MIN_BET.toPlainString());
        o.addProperty("maxAmount", MAX_BET.toPlainString());
        o.addProperty("awardTime", end);
        o.addProperty("closeTime", end - CLOSED_MS);
        o.addProperty("now", now);
        return o;
    }

    /** An up ("1") or down ("2") bet on the period running now, its stake taken from the balance. */
    private JsonObject bet(ChainRoom room, String account, JsonObject body, long now) {
        String betType = PlatformServer.text(body, "betType");
        BigDecimal amount;
        try {
            amount = new BigDecimal(PlatformServer.text(body, "betAmount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return PlatformServer.error(500, "Please enter the stake");
        }
        if (!betType.matches("[12]")) return PlatformServer.error(500, "Please choose up or down");
        if (amount.compareTo(MIN_BET) < 0 || amount.compareTo(MAX_BET) > 0) {
            return PlatformServer.error(500, "The stake must be between " + MIN_BET + " and " + MAX_BET);
        }
        if (room.start + room.lengthMs - now <= CLOSED_MS) return PlatformServer.error(500, "This period is closed");
        String orderNo = "U" + (orderNos.get() + 1);
        if (!server.move(account, amount.negate(), "chainBet", "USDT up/down " + orderNo)) {
            return PlatformServer.error(500, "Insufficient balance");
        }
        orderNos.incrementAndGet();
        String currency = PlatformServer.text(body, "currencyType");
        ChainBet bet = new ChainBet(orderNo, account, room.usdtType + "|" + room.periodType, room.periodNo(), betType, amount,
                currency.isEmpty() ? "USDT" : currency);
        room.bets.add(bet);
        JsonObject shown = new JsonObject(); // the room's members see the new bet (wsType 101)
        shown.addProperty("nickName", nickName(account));
        shown.addProperty("betAmount", amount.toPlainString());
        shown.addProperty("betType", betType);
        JsonObject content = new JsonObject();
        content.addProperty("currencyType", bet.currencyType);
        content.add("content", shown);
        JsonObject frame = new JsonObject();
        frame.add("content", content);
        subscribed.forEach((member, keys) -> {
            if (keys.contains(bet.room)) notify.send(member, "101", frame);
        });
        JsonObject answer = PlatformServer.ok(null);
        answer.addProperty("message", "Bet placed: " + orderNo);
        answer.addProperty("msg", "Bet placed: " + orderNo);
        return answer;
    }

    /** Each coin's price now and its change over the last ten minutes (BtcIncreaseBean). */
    private static JsonArray zf() {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (String[] coin : COINS) {
            BigDecimal base = new BigDecimal(coin[2]), last = price(base, now), before = price(base, now - 600_000);
            JsonObject o = new JsonObject();
            o.addProperty("type", coin[0]);
            o.addProperty("name", coin[1]);
            o.addProperty("lastPrice", last.toPlainString());
            o.addProperty("zf", last.subtract(before).multiply(BigDecimal.valueOf(100)).divide(before, 2, RoundingMode.HALF_UP) + "%");
            o.addProperty("cny", last.toPlainString());
            o.addProperty("toFixed", 2);
            o.addProperty("picImg", "");
            list.add(o);
        }
        return list;
    }

    /** A member's name as the game's lists show it: its first two and last two letters. */
    private String nickName(String account) {
        JsonObject stored = server.stored(account);
        String name = stored == null ? account : PlatformServer.text(stored, "nickName");
        return name.length() < 4 ? name + "***" : name.substring(0, 2) + "***" + name.substring(name.length() - 2);
    }

    /** A frame a member sent over the socket: wsType 104 subscribes to or leaves a chain room. */
    private void frame(String member, JsonObject frame) {
        server.area(ChatRoutes.class).frame(notify, member, frame); // the chat rooms' frames (106, 108)
        if (!"104".equals(PlatformServer.text(frame, "wsType")) || !frame.has("content") || !frame.get("content").isJsonObject()) return;
        JsonObject content = frame.getAsJsonObject("content");
        String key = PlatformServer.text(content, "usdtType") + "|" + PlatformServer.text(content, "periodType");
        Set<String> keys = subscribed.computeIfAbsent(member, m -> ConcurrentHashMap.newKeySet());
        if ("subscribe".equals(PlatformServer.text(content, "action"))) keys.add(key);
        else keys.remove(key);
    }

    /** Each second: each subscribed member gets its rooms' period and price now (wsType 100), or the coin list (102). */
    private void tick() {
        try {
            long now = System.currentTimeMillis();
            subscribed.forEach((member, keys) -> {
                for (String key : keys) {
                    String[] parts = key.split("\\|", -1);
                    if (parts[0].equals("zf")) { // the coin list's room: every coin's price and change (wsType 102)
                        JsonObject all = new JsonObject();
                        all.add("content", zf());
                        notify.send(member, "102", all);
                        continue;
                    }
                    JsonObject info;
                    synchronized (this) {
                        ChainRoom room = room(parts[0], parts[1], now);
                        if (room == null) continue;
                        info = info(room, member, now);
                        JsonArray content = new JsonArray();
                        content.add(point(room, now));
                        info.add("content", content);
                    }
                    JsonObject frame = new JsonObject();
                    frame.add("content", info);
                    notify.send(member, "100", frame);
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // The match data (match analysis)

    /** The seed: each IM event's analysis id and season, the teams, and per analysis id its data. */
    private static final String MATCHES = """
        {"events": {"FT/1001": {"leisuId": "3501001", "seasonId": "2026"}, "BK/2001": {"leisuId": "3602001", "seasonId": "2026"}},
         "teams": {"501": "Arsenal", "502": "Chelsea", "503": "Liverpool", "504": "Everton", "601": "Lakers", "602": "Celtics", "603": "Warriors", "604": "Knicks"},
         "football": {"3501001": {"home": 501, "away": 502, "competition": [45, "Premier League"], "kickoff": 1797000000,
           "tlive": [{"time": "12'", "type": 1, "position": 1, "data": "12' Goal! Arsenal lead 1-0"},
                     {"time": "27'", "type": 3, "position": 2, "data": "27' Yellow card for Chelsea"},
                     {"time": "34'", "type": 2, "position": 1, "data": "34' Corner for Arsenal"}],
           "stats": [{"type": 2, "home": 5, "away": 2}, {"type": 3, "home": 0, "away": 1}, {"type": 4, "home": 0, "away": 0}],
           "formations": ["4-3-3", "4-2-3-1"],
           "past": [[501, 502, 2, 1, 1, 0, 1796000000], [502, 501, 0, 0, 0, 0, 1795000000],
                    [501, 503, 3, 1, 2, 1, 1796500000], [504, 502, 1, 2, 0, 1, 1796400000]],
           "table": [[501, 15, 11, 3, 1, 30, 10], [503, 15, 10, 3, 2, 28, 14], [502, 15, 9, 4, 2, 25, 13], [504, 15, 4, 3, 8, 14, 24]],
           "goals": {"home": [[6, 0, 0, 30], [9, 0, 31, 60], [15, 0, 61, 90]], "away": [[5, 0, 0, 30], [8, 0, 31, 60], [12, 0, 61, 90]]}}},
         "basketball": {"3602001": {"home": 601, "away": 602, "competition": [55, "NBA"], "kickoff": 1797000000,
           "quarters": [[20, 25, 25, 0, 0], [18, 24, 24, 0, 0]],
           "tlive": [["1^12:00^1^0^0-0^Lakers win the tip-off", "2^00:00^1^0^20-18^End of the 1st quarter"],
                     ["3^00:00^2^0^45-42^Half time"],
                     ["4^05:00^3^0^70-66^Lakers lead by 4"]],
           "stats": [[1, 7, 6], [2, 20, 19], [3, 9, 10], [5, 12, 14]],
           "past": [[601, 602, [28, 30, 25, 27, 0], [26, 24, 30, 22, 0], 1796000000], [602, 601, [22, 27, 30, 25, 0], [25, 20, 28, 24, 0], 1795000000],
                    [601, 603, [30, 22, 27, 26, 0], [24, 25, 21, 28, 0], 1796500000], [604, 602, [20, 26, 22, 25, 0], [27, 25, 24, 21, 0], 1796400000]],
           "table": [[602, 30, 22, 8], [601, 30, 20, 10], [603, 30, 15, 15], [604, 30, 9, 21]]}}}""";
    private static final String[] PLAYERS = {"Keeper", "Right Back", "Centre Back", "Centre Back", "Left Back",
            "Midfielder", "Midfielder", "Midfielder", "Right Wing", "Striker", "Left Wing"};

    private Object matchData(PlatformServer.Request request) {
        JsonObject seed = com.google.gson.JsonParser.parseString(MATCHES).getAsJsonObject();
        String path = request.path.trim();
        String[] part = path.substring("/sport/front/FB/".length()).split("/");
        if (part[0].equals("sportUnionData")) return PlatformServer.ok(new com.google.gson.JsonPrimitive(""));
        if (part[0].equals("leisuId") && part.length == 3) { // an IM event's analysis id; none for a match without analysis
            JsonObject event = seed.getAsJsonObject("events").getAsJsonObject(part[1] + "/" + part[2]);
            return PlatformServer.ok(event);
        }
        if (!part[0].equals("details") || part.length != 4) return null;
        String ball = part[1], page = part[2], id = part[3];
        JsonObject teams = seed.getAsJsonObject("teams");
        String sport = ball.equals("FT") ? "football" : ball.equals("BK") ? "basketball" : null;
        if (sport == null) return PlatformServer.error(500, "No data for this match");
        if (page.equals("ranking")) return PlatformServer.ok(ball.equals("FT") ? ranking(seed, teams, id) : bkRanking(seed, teams, id));
        JsonObject match = seed.getAsJsonObject(sport).getAsJsonObject(id);
        if (match == null) return PlatformServer.error(500, "No data for this match");
        if (ball.equals("BK")) {
            switch (page) {
                case "detailLive":
                    return PlatformServer.ok(bkLive(match, id));
                case "lineup":
                    return PlatformServer.ok(bkLineup(match, teams));
                case "analysis":
                    return PlatformServer.ok(bkAnalysis(match, teams, id));
                default:
                    return null;
            }
        }
        switch (page) {
            case "detailLive": {
                JsonObject data = new JsonObject();
                data.add("tlive", match.get("tlive").deepCopy());
                data.add("stats", match.get("stats").deepCopy());
                return PlatformServer.ok(data);
            }
            case "lineup":
                return PlatformServer.ok(lineup(match, teams));
            case "analysis":
                return PlatformServer.ok(analysis(match, teams, id));
            default:
                return null;
        }
    }

    /** The starting elevens (LineupDataBean): each side's players in its formation's rows. */
    private static JsonObject lineup(JsonObject match, JsonObject teams) {
        JsonObject data = new JsonObject();
        data.addProperty("id", 1);
        data.addProperty("confirmed", 1);
        JsonArray formations = match.getAsJsonArray("formations");
        data.addProperty("home_formation", formations.get(0).getAsString());
        data.addProperty("away_formation", formations.get(1).getAsString());
        for (String side : new String[]{"home", "away"}) {
            String team = teams.get(match.get(side).getAsString()).getAsString();
            JsonArray players = new JsonArray();
            for (int i = 0; i < PLAYERS.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", match.get(side).getAsInt() * 100 + i + 1);
                p.addProperty("first", 1);
                p.addProperty("name", team + " " + PLAYERS[i]);
                p.addProperty("name_en", team + " " + PLAYERS[i]);
                p.addProperty("logo", "");
                p.addProperty("position", i == 0 ? "G" : i < 5 ? "D" : i < 8 ? "M" : "F");
                p.addProperty("shirt_number", i + 1);
                p.addProperty("x", i == 0 ? 50 : 10 + (i * 17) % 80);
                p.addProperty("y", i == 0 ? 5 : i < 5 ? 25 : i < 8 ? 50 : 75);
                players.add(p);
            }
            data.add(side, players);
        }
        data.add("home_injured", new JsonArray());
        data.add("away_injured", new JsonArray());
        data.add("incidents", new JsonArray());
        return data;
    }

    /**
     * The analysis (AnalysisWrapperPropertiesBean, in the data provider's rows): the match, its teams and competition,
     * the head-to-head and each side's recent matches from the seed's past results, and the goals by time.
     */
    private static JsonObject analysis(JsonObject match, JsonObject teams, String id) {
        int home = match.get("home").getAsInt(), away = match.get("away").getAsInt();
        JsonArray competition = match.getAsJsonArray("competition");
        JsonObject data = new JsonObject();
        JsonArray info = new JsonArray();
        info.add(Long.parseLong(id));
        info.add(competition.get(0).getAsInt());
        info.add(0);
        info.add(match.get("kickoff").getAsLong());
        info.add(0);
        info.add(side(home, 0, 0, 0));
        info.add(side(away, 0, 0, 0));
        data.add("info", info);
        JsonObject teamBeans = new JsonObject();
        for (String team : teams.keySet()) teamBeans.add(team, named(team, teams.get(team).getAsString()));
        data.add("teams", teamBeans);
        JsonObject events = new JsonObject();
        events.add(competition.get(0).getAsString(), named(competition.get(0).getAsString(), competition.get(1).getAsString()));
        data.add("matchevents", events);
        JsonObject history = new JsonObject();
        JsonArray vs = new JsonArray(), homeRecent = new JsonArray(), awayRecent = new JsonArray();
        for (JsonElement e : match.getAsJsonArray("past")) { // [home, away, goals, goals, half, half, kick-off]
            JsonArray p = e.getAsJsonArray();
            int h = p.get(0).getAsInt(), a = p.get(1).getAsInt();
            JsonArray row = new JsonArray();
            row.add(0);
            row.add(competition.get(0).getAsInt());
            row.add(0);
            row.add(p.get(6).getAsLong());
            row.add(0);
            row.add(side(h, p.get(2).getAsInt(), p.get(4).getAsInt(), 4));
            row.add(side(a, p.get(3).getAsInt(), p.get(5).getAsInt(), 3));
            JsonArray odds = new JsonArray();
            odds.add("0.95,0.5,0.85");
            odds.add("");
            odds.add("0.9,2.5,0.9");
            row.add(odds);
            boolean both = (h == home || h == away) && (a == home || a == away);
            if (both) vs.add(row);
            else if (h == home || a == home) homeRecent.add(row);
            else if (h == away || a == away) awayRecent.add(row);
        }
        history.add("vs", vs);
        history.add("home", homeRecent);
        history.add("away", awayRecent);
        data.add("history", history);
        JsonObject goals = new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            JsonObject all = new JsonObject();
            all.addProperty("matches", 15);
            all.add("scored", match.getAsJsonObject("goals").get(side).deepCopy());
            all.add("conceded", new JsonArray());
            JsonObject bySide = new JsonObject();
            bySide.add("all", all);
            goals.add(side, bySide);
        }
        data.add("goal_distribution", goals);
        return data;
    }

    /** A team's cell of a result row: [team, 0, goals, half-time goals, 0, 0, corners, 0, 0]. */
    private static JsonArray side(int team, int goals, int half, int corners) {
        JsonArray a = new JsonArray();
        for (int v : new int[]{team, 0, goals, half, 0, 0, corners, 0, 0}) a.add(v);
        return a;
    }

    private static JsonObject named(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("logo", "");
        for (String lang : new String[]{"zh", "en", "th", "vi"}) o.addProperty("name_" + lang, name);
        return o;
    }

    /** The league table of the season (PointDataWrapperBean): the seed's rows, points computed, by points. */
    private static JsonObject ranking(JsonObject seed, JsonObject teams, String seasonId) {
        JsonObject data = new JsonObject();
        JsonArray tables = new JsonArray();
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("football").entrySet()) {
            if (!seasonId.equals("2026")) continue;
            List<JsonArray> rows = new ArrayList<>();
            m.getValue().getAsJsonObject().getAsJsonArray("table").forEach(r -> rows.add(r.getAsJsonArray()));
            rows.sort(Comparator.comparingInt((JsonArray r) -> -(r.get(2).getAsInt() * 3 + r.get(3).getAsInt())));
            JsonArray out = new JsonArray();
            int position = 0;
            for (JsonArray r : rows) { // [team, played, won, drawn, lost, goals, against]
                JsonObject row = new JsonObject();
                String team = r.get(0).getAsString();
                for (String lang : new String[]{"zh", "en", "th", "vi"}) row.addProperty("name_" + lang, teams.get(team).getAsString());
                row.addProperty("team_id", team);
                row.addProperty("position", ++position);
                row.addProperty("total", r.get(1).getAsString());
                row.addProperty("won", r.get(2).getAsString());
                row.addProperty("draw", r.get(3).getAsString());
                row.addProperty("lost", r.get(4).getAsInt());
                row.addProperty("loss", r.get(4).getAsString());
                row.addProperty("goals", r.get(5).getAsString());
                row.addProperty("goals_against", r.get(6).getAsString());
                row.addProperty("goal_diff", String.valueOf(r.get(5).getAsInt() - r.get(6).getAsInt()));
                row.addProperty("points", String.valueOf(r.get(2).getAsInt() * 3 + r.get(3).getAsInt()));
                row.addProperty("promotion_id", "");
                out.add(row);
            }
            JsonObject table = new JsonObject();
            table.addProperty("name", "Premier League");
            for (String lang : new String[]{"zh", "en", "th", "vi"}) table.addProperty("stageName_" + lang, "Premier League");
            table.add("rows", out);
            tables.add(table);
        }
        data.add("tables", tables);
        data.add("promotions", new JsonArray());
        return data;
    }

    // The basketball match data (the BK pages read other shapes than the football ones)

    /** The live score, text and statistics (BkRealTimeWrapperData): score [id, status, 0, home quarters, away quarters]. */
    private static JsonObject bkLive(JsonObject match, String id) {
        JsonArray quarters = match.getAsJsonArray("quarters");
        JsonArray score = new JsonArray();
        score.add(Long.parseLong(id));
        score.add(6); // the third quarter
        score.add(0);
        score.add(quarters.get(0).deepCopy());
        score.add(quarters.get(1).deepCopy());
        JsonObject data = new JsonObject();
        data.add("score", score);
        data.add("stats", match.get("stats").deepCopy());
        data.add("tlive", match.get("tlive").deepCopy());
        data.add("players", new JsonArray());
        return data;
    }

    private static final String[] BK_PLAYERS = {"Guard", "Shooting Guard", "Forward", "Power Forward", "Center"};

    /**
     * The players (LineupDataBean.players: home then away), each [id, name, 0, name, 0, shirt, stats, position] with
     * stats "min^fg^3p^ft^oreb^dreb^reb^ast^stl^blk^tov^pf^+/-^pts^0^playing^starting", points computed from the shots.
     */
    private static JsonObject bkLineup(JsonObject match, JsonObject teams) {
        JsonArray players = new JsonArray();
        for (String side : new String[]{"home", "away"}) {
            int team = match.get(side).getAsInt();
            String name = teams.get(String.valueOf(team)).getAsString();
            JsonArray list = new JsonArray();
            for (int i = 0; i < BK_PLAYERS.length; i++) {
                int fgm = 3 + i + (team % 2), fga = fgm * 2, pm3 = i % 3, pa3 = pm3 + 2, ftm = i + 1, fta = ftm + 1;
                int oreb = i % 2, dreb = 2 + i, pts = (fgm - pm3) * 2 + pm3 * 3 + ftm;
                String stats = String.join("^", "28", fgm + "-" + fga, pm3 + "-" + pa3, ftm + "-" + fta, String.valueOf(oreb),
                        String.valueOf(dreb), String.valueOf(oreb + dreb), String.valueOf(i + 2), "1", "0", "2", "3", "+4",
                        String.valueOf(pts), "0", "1", "1");
                JsonArray p = new JsonArray();
                p.add(team * 100 + i + 1);
                p.add(name + " " + BK_PLAYERS[i]);
                p.add(0);
                p.add(name + " " + BK_PLAYERS[i]);
                p.add(0);
                p.add(String.valueOf(i * 7 + 3));
                p.add(stats);
                p.add(BK_PLAYERS[i].substring(0, 1));
                list.add(p);
            }
            players.add(list);
        }
        JsonObject data = new JsonObject();
        data.add("players", players);
        return data;
    }

    /**
     * The analysis as the BK pages read it: info [0, 0, id, 0, kick-off, 0, home, away], teams, events (competitions)
     * and result's head-to-head and recent games, rows [0, 0, competition, 0, kick-off, 0, home, away, odds] with each
     * side [team, 0, quarters...].
     */
    private static JsonObject bkAnalysis(JsonObject match, JsonObject teams, String id) {
        int home = match.get("home").getAsInt(), away = match.get("away").getAsInt();
        JsonArray competition = match.getAsJsonArray("competition");
        JsonArray info = new JsonArray();
        for (long v : new long[]{0, 0, Long.parseLong(id), 0, match.get("kickoff").getAsLong(), 0}) info.add(v);
        info.add(bkSide(home, new JsonArray()));
        info.add(bkSide(away, new JsonArray()));
        JsonObject data = new JsonObject();
        data.add("info", info);
        JsonObject teamBeans = new JsonObject();
        for (String team : teams.keySet()) teamBeans.add(team, named(team, teams.get(team).getAsString()));
        data.add("teams", teamBeans);
        JsonObject events = new JsonObject();
        events.add(competition.get(0).getAsString(), named(competition.get(0).getAsString(), competition.get(1).getAsString()));
        data.add("events", events);
        JsonArray vs = new JsonArray(), homeRecent = new JsonArray(), awayRecent = new JsonArray();
        for (JsonElement e : match.getAsJsonArray("past")) { // [home, away, home quarters, away quarters, tip-off]
            JsonArray p = e.getAsJsonArray();
            int h = p.get(0).getAsInt(), a = p.get(1).getAsInt();
            JsonArray row = new JsonArray();
            for (long v : new long[]{0, 0, competition.get(0).getAsLong(), 0, p.get(4).getAsLong(), 0}) row.add(v);
            row.add(bkSide(h, p.get(2).getAsJsonArray()));
            row.add(bkSide(a, p.get(3).getAsJsonArray()));
            JsonArray odds = new JsonArray();
            odds.add("0.9,-3.5,0.9");
            odds.add("");
            odds.add("0.9,210.5,0.9");
            row.add(odds);
            boolean both = (h == home || h == away) && (a == home || a == away);
            if (both) vs.add(row);
            else if (h == home || a == home) homeRecent.add(row);
            else if (h == away || a == away) awayRecent.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("vs", vs);
        result.add("home", homeRecent);
        result.add("away", awayRecent);
        data.add("result", result);
        return data;
    }

    /** A team's cell of a basketball row: [team, 0, the four quarters, overtime]. */
    private static JsonArray bkSide(int team, JsonArray quarters) {
        JsonArray a = new JsonArray();
        a.add(team);
        a.add(0);
        for (int i = 0; i < 5; i++) a.add(i < quarters.size() ? quarters.get(i).getAsInt() : 0);
        return a;
    }

    /** The basketball standings of the season: the seed's [team, played, won, lost], by winning rate. */
    private static JsonObject bkRanking(JsonObject seed, JsonObject teams, String seasonId) {
        JsonArray tables = new JsonArray();
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("basketball").entrySet()) {
            if (!seasonId.equals("2026")) continue;
            List<JsonArray> rows = new ArrayList<>();
            m.getValue().getAsJsonObject().getAsJsonArray("table").forEach(r -> rows.add(r.getAsJsonArray()));
            rows.sort(Comparator.comparingDouble((JsonArray r) -> -r.get(2).getAsDouble() / r.get(1).getAsInt()));
            int leaderDiff = rows.get(0).get(2).getAsInt() - rows.get(0).get(3).getAsInt(), position = 0;
            JsonArray out = new JsonArray();
            for (JsonArray r : rows) {
                int won = r.get(2).getAsInt(), lost = r.get(3).getAsInt();
                JsonObject row = new JsonObject();
                String team = r.get(0).getAsString();
                for (String lang : new String[]{"zh", "en", "th", "vi"}) row.addProperty("name_" + lang, teams.get(team).getAsString());
                row.addProperty("team_id", team);
                row.addProperty("position", ++position);
                row.addProperty("total", r.get(1).getAsString());
                row.addProperty("won", String.valueOf(won));
                row.addProperty("lost", lost);
                row.addProperty("loss", String.valueOf(lost));
                row.addProperty("won_rate", BigDecimal.valueOf(won * 100L).divide(BigDecimal.valueOf(won + lost), 1, RoundingMode.HALF_UP) + "%");
                row.addProperty("game_back", BigDecimal.valueOf(leaderDiff - (won - lost)).divide(BigDecimal.valueOf(2), 1, RoundingMode.HALF_UP).toPlainString());
                row.addProperty("diff_avg", "0");
                row.addProperty("streaks", "0");
                row.addProperty("promotion_id", "");
                out.add(row);
            }
            JsonObject table = new JsonObject();
            table.addProperty("name", "NBA");
            for (String lang : new String[]{"zh", "en", "th", "vi"}) table.addProperty("stageName_" + lang, "NBA");
            table.add("rows", out);
            tables.add(table);
        }
        JsonObject data = new JsonObject();
        data.add("tables", tables);
        data.add("promotions", new JsonArray());
        return data;
    }
}
