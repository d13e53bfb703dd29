// Stand-in for the FB sportsbook provider's API (the host behind FbSportLoader.FbSportApi), which can't be had here:
// a small HTTP server on 127.0.0.1 that answers the POST /v1/* routes in FB's own envelope ({"success":true,
// "code":0,"data":..}; the app judges FB answers by success alone). Its sports, leagues, matches, markets, odds and
// results come from a small seed of its own; bets, reserved bets, order statuses and cash-outs are computed from what
// the app sends and kept for the run, against the member's balance on the platform stand-in (PlatformServer.move).
// The platform's FB token routes (FbRoutes) hand out its address and the tokens it maps to members.
package fb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import platform.PlatformServer;

public final class FbServer {
    /** FB's code for odds that changed since the app read them (the bet slip reloads its odds on it). */
    public static final int CODE_ODDS_CHANGED = 3003;
    static final BigDecimal MIN_STAKE = new BigDecimal("1"), MAX_STAKE = new BigDecimal("5000");

    /**
     * The seed: leagues (sport id sid), then matches: id, league, home, away, state (live, today, early, outright,
     * finished), the score (a finished football match's first half and corners too), and each market as type:period:line:odds of each option (home/draw/away or over/under).
     */
    private static final String SEED = """
        {"leagues": [
          {"id": 101, "sid": 1, "na": "Premier Demo League", "rnm": "England"},
          {"id": 102, "sid": 1, "na": "Demo Cup", "rnm": "Spain"},
          {"id": 201, "sid": 3, "na": "Pro Basket League", "rnm": "USA"},
          {"id": 103, "sid": 1, "na": "Premier Demo League Winner", "rnm": "England"}],
         "matches": [
          {"id": 1001, "lg": 101, "home": "Red Lions", "away": "Blue Hawks", "state": "live", "score": [1, 0],
           "markets": ["1005:1001::2.10/3.20/3.40", "1000:1001:-0.5/+0.5:1.90/1.90", "1007:1001:2.5:1.85/1.95"]},
          {"id": 1002, "lg": 101, "home": "Green Rovers", "away": "White Stags", "state": "today", "score": [0, 0],
           "markets": ["1005:1001::1.80/3.50/4.20", "1000:1001:-1/+1:2.05/1.75", "1007:1001:2.5:1.90/1.90"]},
          {"id": 1003, "lg": 102, "home": "Golden Eagles", "away": "Silver Wolves", "state": "early", "score": [0, 0],
           "markets": ["1005:1001::2.50/3.00/2.70", "1000:1001:0/0:1.95/1.85", "1007:1001:3:2.00/1.80"]},
          {"id": 2001, "lg": 201, "home": "City Giants", "away": "Bay Sharks", "state": "live", "score": [48, 45],
           "markets": ["3004:3001::1.70/2.10", "3002:3001:-3.5/+3.5:1.90/1.90", "3003:3001:210.5:1.85/1.95"]},
          {"id": 2002, "lg": 201, "home": "Lake Bears", "away": "Hill Foxes", "state": "today", "score": [0, 0],
           "markets": ["3004:3001::1.55/2.45", "3002:3001:-5.5/+5.5:1.88/1.92", "3003:3001:205.5:1.90/1.90"]},
          {"id": 3001, "lg": 103, "home": "Premier Demo League Winner", "away": "", "state": "outright",
           "score": [0, 0], "options": ["Red Lions:3.50", "Green Rovers:4.00", "Blue Hawks:6.00"]},
          {"id": 9001, "lg": 101, "home": "Blue Hawks", "away": "Green Rovers", "state": "finished", "score": [2, 1],
           "half": [1, 1], "corners": [7, 4]},
          {"id": 9002, "lg": 102, "home": "Silver Wolves", "away": "Golden Eagles", "state": "finished", "score": [0, 0],
           "half": [0, 0], "corners": [3, 5]},
          {"id": 9003, "lg": 201, "home": "Bay Sharks", "away": "Lake Bears", "state": "finished", "score": [101, 96]}]}""";

    private static volatile FbServer current;

    private final PlatformServer platform;
    private final HttpServer http;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> leagues = new LinkedHashMap<>();
    private final Map<Long, JsonObject> matches = new LinkedHashMap<>();
    /** Each market by id: its match, type, period, name, status and options (ty, nm, li, od). */
    private final Map<Long, JsonObject> markets = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> reserved = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong();
    private long seededAt;

    public FbServer(PlatformServer platform) throws IOException {
        this.platform = platform;
        this.http = PlatformServer.listen(this::route);
        reset();
        current = this;
    }

    /** The running stand-in (a test's handle to change an odd). */
    public static FbServer current() {
        return current;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A token for the member, as the FB token route hands it out; the member's bets carry it. */
    public String token(String account) {
        String token = "fb" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** Sets an option's odds from now on (a market moving). */
    public synchronized void setOdds(long marketId, String optionType, String odds) {
        for (JsonElement op : markets.get(marketId).getAsJsonArray("op")) {
            if (text(op.getAsJsonObject(), "ty").equals(optionType)) op.getAsJsonObject().addProperty("od", odds);
        }
    }

    /** A copy of the member's latest order, or null (the platform reads it to cancel it). */
    public synchronized JsonObject latestOrder(String account) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (text(orders.get(i), "account").equals(account)) return orders.get(i).deepCopy();
        }
        return null;
    }

    /** Copies of the member's orders, oldest first (the platform's promotions read its parlays). */
    public synchronized List<JsonObject> orders(String account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) if (text(o, "account").equals(account)) out.add(o.deepCopy());
        return out;
    }

    /** Back to the seed: no orders, odds as seeded; match times are taken from now. */
    public synchronized void reset() {
        JsonObject seed = JsonParser.parseString(SEED).getAsJsonObject();
        seededAt = System.currentTimeMillis();
        leagues.clear();
        matches.clear();
        markets.clear();
        orders.clear();
        reserved.clear();
        ids.set(700000);
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            JsonObject lg = e.getAsJsonObject();
            lg.addProperty("lurl", "");
            lg.addProperty("or", 1);
            leagues.put(lg.get("id").getAsLong(), lg);
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            long id = m.get("id").getAsLong();
            m.addProperty("bt", switch (text(m, "state")) {
                case "live" -> seededAt - 40 * 60_000L;
                case "today" -> seededAt + 2 * 3600_000L;
                case "early", "outright" -> seededAt + 3 * 24 * 3600_000L;
                default -> Math.max(seededAt - (id % 10 + 1) * 3600_000L, startOfToday() + id % 10 * 60_000L); // finished: earlier today
            });
            matches.put(id, m);
            int k = 0;
            if (m.has("markets")) {
                for (JsonElement spec : m.getAsJsonArray("markets")) {
                    String[] p = spec.getAsString().split(":", -1);
                    String[] lines = p[2].split("/"), odds = p[3].split("/");
                    JsonArray ops = new JsonArray();
                    for (int i = 0; i < odds.length; i++) {
                        String[] names = marketNames(p[0], odds.length, m);
                        ops.add(option(names[i], String.valueOf(i + 1), i < lines.length ? lines[i] : p[2], odds[i]));
                    }
                    markets.put(id * 10 + ++k, market(id, p[0], p[1], marketTitle(p[0]), ops));
                }
            }
            if (m.has("options")) { // an outright: each option a market line of its own, as the app shows them
                int i = 0;
                for (JsonElement o : m.getAsJsonArray("options")) {
                    String[] p = o.getAsString().split(":");
                    JsonArray ops = new JsonArray();
                    ops.add(option(p[0], String.valueOf(++i), "", p[1]));
                    markets.put(id * 10 + i, market(id, "1001", "1001", "Outright Winner", ops));
                }
            }
        }
    }

    private static long startOfToday() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String[] marketNames(String type, int count, JsonObject m) {
        if (type.equals("1007") || type.equals("3003")) return new String[]{"Over", "Under"};
        if (count == 3) return new String[]{text(m, "home"), "Draw", text(m, "away")};
        return new String[]{text(m, "home"), text(m, "away")};
    }

    private static String marketTitle(String type) {
        return switch (type) {
            case "1005" -> "1X2";
            case "3004" -> "Moneyline";
            case "1000", "3002" -> "Handicap";
            default -> "Over/Under";
        };
    }

    private static JsonObject option(String name, String ty, String line, String odds) {
        JsonObject op = new JsonObject();
        op.addProperty("na", name);
        op.addProperty("nm", name);
        op.addProperty("ty", ty);
        op.addProperty("li", line);
        op.addProperty("od", odds);
        return op;
    }

    private static JsonObject market(long matchId, String type, String period, String name, JsonArray ops) {
        JsonObject mk = new JsonObject();
        mk.addProperty("matchId", matchId);
        mk.addProperty("mty", type);
        mk.addProperty("pe", period);
        mk.addProperty("nm", name);
        mk.add("op", ops);
        return mk;
    }

    // The routes

    private synchronized Object route(PlatformServer.Request r) {
        if (!r.method.equals("POST") || down) return null;
        JsonObject body = r.json();
        String account = tokens.get(String.valueOf(r.header("Authorization")));
        return switch (r.path) {
            case "/v1/match/statistical" -> ok(statistical());
            case "/v1/match/getList" -> ok(list(body));
            case "/v1/match/getMatchDetail" -> detail(body);
            case "/v1/match/queryMatchByRecommend" -> ok(search(body));
            case "/v1/match/getOnSaleLeagues" -> ok(onSaleLeagues(body));
            case "/v1/match/matchResultList" -> ok(results(body));
            case "/v1/match/matchResultInfo" -> resultInfo(body);
            case "/v1/bulletin/listPage" -> ok(bulletins(body));
            case "/v1/order/batchBetMatchMarketOfJumpLine" -> ok(currentOdds(body));
            case "/v1/order/reserve/getBetParameter" -> betParameter(body);
            case "/v1/order/bet/singlePass" -> account == null ? notLoggedIn() : singlePass(account, body);
            case "/v1/order/betMultiple" -> account == null ? notLoggedIn() : betMultiple(account, body);
            case "/v1/order/reserve/bet" -> account == null ? notLoggedIn() : reserve(account, body);
            case "/v1/order/getStakeOrderStatus" -> ok(statuses(account, body));
            case "/v1/order/bet/list", "/v1/order/new/bet/list" -> account == null ? notLoggedIn() : ok(betList(account, body));
            case "/v1/order/reserve/betList" -> account == null ? notLoggedIn() : ok(reserveList(account));
            case "/v1/order/reserve/update" -> account == null ? notLoggedIn() : reserveUpdate(account, body);
            case "/v1/order/reserve/cancel" -> account == null ? notLoggedIn() : reserveCancel(account, body);
            case "/v1/order/cashOut/price" -> account == null ? notLoggedIn() : ok(cashOutPrices(account, body));
            case "/v1/order/cashOut/bet" -> account == null ? notLoggedIn() : cashOut(account, body);
            case "/v1/order/cashOutReserve/bet" -> account == null ? notLoggedIn() : cashOutReserve(account, body);
            case "/v1/order/cashOutReserve/cancel" -> account == null ? notLoggedIn() : cashOutReserveCancel(account, body);
            default -> null;
        };
    }

    // The bulletins (listPage) and a host that is down (a test's own call)

    private volatile boolean down;

    /** From now on every route answers HTTP 404, as a host that is down (a test's own call; down(false) ends it). */
    public void down(boolean down) {
        this.down = down;
    }

    /** FB's bulletins, newest first, in the language asked (English where it has none), paged by current and size. */
    private JsonObject bulletins(JsonObject body) {
        boolean chinese = text(body, "languageType").equals("CMN");
        String[][] seed = {
                {"Cup final markets open", "The cup final's markets are open, with cash-out on every market.", "杯赛决赛盘口已开", "杯赛决赛的盘口已开放，所有盘口均可提前结算。"},
                {"Maintenance on Sunday", "Betting pauses on Sunday 04:00-04:30 for maintenance.", "周日维护", "周日04:00-04:30维护期间暂停投注。"},
                {"New basketball markets", "Quarter handicaps are now offered on the NBA.", "新篮球盘口", "NBA现提供单节让分盘。"}};
        JsonArray records = new JsonArray();
        for (int i = 0; i < seed.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", String.valueOf(9001 + i));
            b.addProperty("ti", seed[i][chinese ? 2 : 0]);
            b.addProperty("co", seed[i][chinese ? 3 : 1]);
            b.addProperty("pt", seededAt - (i + 1) * 3600_000L);
            records.add(b);
        }
        int current = body.has("current") ? body.get("current").getAsInt() : 1;
        int size = body.has("size") ? body.get("size").getAsInt() : 10;
        return page(records, current, size);
    }

    /** The list types the app asks for: 1 live, 3 today, 4 early, 2 parlay (all not finished), 7 outrights. */
    private boolean ofType(JsonObject m, String type) {
        String state = text(m, "state");
        return switch (type) {
            case "1" -> state.equals("live");
            case "3" -> state.equals("today");
            case "4" -> state.equals("early");
            case "2" -> state.equals("live") || state.equals("today") || state.equals("early");
            case "7" -> state.equals("outright");
            default -> !state.equals("finished"); // no type: every open match
        };
    }

    private long sport(JsonObject m) {
        return leagues.get(m.get("lg").getAsLong()).get("sid").getAsLong();
    }

    private JsonObject statistical() {
        JsonArray sl = new JsonArray();
        int total = 0;
        for (String type : new String[]{"1", "3", "4", "2", "7"}) {
            Map<Long, Integer> counts = new LinkedHashMap<>();
            counts.put(1L, 0);
            counts.put(3L, 0);
            for (JsonObject m : matches.values()) if (ofType(m, type)) counts.merge(sport(m), 1, Integer::sum);
            JsonArray ssl = new JsonArray();
            int typeCount = 0;
            for (Map.Entry<Long, Integer> c : counts.entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("sid", String.valueOf(c.getKey()));
                s.addProperty("c", String.valueOf(c.getValue()));
                ssl.add(s);
                typeCount += c.getValue();
            }
            JsonObject t = new JsonObject();
            t.addProperty("ty", type);
            t.addProperty("tc", String.valueOf(typeCount));
            t.addProperty("des", "");
            t.add("ssl", ssl);
            sl.add(t);
            if (!type.equals("2")) total += typeCount;
        }
        JsonObject data = new JsonObject();
        data.addProperty("tc", String.valueOf(total));
        data.addProperty("ht", "");
        data.add("hls", new JsonArray());
        data.add("sl", sl);
        return data;
    }

    /** A page of matches of the sport and type asked, in the leagues and the time window asked. */
    private JsonObject list(JsonObject q) {
        List<String> leagueIds = strings(q, "leagueIds"), matchIds = strings(q, "matchIds");
        String sportId = text(q, "sportId"), type = text(q, "type"), leagueId = text(q, "leagueId");
        long begin = number(q, "beginTime", Long.MIN_VALUE), end = number(q, "endTime", Long.MAX_VALUE);
        JsonArray records = new JsonArray();
        for (JsonObject m : matches.values()) {
            if (text(m, "state").equals("finished")) continue;
            if (!matchIds.isEmpty()) {
                if (matchIds.contains(text(m, "id"))) records.add(record(m));
                continue;
            }
            if (!sportId.isEmpty() && !sportId.equals(String.valueOf(sport(m)))) continue;
            if (!ofType(m, type)) continue;
            if (!leagueIds.isEmpty() && !leagueIds.contains(text(m, "lg"))) continue;
            if (!leagueId.isEmpty() && !leagueId.equals(text(m, "lg"))) continue;
            long bt = m.get("bt").getAsLong();
            if (bt < begin || bt > end) continue;
            records.add(record(m));
        }
        return page(records, (int) number(q, "current", 1), (int) number(q, "size", 50));
    }

    /** A match as FB's list and detail give it: teams, league, clock, score groups and its markets. */
    private JsonObject record(JsonObject m) {
        long id = m.get("id").getAsLong();
        JsonObject lg = leagues.get(m.get("lg").getAsLong());
        String state = text(m, "state");
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(id));
        r.addProperty("sid", lg.get("sid").getAsString());
        r.addProperty("nm", state.equals("outright") ? text(m, "home") : text(m, "home") + " vs " + text(m, "away"));
        r.addProperty("bt", m.get("bt").getAsLong());
        r.addProperty("ms", state.equals("live") ? "5" : state.equals("finished") ? "6" : "4");
        r.addProperty("fid", "");
        r.addProperty("ne", "0");
        r.addProperty("ty", state.equals("outright") ? "2" : "1");
        r.addProperty("tms", String.valueOf(markets.keySet().stream().filter(k -> k / 10 == id).count()));
        JsonObject league = lg.deepCopy();
        league.addProperty("id", lg.get("id").getAsString());
        league.addProperty("sid", lg.get("sid").getAsString());
        r.add("lg", league);
        JsonArray ts = new JsonArray();
        if (!state.equals("outright")) {
            for (String side : new String[]{"home", "away"}) {
                JsonObject t = new JsonObject();
                t.addProperty("na", text(m, side));
                t.addProperty("lurl", "");
                ts.add(t);
            }
        }
        r.add("ts", ts);
        r.add("as", new JsonArray());
        if (state.equals("live") || state.equals("finished")) {
            boolean football = lg.get("sid").getAsLong() == 1;
            JsonObject mc = new JsonObject();
            mc.addProperty("r", state.equals("live"));
            mc.addProperty("pe", football ? 1002 : 3006);
            mc.addProperty("s", (System.currentTimeMillis() - m.get("bt").getAsLong()) / 1000);
            r.add("mc", mc);
            JsonArray nsg = new JsonArray();
            JsonObject score = new JsonObject();
            score.addProperty("tyg", "5");
            score.addProperty("pe", football ? 1000 : 3001); // the whole match's score
            score.add("sc", m.getAsJsonArray("score").deepCopy());
            nsg.add(score);
            r.add("nsg", nsg);
        }
        JsonArray mg = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : markets.entrySet()) {
            if (e.getKey() / 10 != id) continue;
            JsonObject mk = e.getValue();
            JsonObject group = mg.isEmpty() ? null : mg.get(mg.size() - 1).getAsJsonObject(); // a type and period's lines
            if (group == null || !text(group, "mty").equals(text(mk, "mty")) || !text(group, "pe").equals(text(mk, "pe"))) {
                group = new JsonObject();
                group.addProperty("mty", text(mk, "mty"));
                group.addProperty("pe", text(mk, "pe"));
                group.addProperty("nm", text(mk, "nm"));
                JsonArray tps = new JsonArray(); // the detail's tabs the market shows under: hot, handicap and over/under
                tps.add("p");
                if (!text(mk, "nm").equals("1X2") && !text(mk, "nm").equals("Moneyline")) tps.add("h");
                group.add("tps", tps);
                group.add("mks", new JsonArray());
                mg.add(group);
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", e.getKey());
            line.addProperty("ss", "1");
            line.addProperty("au", "1");
            line.addProperty("mbl", "1");
            line.addProperty("li", text(mk.getAsJsonArray("op").get(0).getAsJsonObject(), "li"));
            line.add("op", mk.getAsJsonArray("op").deepCopy());
            group.getAsJsonArray("mks").add(line);
        }
        r.add("mg", mg);
        return r;
    }

    private Object detail(JsonObject q) {
        JsonObject m = matches.get(number(q, "matchId", -1));
        return m == null ? error(4004, "No such match") : ok(record(m));
    }

    /** The search: matches whose teams or league hold the words sent (recommend), as records. */
    private JsonArray search(JsonObject q) {
        String words = text(q, "recommend").toLowerCase();
        JsonArray out = new JsonArray();
        if (words.isBlank()) return out;
        for (JsonObject m : matches.values()) {
            if (text(m, "state").equals("finished")) continue;
            String league = text(leagues.get(m.get("lg").getAsLong()), "na");
            if ((text(m, "home") + " " + text(m, "away") + " " + league).toLowerCase().contains(words)) out.add(record(m));
        }
        return out;
    }

    /** The leagues with matches of the sport and type asked, each with its match count. */
    private JsonArray onSaleLeagues(JsonObject q) {
        String sportId = text(q, "sportId"), type = text(q, "type");
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject m : matches.values()) {
            if (!ofType(m, type) || !sportId.isEmpty() && !sportId.equals(String.valueOf(sport(m)))) continue;
            counts.merge(m.get("lg").getAsLong(), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Integer> c : counts.entrySet()) {
            JsonObject lg = leagues.get(c.getKey());
            JsonObject l = new JsonObject();
            l.addProperty("id", c.getKey());
            l.addProperty("na", text(lg, "na"));
            l.addProperty("mt", c.getValue());
            l.addProperty("lurl", "");
            l.addProperty("or", 1);
            l.addProperty("sid", lg.get("sid").getAsInt());
            out.add(l);
        }
        return out;
    }

    /** Finished matches of the sport in the window asked, with their scores. */
    private JsonArray results(JsonObject q) {
        String sportId = text(q, "sportId");
        long begin = number(q, "beginTime", Long.MIN_VALUE), end = number(q, "endTime", Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject m : matches.values()) {
            if (!text(m, "state").equals("finished")) continue;
            if (!sportId.isEmpty() && !sportId.equals(String.valueOf(sport(m)))) continue;
            long bt = m.get("bt").getAsLong();
            if (bt < begin || bt > end) continue;
            out.add(result(m));
        }
        return out;
    }

    private JsonObject result(JsonObject m) {
        JsonObject r = record(m);
        r.remove("mg");
        r.remove("mc");
        if (text(m, "state").equals("finished")) r.addProperty("ms", 0); // ended: the result shows full time
        if (m.has("half")) { // football: the full time, the first half and the corners, per period
            JsonArray nsg = new JsonArray();
            nsg.add(periodScore("5", 1001, m.getAsJsonArray("score")));
            nsg.add(periodScore("5", 1002, m.getAsJsonArray("half")));
            nsg.add(periodScore("6", 1001, m.getAsJsonArray("corners")));
            r.add("nsg", nsg);
        }
        JsonObject lg = r.getAsJsonObject("lg");
        lg.addProperty("id", lg.get("id").getAsInt());
        lg.addProperty("sid", lg.get("sid").getAsInt());
        r.addProperty("id", m.get("id").getAsInt());
        r.addProperty("sid", lg.get("sid").getAsInt());
        r.addProperty("fid", 0);
        r.addProperty("ne", 0);
        int i = 0;
        for (JsonElement t : r.getAsJsonArray("ts")) t.getAsJsonObject().addProperty("id", m.get("id").getAsInt() * 10 + ++i);
        return r;
    }

    private static JsonObject periodScore(String tyg, int pe, JsonArray sc) {
        JsonObject p = new JsonObject();
        p.addProperty("tyg", tyg);
        p.addProperty("pe", pe);
        p.add("sc", sc.deepCopy());
        return p;
    }

    private Object resultInfo(JsonObject q) {
        JsonObject m = matches.get(number(q, "matchId", -1));
        return m == null ? error(4004, "No such match") : ok(result(m));
    }

    // Bets

    /** The current odds and stake limits of each market the slip holds; with isSelectSeries, the parlay's series. */
    private JsonObject currentOdds(JsonObject q) {
        JsonArray bms = new JsonArray();
        List<BigDecimal> odds = new ArrayList<>();
        for (JsonElement e : array(q, "betMatchMarketList")) {
            JsonObject want = e.getAsJsonObject();
            long marketId = number(want, "marketId", -1);
            JsonObject mk = markets.get(marketId);
            JsonObject b = new JsonObject();
            b.addProperty("mid", marketId);
            b.addProperty("ss", mk == null ? 0 : 1);
            b.addProperty("au", "1");
            b.addProperty("smin", MIN_STAKE.toPlainString());
            b.addProperty("smax", MAX_STAKE.toPlainString());
            JsonObject op = mk == null ? null : optionOf(mk, text(want, "type"));
            if (op != null) {
                b.add("op", op.deepCopy());
                odds.add(new BigDecimal(text(op, "od")));
            }
            bms.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("bms", bms);
        JsonArray sos = new JsonArray();
        if (q.has("isSelectSeries") && q.get("isSelectSeries").getAsBoolean() && odds.size() >= 2) {
            BigDecimal product = BigDecimal.ONE; // the accumulator of all selections: one bet
            for (BigDecimal o : odds) product = product.multiply(o);
            JsonObject s = new JsonObject();
            s.addProperty("sn", odds.size());
            s.addProperty("in", 1);
            s.addProperty("mi", MIN_STAKE.toPlainString());
            s.addProperty("mx", MAX_STAKE.toPlainString());
            s.addProperty("sodd", product.setScale(2, RoundingMode.DOWN).toPlainString());
            sos.add(s);
        }
        data.add("sos", sos);
        data.addProperty("msl", -1);
        data.addProperty("mon", 0);
        return data;
    }

    private static JsonObject optionOf(JsonObject market, String type) {
        for (JsonElement op : market.getAsJsonArray("op")) {
            if (text(op.getAsJsonObject(), "ty").equals(type)) return op.getAsJsonObject();
        }
        return null;
    }

    private Object betParameter(JsonObject q) {
        JsonObject mk = markets.get(number(q, "marketId", -1));
        if (mk == null) return error(4004, "No such market");
        JsonObject data = new JsonObject();
        data.addProperty("mid", text(mk, "matchId"));
        data.addProperty("mis", MIN_STAKE.doubleValue());
        data.addProperty("mly", MAX_STAKE.doubleValue());
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject r : reserved) if (text(r, "marketId").equals(text(q, "marketId")) && r.get("st").getAsInt() == 0) {
            amount = amount.add(r.get("sat").getAsBigDecimal());
        }
        data.addProperty("amount", amount.toPlainString());
        return ok(data);
    }

    /** One selection as the app sends it, checked against the market now: null when it may be bet as sent. */
    private JsonObject checkOption(JsonObject sent, boolean acceptAny) {
        JsonObject mk = markets.get(number(sent, "marketId", -1));
        JsonObject op = mk == null ? null : optionOf(mk, text(sent, "optionType"));
        if (op == null) return error(4004, "This market is closed");
        if (!acceptAny && new BigDecimal(text(op, "od")).compareTo(new BigDecimal(text(sent, "odds"))) != 0) {
            return error(CODE_ODDS_CHANGED, "The odds have changed, please check them and bet again");
        }
        return null;
    }

    private JsonObject checkStake(String account, BigDecimal stake) {
        if (stake.compareTo(MIN_STAKE) < 0) return error(4002, "The stake is below the minimum of " + MIN_STAKE);
        if (stake.compareTo(MAX_STAKE) > 0) return error(4003, "The stake is above the maximum of " + MAX_STAKE);
        if (platform.balance(account).compareTo(stake) < 0) return error(4001, "Insufficient balance");
        return null;
    }

    private Object singlePass(String account, JsonObject q) {
        JsonArray bets = array(q, "singleBetList");
        if (bets.isEmpty()) return error(4002, "Please enter a stake");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : bets) {
            JsonObject bet = e.getAsJsonObject();
            BigDecimal stake = decimal(bet, "unitStake");
            JsonObject refused = checkStake(account, stake);
            if (refused == null) refused = checkOption(array(bet, "betOptionList").get(0).getAsJsonObject(), "2".equals(text(bet, "oddsChange")));
            if (refused != null) return refused;
            total = total.add(stake);
        }
        if (platform.balance(account).compareTo(total) < 0) return error(4001, "Insufficient balance");
        JsonArray out = new JsonArray();
        for (JsonElement e : bets) {
            JsonObject bet = e.getAsJsonObject();
            List<JsonObject> legs = legs(array(bet, "betOptionList"));
            JsonObject order = place(account, legs, decimal(bet, "unitStake"), 1, odds(legs));
            out.add(placed(order));
        }
        return ok(out);
    }

    private Object betMultiple(String account, JsonObject q) {
        JsonArray options = array(q, "betOptionList");
        JsonArray series = array(q, "betMultipleData");
        if (options.size() < 2 || series.isEmpty()) return error(4002, "A parlay needs two selections or more");
        for (JsonElement e : series) {
            JsonObject s = e.getAsJsonObject();
            for (JsonElement o : options) {
                JsonObject refused = checkOption(o.getAsJsonObject(), "2".equals(text(s, "oddsChange")));
                if (refused != null) return refused;
            }
            JsonObject refused = checkStake(account, decimal(s, "unitStake"));
            if (refused != null) return refused;
        }
        JsonArray out = new JsonArray();
        List<JsonObject> legs = legs(options);
        for (JsonElement e : series) {
            out.add(placed(place(account, legs, decimal(e.getAsJsonObject(), "unitStake"), 1, odds(legs))));
        }
        return ok(out);
    }

    /** The legs of a bet at the odds the market has now. */
    private List<JsonObject> legs(JsonArray options) {
        List<JsonObject> legs = new ArrayList<>();
        int of = 0;
        for (JsonElement e : options) {
            JsonObject sent = e.getAsJsonObject();
            long marketId = number(sent, "marketId", -1);
            JsonObject mk = markets.get(marketId);
            JsonObject op = optionOf(mk, text(sent, "optionType"));
            JsonObject m = matches.get(mk.get("matchId").getAsLong());
            JsonObject leg = new JsonObject();
            leg.addProperty("sid", sport(m));
            leg.addProperty("mid", m.get("id").getAsInt());
            leg.addProperty("mn", text(m, "away").isEmpty() ? text(m, "home") : text(m, "home") + " vs " + text(m, "away"));
            leg.addProperty("ln", text(leagues.get(m.get("lg").getAsLong()), "na"));
            leg.addProperty("bt", m.get("bt").getAsLong());
            leg.addProperty("pe", 0);
            leg.addProperty("re", text(op, "li"));
            leg.addProperty("li", text(op, "li"));
            leg.addProperty("mty", Integer.parseInt(text(mk, "mty")));
            leg.addProperty("mgn", text(mk, "nm"));
            leg.addProperty("on", text(op, "ty"));
            leg.addProperty("onm", text(op, "nm"));
            leg.addProperty("ip", text(m, "state").equals("live"));
            JsonArray score = m.getAsJsonArray("score");
            leg.addProperty("bo", score.get(0).getAsInt() + "-" + score.get(1).getAsInt());
            leg.addProperty("rs", score.get(0).getAsInt() + "-" + score.get(1).getAsInt());
            leg.addProperty("of", of++);
            leg.addProperty("mrid", (int) marketId);
            leg.addProperty("ty", Integer.parseInt(text(op, "ty")));
            leg.addProperty("od", Double.parseDouble(text(op, "od")));
            leg.addProperty("sr", "0");
            leg.addProperty("cr", "0");
            JsonArray te = new JsonArray();
            for (String side : new String[]{"home", "away"}) {
                JsonObject t = new JsonObject();
                t.addProperty("na", text(m, side));
                t.addProperty("id", 0);
                te.add(t);
            }
            leg.add("te", te);
            legs.add(leg);
        }
        return legs;
    }

    private static BigDecimal odds(List<JsonObject> legs) {
        BigDecimal odds = BigDecimal.ONE;
        for (JsonObject leg : legs) odds = odds.multiply(leg.get("od").getAsBigDecimal());
        return odds.setScale(2, RoundingMode.DOWN);
    }

    /** Takes the stake from the member's balance and keeps the order, confirming (st 1) until its status is asked. */
    private JsonObject place(String account, List<JsonObject> legs, BigDecimal stake, int count, BigDecimal odds) {
        String id = String.valueOf(ids.incrementAndGet());
        if (!platform.move(account, stake.negate(), "FB bet", "FB order " + id)) throw new IllegalStateException("balance");
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("id", id);
        o.addProperty("st", 1);
        o.addProperty("sert", legs.size() > 1 ? 1 : 0);
        o.addProperty("bt", legs.size() > 1 ? legs.size() + "x1" : "Single");
        o.addProperty("bn", count);
        o.addProperty("sat", stake);
        o.addProperty("us", stake);
        o.addProperty("odds", odds);
        o.addProperty("mwa", stake.multiply(odds).subtract(stake).setScale(2, RoundingMode.DOWN));
        o.addProperty("lwa", o.get("mwa").getAsBigDecimal()); // the max win the orders list shows
        o.addProperty("mla", stake);
        o.addProperty("cte", System.currentTimeMillis());
        o.addProperty("cid", 1);
        o.addProperty("cots", 0);
        o.addProperty("cops", 0);
        o.addProperty("coc", 0);
        o.addProperty("ab", true);
        JsonArray ops = new JsonArray();
        legs.forEach(ops::add);
        o.add("ops", ops);
        o.add("crl", new JsonArray());
        orders.add(o);
        return o;
    }

    private static JsonObject placed(JsonObject order) {
        JsonObject p = new JsonObject();
        p.addProperty("id", text(order, "id"));
        p.addProperty("st", order.get("st").getAsInt());
        JsonArray ops = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("ops")) {
            JsonObject leg = e.getAsJsonObject();
            JsonObject op = new JsonObject();
            op.addProperty("mid", leg.get("mrid").getAsLong()); // the slip joins its selections by market id
            op.addProperty("of", leg.get("of").getAsInt());
            op.addProperty("od", leg.get("od").getAsDouble());
            ops.add(op);
        }
        p.add("ops", ops);
        return p;
    }

    /** The status of each order asked: a confirming order is confirmed (st 4) once its status is asked. */
    private JsonArray statuses(String account, JsonObject q) {
        JsonArray out = new JsonArray();
        List<String> wanted = strings(q, "orderIds");
        for (JsonObject o : orders) {
            if (!wanted.contains(text(o, "id")) || !text(o, "account").equals(account)) continue;
            if (o.get("st").getAsInt() == 1) o.addProperty("st", 4);
            JsonObject s = new JsonObject();
            s.addProperty("oid", text(o, "id"));
            s.addProperty("st", o.get("st").getAsInt());
            out.add(s);
        }
        return out;
    }

    private Object reserve(String account, JsonObject q) {
        BigDecimal stake = decimal(q, "unitStake");
        JsonObject refused = checkStake(account, stake);
        if (refused != null) return refused;
        JsonArray options = array(q, "betOptionList");
        if (options.isEmpty() || markets.get(number(options.get(0).getAsJsonObject(), "marketId", -1)) == null) {
            return error(4004, "This market is closed");
        }
        JsonObject sent = options.get(0).getAsJsonObject();
        List<JsonObject> legs = legs(options);
        String id = "R" + ids.incrementAndGet();
        if (!platform.move(account, stake.negate(), "FB reserved bet", "FB reserved " + id)) return error(4001, "Insufficient balance");
        JsonObject r = new JsonObject();
        r.addProperty("account", account);
        r.addProperty("id", id);
        r.addProperty("marketId", text(sent, "marketId"));
        r.addProperty("st", 0);
        r.addProperty("sert", 0);
        r.addProperty("bt", "Single");
        r.addProperty("sat", stake);
        r.addProperty("us", stake);
        r.addProperty("cte", System.currentTimeMillis());
        legs.get(0).addProperty("od", Double.parseDouble(text(sent, "odds"))); // the odds wished for
        JsonArray ops = new JsonArray();
        legs.forEach(ops::add);
        r.add("ops", ops);
        reserved.add(r);
        return ok(new JsonPrimitive(id)); // the reservation booked
    }

    private JsonArray reserveList(String account) {
        JsonArray out = new JsonArray();
        for (JsonObject r : reserved) if (text(r, "account").equals(account) && r.get("st").getAsInt() == 0) out.add(r);
        return out;
    }

    private JsonObject reservation(String account, JsonObject q) {
        for (JsonObject r : reserved) {
            if (text(r, "id").equals(text(q, "reserveId")) && text(r, "account").equals(account) && r.get("st").getAsInt() == 0) return r;
        }
        return null;
    }

    private Object reserveUpdate(String account, JsonObject q) {
        JsonObject r = reservation(account, q);
        if (r == null) return error(4004, "No such reservation");
        BigDecimal stake = q.has("unitStake") ? decimal(q, "unitStake") : r.get("sat").getAsBigDecimal();
        BigDecimal more = stake.subtract(r.get("sat").getAsBigDecimal());
        if (stake.compareTo(MIN_STAKE) < 0) return error(4002, "The stake is below the minimum of " + MIN_STAKE);
        if (more.signum() != 0 && !platform.move(account, more.negate(), "FB reserved bet", "FB reserved " + text(r, "id"))) {
            return error(4001, "Insufficient balance");
        }
        r.addProperty("sat", stake);
        r.addProperty("us", stake);
        if (q.has("odds")) r.getAsJsonArray("ops").get(0).getAsJsonObject().addProperty("od", Double.parseDouble(text(q, "odds")));
        return ok(new JsonPrimitive(text(r, "id")));
    }

    private Object reserveCancel(String account, JsonObject q) {
        JsonObject r = reservation(account, q);
        if (r == null) return error(4004, "No such reservation");
        r.addProperty("st", 3);
        platform.move(account, r.get("sat").getAsBigDecimal(), "FB reservation cancelled", "FB reserved " + text(r, "id"));
        return ok(new JsonPrimitive(text(r, "id")));
    }

    /**
     * The member's orders, unsettled (confirming or confirmed) or settled (cashed out, cancelled), placed between
     * startTime and endTime where sent, newest first; with the page's stake (tamt) and return (tsamt).
     */
    private JsonObject betList(String account, JsonObject q) {
        boolean settled = q.has("isSettled") && q.get("isSettled").getAsBoolean();
        long begin = number(q, "startTime", Long.MIN_VALUE), end = number(q, "endTime", Long.MAX_VALUE);
        JsonArray records = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            int st = o.get("st").getAsInt();
            long cte = o.get("cte").getAsLong();
            if (!text(o, "account").equals(account) || settled != (st == 5 || st == 2 || st == 3) || cte < begin || cte > end) continue;
            records.add(o);
        }
        JsonObject page = page(records, (int) number(q, "current", 1), (int) number(q, "size", 20));
        BigDecimal stake = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (JsonElement e : page.getAsJsonArray("records")) {
            stake = stake.add(e.getAsJsonObject().get("sat").getAsBigDecimal());
            paid = paid.add(e.getAsJsonObject().get("cops").getAsBigDecimal()); // what the orders paid back (cash-outs)
        }
        page.addProperty("tamt", stake);
        page.addProperty("tsamt", paid);
        return page;
    }

    /** What each open order would pay now for each unit of its stake left (amt), from the odds bet and the odds now. */
    private JsonObject cashOutPrices(String account, JsonObject q) {
        JsonArray pr = new JsonArray();
        List<String> wanted = strings(q, "orderIds");
        for (JsonObject o : orders) {
            if (!text(o, "account").equals(account) || o.get("st").getAsInt() != 4) continue;
            if (!wanted.isEmpty() && !wanted.contains(text(o, "id"))) continue;
            JsonObject p = o.has("pr") ? o.getAsJsonObject("pr").deepCopy() : new JsonObject();
            p.addProperty("oid", text(o, "id"));
            p.addProperty("amt", unitPrice(o).toPlainString());
            if (!p.has("st")) p.addProperty("st", 1);
            p.addProperty("pmis", 0.01);
            p.addProperty("smis", 0.01);
            pr.add(p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("mxc", 5);
        data.add("pr", pr);
        return data;
    }

    /** A unit of stake's worth now: the odds bet over the odds now (all legs), less a 5% margin. */
    private BigDecimal unitPrice(JsonObject o) {
        BigDecimal now = BigDecimal.ONE;
        for (JsonElement e : o.getAsJsonArray("ops")) {
            JsonObject leg = e.getAsJsonObject();
            JsonObject op = optionOf(markets.get((long) leg.get("mrid").getAsInt()), leg.get("ty").getAsString());
            now = now.multiply(new BigDecimal(text(op, "od")));
        }
        return o.get("odds").getAsBigDecimal().multiply(new BigDecimal("0.95")).divide(now, 4, RoundingMode.DOWN);
    }

    private JsonObject order(String account, String id) {
        for (JsonObject o : orders) if (text(o, "id").equals(id) && text(o, "account").equals(account)) return o;
        return null;
    }

    /**
     * Cashes out cashOutStake of an open order's stake left at the unit price the app showed (unitCashOutPayoutStake),
     * refused where the price has fallen below it since; the payout returns to the balance.
     */
    private Object cashOut(String account, JsonObject q) {
        JsonObject o = order(account, text(q, "orderId"));
        if (o == null || o.get("st").getAsInt() != 4) return error(4004, "This order can't be cashed out");
        BigDecimal left = o.get("sat").getAsBigDecimal().subtract(o.get("cots").getAsBigDecimal());
        BigDecimal part = decimal(q, "cashOutStake");
        if (part.signum() <= 0 || part.compareTo(left) > 0) return error(4005, "The cash-out stake is more than the stake left");
        BigDecimal now = unitPrice(o), asked = q.has("unitCashOutPayoutStake") ? decimal(q, "unitCashOutPayoutStake") : now;
        boolean acceptAny = q.has("acceptOddsChange") && q.get("acceptOddsChange").getAsBoolean();
        if (!acceptAny && asked.compareTo(now) > 0) return error(CODE_ODDS_CHANGED, "The cash-out amount has changed, please try again");
        BigDecimal payout = part.multiply(asked.min(now)).setScale(2, RoundingMode.DOWN);
        settleCashOut(account, o, part, payout);
        JsonObject paid = new JsonObject(); // what was cashed out and paid
        paid.addProperty("orderId", text(o, "id"));
        paid.addProperty("cashOutStake", part);
        paid.addProperty("cashOutPayoutStake", payout);
        return ok(paid);
    }

    private void settleCashOut(String account, JsonObject o, BigDecimal part, BigDecimal payout) {
        platform.move(account, payout, "FB cash-out", "FB order " + text(o, "id"));
        BigDecimal cots = o.get("cots").getAsBigDecimal().add(part);
        o.addProperty("cots", cots);
        o.addProperty("cops", o.get("cops").getAsBigDecimal().add(payout));
        o.addProperty("coc", o.get("coc").getAsInt() + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", "C" + ids.incrementAndGet());
        c.addProperty("ct", System.currentTimeMillis());
        c.addProperty("cst", part);
        c.addProperty("cops", payout);
        c.addProperty("st", 1);
        o.getAsJsonArray("crl").add(c);
        BigDecimal left = o.get("sat").getAsBigDecimal().subtract(cots); // the max win of the stake left
        o.addProperty("lwa", left.multiply(o.get("odds").getAsBigDecimal().subtract(BigDecimal.ONE)).setScale(2, RoundingMode.DOWN));
        if (cots.compareTo(o.get("sat").getAsBigDecimal()) >= 0) { // all cashed out: settled early
            o.addProperty("st", 5);
            o.addProperty("coc", 5);
            o.addProperty("stm", System.currentTimeMillis());
            o.addProperty("lwa", o.get("cops").getAsBigDecimal());
        }
    }

    /** A cash-out booked (rcool) for cashOutStake of the stake, to run when the order's payout reaches cashOutPayoutStake. */
    private Object cashOutReserve(String account, JsonObject q) {
        JsonObject o = order(account, text(q, "orderId"));
        if (o == null || o.get("st").getAsInt() != 4) return error(4004, "This order can't be cashed out");
        BigDecimal part = decimal(q, "cashOutStake"), payout = decimal(q, "cashOutPayoutStake");
        BigDecimal left = o.get("sat").getAsBigDecimal().subtract(o.get("cots").getAsBigDecimal());
        if (part.signum() <= 0 || part.compareTo(left) > 0 || payout.signum() <= 0) return error(4005, "Please check the amounts");
        JsonObject booked = new JsonObject();
        booked.addProperty("id", "B" + ids.incrementAndGet());
        booked.addProperty("ct", System.currentTimeMillis());
        booked.addProperty("cst", part);
        booked.addProperty("cops", payout);
        booked.addProperty("st", 1); // booked, waiting for its payout
        JsonArray rcool = new JsonArray();
        rcool.add(booked);
        o.add("rcool", rcool);
        return ok(new JsonPrimitive(text(booked, "id")));
    }

    private Object cashOutReserveCancel(String account, JsonObject q) {
        for (JsonObject o : orders) {
            if (!text(o, "account").equals(account) || !o.has("rcool")) continue;
            for (JsonElement e : o.getAsJsonArray("rcool")) {
                if (text(e.getAsJsonObject(), "id").equals(text(q, "reserveCashOutId"))) {
                    o.remove("rcool");
                    return ok(new JsonPrimitive(text(q, "reserveCashOutId")));
                }
            }
        }
        return error(4004, "No such booked cash-out");
    }

    private Object notLoggedIn() {
        return error(14010, "Please log in");
    }

    // JSON helpers

    private static JsonObject page(JsonArray records, int current, int size) {
        JsonObject page = new JsonObject();
        JsonArray slice = new JsonArray();
        int from = Math.max(0, (current - 1) * size);
        for (int i = from; i < Math.min(records.size(), from + size); i++) slice.add(records.get(i));
        page.add("records", slice);
        page.addProperty("total", records.size());
        page.addProperty("current", current);
        page.addProperty("size", size);
        return page;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        if (data != null) body.add("data", data);
        return body;
    }

    static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.addProperty("msg", message);
        return body;
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long number(JsonObject o, String name, long otherwise) {
        String t = text(o, name);
        try {
            return t.isEmpty() ? otherwise : new BigDecimal(t).longValue();
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static BigDecimal decimal(JsonObject o, String name) {
        String t = text(o, name);
        try {
            return t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array(o, name)) out.add(e.getAsString());
        return out;
    }
}
