// The platform stand-in's routes for the game menus, game lists, favourites and opening a game (see PlatformServer).
// It keeps the game types, their platforms and games from SEED, and per account the favourites ("serviceType&gameId"
// as the app keys them), the games last opened and what each game platform's wallet holds; reset() forgets them.
// It holds each member's casino bets (the bet records' Game list: queryThreeOrder sums them per platform over the days
// and currency asked, queryThreeOrderList pages one platform's) and serves the platforms' icons.
// A platform marked "maintenance" is under maintenance for an hour either side of the server's time.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class CasinoRoutes implements PlatformServer.Area {
    /** Game types (the app's gameType: 2 cards, 3 lottery, 4 slots), their platforms and each platform's games. */
    private static final String SEED = """
        {"types": [
          {"gameType": "4", "name": "Slots", "platforms": [
            {"serviceType": "slots1", "name": "Slot Hall", "singleWallet": "2", "isTourist": "1", "games": [
              {"gameId": "101", "name": "Golden Dragon", "hot": true, "popular": true, "isNew": "0"},
              {"gameId": "102", "name": "Fruit Party", "hot": true, "popular": false, "isNew": "1"},
              {"gameId": "103", "name": "Lucky Sevens", "hot": false, "popular": true, "isNew": "0"},
              {"gameId": "104", "name": "Star Gems", "hot": false, "popular": false, "isNew": "1"}]},
            {"serviceType": "slots2", "name": "Reel Palace", "singleWallet": "2", "isTourist": "0", "maintenance": true, "games": [
              {"gameId": "201", "name": "Pharaoh Gold", "hot": true, "popular": false, "isNew": "0"},
              {"gameId": "202", "name": "Ocean Pearls", "hot": false, "popular": false, "isNew": "1"}]}]},
          {"gameType": "2", "name": "Cards", "platforms": [
            {"serviceType": "cards1", "name": "Card Room", "singleWallet": "2", "isTourist": "0", "games": [
              {"gameId": "301", "name": "Baccarat", "hot": true, "popular": true, "isNew": "0"},
              {"gameId": "302", "name": "Blackjack", "hot": false, "popular": true, "isNew": "1"},
              {"gameId": "303", "name": "Texas Poker", "hot": false, "popular": false, "isNew": "0"}]}]},
          {"gameType": "3", "name": "Lottery", "platforms": [
            {"serviceType": "9g_us", "name": "BTC", "isChildren": "0", "singleWallet": "1", "isTourist": "0", "games": [
              {"gameId": "901", "name": "BTC", "hot": false, "popular": false, "isNew": "0"}]}]}],
         "carousels": [{"content": "Slot week", "carouselUrl": "", "nightCarouselUrl": ""}],
         "bets" /* per account: days before today and the time (a later time today is now); status 1 unsettled, 2 settled, 3 cancelled; win is what came back */: {
          "player01": [
            {"orderNo": "GB1001", "serviceType": "slots1", "gameId": "101", "daysAgo": 0, "time": "09:00:00", "bet": "20.00", "win": "45.00", "status": "2"},
            {"orderNo": "GB1002", "serviceType": "slots1", "gameId": "103", "daysAgo": 0, "time": "09:30:00", "bet": "10.00", "win": "0.00", "status": "2"},
            {"orderNo": "GB1003", "serviceType": "cards1", "gameId": "301", "daysAgo": 0, "time": "10:00:00", "bet": "50.00", "win": "0.00", "status": "1"},
            {"orderNo": "GB0901", "serviceType": "cards1", "gameId": "302", "daysAgo": 1, "time": "20:00:00", "bet": "30.00", "win": "60.00", "status": "2"},
            {"orderNo": "GB0801", "serviceType": "slots1", "gameId": "104", "daysAgo": 3, "time": "15:00:00", "bet": "15.00", "win": "5.00", "status": "2"},
            {"orderNo": "GB0501", "serviceType": "cards1", "gameId": "301", "daysAgo": 12, "time": "18:00:00", "bet": "100.00", "win": "180.00", "status": "2"}]}}""";

    /** How many popular games the home screens ask for (page "1"); other pages get them all. */
    private static final int HOME_POPULAR = 3;
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final PlatformServer server;
    private JsonArray types;
    private JsonArray carousels;
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, List<String>> lastGames = new ConcurrentHashMap<>();
    private final Map<String, Map<String, BigDecimal>> gameWallets = new ConcurrentHashMap<>();
    /** Each account's casino bets as the bet records read them (TicketOrderBean), newest first. */
    private final Map<String, List<JsonObject>> bets = new ConcurrentHashMap<>();

    CasinoRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public void reset() {
        JsonObject seed = JsonParser.parseString(SEED).getAsJsonObject();
        types = seed.getAsJsonArray("types");
        carousels = seed.getAsJsonArray("carousels");
        favourites.clear();
        lastGames.clear();
        gameWallets.clear();
        bets.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("bets").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement b : e.getValue().getAsJsonArray()) list.add(bet(b.getAsJsonObject()));
            // newest first; today's times still to come are now, and those keep their order by order number
            list.sort(java.util.Comparator.comparing((JsonObject o) -> PlatformServer.text(o, "betTime"))
                    .thenComparing(o -> PlatformServer.text(o, "orderNo")).reversed());
            bets.put(e.getKey(), list);
        }
    }

    @Override
    public Object route(PlatformServer.Request r) {
        String account = server.account(r.header("token"));
        int at = r.path.startsWith("/notice/") ? 1 : 2; // the route's name, then its path parameters
        String name = r.segment(at).replace("ForOverseas", "").replace("queryHotGamet", "queryHotGame");
        String gameType = r.segment(at + 1), serviceType = r.segment(at + 2);
        boolean get = r.method.equals("GET");
        if (r.path.startsWith("/notice/") && get) {
            switch (name) {
                case "queryPlatformMenu":
                    return PlatformServer.ok(games(account, "menu", menus(account)));
                case "queryGameAllList": { // the games of a game type (or one platform): per platform (menu) and flat
                    JsonObject all = games(account, "menu", platformGames(account, gameType, serviceType));
                    all.add("gameList", list(account, gameType, serviceType, g -> true));
                    return PlatformServer.ok(all);
                }
                case "queryGameList": // queryGameList/{serviceType}: its one parameter is the platform
                    return PlatformServer.ok(games(account, "gameList", list(account, "all", gameType, g -> true)));
                case "queryHotGame":
                    return PlatformServer.ok(games(account, "hot", list(account, gameType, serviceType, g -> flag(g, "hot"))));
                case "queryNewGame":
                    return PlatformServer.ok(games(account, "newGame",
                            list(account, gameType, serviceType, g -> "1".equals(PlatformServer.text(g, "isNew")))));
                case "queryPopularGame": {
                    JsonArray popular = list(account, gameType, serviceType, g -> flag(g, "popular"));
                    if ("1".equals(r.query.get("page"))) popular = first(popular, HOME_POPULAR);
                    return PlatformServer.ok(games(account, "popularList", popular));
                }
                case "queryLastGame":
                    return PlatformServer.ok(games(account, "last", lastGames(account, gameType, serviceType)));
                case "querySlotHotGame": // querySlotHotGame/{serviceType}: the hot slots (gameType 4)
                    return PlatformServer.ok(list(account, "4", gameType, g -> flag(g, "hot")));
                case "queryCarouselList": {
                    JsonObject banner = new JsonObject();
                    banner.add("list", carousels.deepCopy());
                    banner.add("smallList", new JsonArray());
                    return PlatformServer.ok(banner);
                }
                default:
                    return null;
            }
        }
        if (r.path.startsWith("/front/member/")) {
            switch (name) {
                case "openGame":
                    return openGame(account, r.json());
                case "collectGame":
                    return account == null ? loggedOut() : collect(account, r.json());
                case "queryCollectGameID": {
                    if (account == null) return loggedOut();
                    JsonArray ids = new JsonArray();
                    favourites(account).forEach(ids::add);
                    return PlatformServer.ok(ids);
                }
                case "queryCollectGame":
                    if (account == null) return loggedOut();
                    return PlatformServer.ok(games(account, "collect", list(account, gameType, serviceType,
                            g -> favourites(account).contains(id(g)))));
                case "clearCollectGame":
                    if (account == null) return loggedOut();
                    favourites(account).clear();
                    return PlatformServer.ok(null);
                case "removeLastGame":
                    if (account == null) return loggedOut();
                    lastGames.remove(account);
                    return PlatformServer.ok(null);
                case "outGame": // leaving the games: what the game wallets hold goes back to the main wallet
                    return account == null ? loggedOut() : amountIn(account);
                default:
                    return null;
            }
        }
        if (r.path.startsWith("/front/money/") && !get) {
            switch (name) {
                case "amountOut":
                    return account == null ? loggedOut() : amountOut(account, PlatformServer.text(r.json(), "serviceType"));
                case "amountIn":
                    return account == null ? loggedOut() : amountIn(account);
                default:
                    return null;
            }
        }
        if (r.path.startsWith("/front/ticket/") && !get) {
            switch (name) {
                case "queryThreeOrder": // the bets of the days and currency asked, one row per platform (and currency)
                    return account == null ? loggedOut() : PlatformServer.ok(byPlatform(account, r.json()));
                case "queryThreeOrderList": // one platform's bets of those days, a page of them, with their sum
                    return account == null ? loggedOut() : PlatformServer.ok(betPage(account, r.json()));
                default:
                    return null;
            }
        }
        if (r.path.startsWith("/casino/icon/") && get) { // a platform's icon: "-night" the black theme's
            return new PlatformServer.Page("image/png", MessageRoutes.picture(r.path.contains("-night") ? 0x263238 : 0xCB222F));
        }
        if (r.path.equals("/casino/play") && get) return page(r);
        return null;
    }

    // Answers

    /** An AmusementGameBean with every list the screens read, the named one filled. */
    private static JsonObject games(String account, String field, JsonArray list) {
        JsonObject bean = new JsonObject();
        for (String f : List.of("menu", "last", "hot", "newGame", "popularList", "gameList", "collect")) {
            bean.add(f, f.equals(field) ? list : new JsonArray());
        }
        bean.addProperty("imgServerUrl", "");
        return bean;
    }

    /** The game types with their platforms (the platform beans the lobby shows). */
    private JsonArray menus(String account) {
        JsonArray menus = new JsonArray();
        for (JsonElement t : types) {
            JsonObject type = t.getAsJsonObject();
            JsonObject menu = menu(type, PlatformServer.text(type, "name"), PlatformServer.text(type, "gameType"));
            JsonArray platforms = new JsonArray();
            for (JsonElement p : type.getAsJsonArray("platforms")) platforms.add(platform(account, type, p.getAsJsonObject()));
            menu.add("plateformList", platforms);
            menus.add(menu);
        }
        return menus;
    }

    /** One menu per platform of gameType (or only serviceType's), iconUrl naming the platform, with its games. */
    private JsonArray platformGames(String account, String gameType, String serviceType) {
        JsonArray menus = new JsonArray();
        for (JsonElement t : types) {
            JsonObject type = t.getAsJsonObject();
            if (!matches(gameType, PlatformServer.text(type, "gameType"))) continue;
            for (JsonElement p : type.getAsJsonArray("platforms")) {
                JsonObject platform = p.getAsJsonObject();
                if (!matches(serviceType, PlatformServer.text(platform, "serviceType"))) continue;
                JsonObject menu = menu(type, PlatformServer.text(platform, "name"), PlatformServer.text(type, "gameType"));
                menu.addProperty("iconUrl", PlatformServer.text(platform, "serviceType"));
                menu.addProperty("serviceType", PlatformServer.text(platform, "serviceType"));
                JsonArray games = new JsonArray();
                for (JsonElement g : platform.getAsJsonArray("games")) games.add(game(account, type, platform, g.getAsJsonObject()));
                menu.add("plateformList", games);
                menus.add(menu);
            }
        }
        return menus;
    }

    private static JsonObject menu(JsonObject type, String name, String gameType) {
        JsonObject menu = new JsonObject();
        menu.addProperty("name", name);
        menu.addProperty("gameType", gameType);
        menu.addProperty("iconUrl", "");
        for (String f : List.of("smallLightUrl", "longLightUrl", "smallDarkUrl", "longDarkUrl", "iconUrlDaytime", "iconUrlNight", "minImg")) {
            menu.addProperty(f, "");
        }
        return menu;
    }

    /** The games of gameType and serviceType ("all" for any) that the test accepts, as game beans. */
    private JsonArray list(String account, String gameType, String serviceType, Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonElement t : types) {
            JsonObject type = t.getAsJsonObject();
            if (!matches(gameType, PlatformServer.text(type, "gameType"))) continue;
            for (JsonElement p : type.getAsJsonArray("platforms")) {
                JsonObject platform = p.getAsJsonObject();
                if (!matches(serviceType, PlatformServer.text(platform, "serviceType"))) continue;
                for (JsonElement g : platform.getAsJsonArray("games")) {
                    JsonObject game = game(account, type, platform, g.getAsJsonObject());
                    if (test.test(game)) list.add(game);
                }
            }
        }
        return list;
    }

    /** The account's games last opened, latest first, of gameType and serviceType. */
    private JsonArray lastGames(String account, String gameType, String serviceType) {
        JsonArray last = new JsonArray();
        if (account == null) return last;
        JsonArray all = list(account, gameType, serviceType, g -> true);
        for (String id : lastGames.getOrDefault(account, List.of())) {
            for (JsonElement g : all) {
                if (id(g.getAsJsonObject()).equals(id)) last.add(g);
            }
        }
        return last;
    }

    private static boolean matches(String asked, String value) {
        return asked.isEmpty() || asked.equals("all") || asked.equals(value);
    }

    private static boolean flag(JsonObject game, String name) {
        return "1".equals(PlatformServer.text(game, name));
    }

    private static JsonArray first(JsonArray list, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, list.size()); i++) out.add(list.get(i));
        return out;
    }

    /** A platform as the lobby lists it (AmusementGamePlateformListBean): isChildren "1" opens its game list. */
    private JsonObject platform(String account, JsonObject type, JsonObject platform) {
        JsonObject bean = common(type, platform);
        bean.addProperty("name", PlatformServer.text(platform, "name"));
        bean.addProperty("isChildren", platform.has("isChildren") ? PlatformServer.text(platform, "isChildren") : "1");
        bean.addProperty("isNew", "0");
        bean.addProperty("isCollect", favourites(account).contains(PlatformServer.text(platform, "serviceType")) ? "1" : "0");
        return bean;
    }

    /** A game of a platform (AmusementGamePlateformListBean with its gameId). */
    private JsonObject game(String account, JsonObject type, JsonObject platform, JsonObject game) {
        JsonObject bean = common(type, platform);
        bean.addProperty("gameId", PlatformServer.text(game, "gameId"));
        bean.addProperty("name", PlatformServer.text(game, "name"));
        bean.addProperty("isChildren", "0");
        bean.addProperty("isNew", PlatformServer.text(game, "isNew"));
        bean.addProperty("hot", game.get("hot").getAsBoolean() ? "1" : "0");
        bean.addProperty("popular", game.get("popular").getAsBoolean() ? "1" : "0");
        bean.addProperty("isCollect", favourites(account).contains(id(bean)) ? "1" : "0");
        return bean;
    }

    private static JsonObject common(JsonObject type, JsonObject platform) {
        JsonObject bean = new JsonObject();
        bean.addProperty("serviceType", PlatformServer.text(platform, "serviceType"));
        bean.addProperty("gameType", PlatformServer.text(type, "gameType"));
        bean.addProperty("shortName", PlatformServer.text(platform, "name"));
        bean.addProperty("plateName", PlatformServer.text(platform, "name"));
        bean.addProperty("isTourist", PlatformServer.text(platform, "isTourist"));
        bean.addProperty("singleWallet", PlatformServer.text(platform, "singleWallet"));
        for (String f : List.of("imgUrl", "bigImgUrl", "menuUrl2", "blackMenuUrl2", "menuUrl1", "iconUrlDaytime", "bigType")) {
            bean.addProperty(f, "");
        }
        bean.addProperty("isTransverse", "0");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        boolean maintenance = platform.has("maintenance") && platform.get("maintenance").getAsBoolean();
        bean.addProperty("defendStart", maintenance ? now.minusHours(1).format(MINUTES) : "");
        bean.addProperty("defendEnd", maintenance ? now.plusHours(1).format(MINUTES) : "");
        bean.addProperty("now", PlatformServer.now());
        return bean;
    }

    /** The key the app keeps a favourite under (collectionGameId): serviceType, and "&gameId" for a game. */
    private static String id(JsonObject bean) {
        String gameId = PlatformServer.text(bean, "gameId");
        return PlatformServer.text(bean, "serviceType") + (gameId.isEmpty() ? "" : "&" + gameId);
    }

    private Set<String> favourites(String account) {
        if (account == null) return Set.of();
        return favourites.computeIfAbsent(account, a -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /** GameCollectionBody: addOrDel "1" adds the game (or platform) to the favourites, "2" removes it. */
    private JsonObject collect(String account, JsonObject body) {
        JsonObject key = new JsonObject();
        key.addProperty("serviceType", PlatformServer.text(body, "serviceType"));
        key.addProperty("gameId", PlatformServer.text(body, "gameId"));
        if (find(PlatformServer.text(body, "serviceType"), PlatformServer.text(body, "gameId")) == null) {
            return PlatformServer.error(500, "No such game");
        }
        if ("2".equals(PlatformServer.text(body, "addOrDel"))) favourites(account).remove(id(key));
        else favourites(account).add(id(key));
        return PlatformServer.ok(null);
    }

    /** The platform (gameId empty) or the game a request names, as a game bean, or null. */
    private JsonObject find(String serviceType, String gameId) {
        for (JsonElement t : types) {
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("platforms")) {
                JsonObject platform = p.getAsJsonObject();
                if (!PlatformServer.text(platform, "serviceType").equals(serviceType)) continue;
                if (gameId.isEmpty()) return platform(null, t.getAsJsonObject(), platform);
                for (JsonElement g : platform.getAsJsonArray("games")) {
                    if (PlatformServer.text(g.getAsJsonObject(), "gameId").equals(gameId)) {
                        return game(null, t.getAsJsonObject(), platform, g.getAsJsonObject());
                    }
                }
            }
        }
        return null;
    }

    /**
     * GamePostBean (type, tourist, serviceType, kindId): a GameUrlBean whose url is this server's page for the game
     * and the member (or the guest, where tourist is "1" and the platform lets guests play). The game joins the
     * account's last games.
     */
    private JsonObject openGame(String account, JsonObject body) {
        String serviceType = PlatformServer.text(body, "serviceType");
        String gameId = PlatformServer.text(body, "kindId");
        JsonObject game = find(serviceType, gameId);
        if (game == null) return PlatformServer.error(500, "No such game");
        boolean guest = account == null;
        if (guest && !("1".equals(PlatformServer.text(body, "tourist")) && flag(game, "isTourist"))) {
            return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in first");
        }
        if (!PlatformServer.text(game, "defendStart").isEmpty()) {
            return PlatformServer.error(500, PlatformServer.text(game, "shortName") + " is under maintenance until "
                    + PlatformServer.text(game, "defendEnd"));
        }
        if (!guest && !gameId.isEmpty()) {
            List<String> last = lastGames.computeIfAbsent(account, a -> java.util.Collections.synchronizedList(new ArrayList<>()));
            last.remove(id(game));
            last.add(0, id(game));
        }
        JsonObject answer = PlatformServer.ok(null);
        answer.addProperty("url", server.baseUrl() + "/casino/play?serviceType=" + encode(serviceType)
                + "&gameId=" + encode(gameId) + "&member=" + encode(guest ? "guest" : account));
        return answer;
    }

    /** The game's page: its name, its platform and who plays. */
    private PlatformServer.Page page(PlatformServer.Request r) {
        JsonObject game = find(r.query.getOrDefault("serviceType", ""), r.query.getOrDefault("gameId", ""));
        if (game == null) return null;
        String html = "<html><head><title>" + escape(PlatformServer.text(game, "name")) + "</title></head><body><h1>"
                + escape(PlatformServer.text(game, "name")) + "</h1><p>" + escape(PlatformServer.text(game, "shortName"))
                + "</p><p>Player: " + escape(r.query.getOrDefault("member", "")) + "</p></body></html>";
        return new PlatformServer.Page("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** GamePostAmountBean: the member's whole main balance goes into the platform's wallet. */
    private JsonObject amountOut(String account, String serviceType) {
        if (find(serviceType, "") == null) return PlatformServer.error(500, "No such game");
        BigDecimal amount = server.balance(account);
        if (amount.signum() > 0 && server.move(account, amount.negate(), "amountOut", serviceType)) {
            gameWallets.computeIfAbsent(account, a -> new LinkedHashMap<>()).merge(serviceType, amount, BigDecimal::add);
        }
        return PlatformServer.ok(null);
    }

    /** What each game platform's wallet holds goes back into the main wallet. */
    private synchronized JsonObject amountIn(String account) {
        Map<String, BigDecimal> wallets = gameWallets.remove(account);
        if (wallets != null) {
            wallets.forEach((serviceType, amount) -> server.move(account, amount, "amountIn", serviceType));
        }
        return PlatformServer.ok(null);
    }

    // Bet records (the Game list)

    /** A seed bet as a TicketOrderBean: its platform, game and time; a settled one's stake is valid and its win/loss counts. */
    private JsonObject bet(JsonObject seed) {
        JsonObject game = find(PlatformServer.text(seed, "serviceType"), PlatformServer.text(seed, "gameId"));
        LocalDateTime time = java.time.LocalDate.now().minusDays(seed.get("daysAgo").getAsInt())
                .atTime(java.time.LocalTime.parse(PlatformServer.text(seed, "time")));
        LocalDateTime now = LocalDateTime.now().withNano(0);
        BigDecimal stake = new BigDecimal(PlatformServer.text(seed, "bet"));
        boolean settled = "2".equals(PlatformServer.text(seed, "status"));
        String icon = server.baseUrl() + "/casino/icon/" + encode(PlatformServer.text(seed, "serviceType"));
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", PlatformServer.text(seed, "orderNo"));
        bean.addProperty("serviceType", PlatformServer.text(seed, "serviceType"));
        bean.addProperty("platformName", PlatformServer.text(game, "shortName"));
        bean.addProperty("gameName", PlatformServer.text(game, "name"));
        bean.addProperty("iconUrl", icon + ".png");
        bean.addProperty("blackIconUrl", icon + "-night.png");
        bean.addProperty("betTime", (time.isAfter(now) ? now : time).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        bean.addProperty("currencyType", seed.has("currencyType") ? PlatformServer.text(seed, "currencyType") : MoneyRoutes.MAIN);
        bean.addProperty("status", PlatformServer.text(seed, "status"));
        bean.addProperty("betAmount", stake);
        bean.addProperty("validBetAmount", settled ? stake : BigDecimal.ZERO.setScale(2));
        bean.addProperty("realAmount", settled ? new BigDecimal(PlatformServer.text(seed, "win")).subtract(stake) : BigDecimal.ZERO.setScale(2));
        return bean;
    }

    /**
     * QueryOrderOwnListRequestBean: the account's bets placed between startTime and endTime (yyyy-MM-dd HH:mm:ss), in
     * the currency asked ("" for all) and of the platform asked (any where none), newest first.
     */
    private List<JsonObject> bets(String account, JsonObject q) {
        String start = PlatformServer.text(q, "startTime"), end = PlatformServer.text(q, "endTime");
        String currency = PlatformServer.text(q, "currencyType"), serviceType = PlatformServer.text(q, "serviceType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bet : bets.getOrDefault(account, List.of())) {
            String time = PlatformServer.text(bet, "betTime");
            if (!start.isEmpty() && time.compareTo(start) < 0 || !end.isEmpty() && time.compareTo(end) > 0) continue;
            if (!matches(currency, PlatformServer.text(bet, "currencyType")) || !matches(serviceType, PlatformServer.text(bet, "serviceType"))) continue;
            out.add(bet);
        }
        return out;
    }

    /** QueryOrderOwnListResponseWrpperBean: one row per platform and currency (its icons, count and sums), and their sum. */
    private JsonObject byPlatform(String account, JsonObject q) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        JsonObject sum = total();
        for (JsonObject bet : bets(account, q)) {
            JsonObject row = rows.computeIfAbsent(PlatformServer.text(bet, "serviceType") + " " + PlatformServer.text(bet, "currencyType"), k -> {
                JsonObject platform = total();
                for (String f : List.of("serviceType", "platformName", "currencyType", "iconUrl", "blackIconUrl")) platform.add(f, bet.get(f));
                return platform;
            });
            add(row, bet);
            add(sum, bet);
        }
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        answer.add("list", list);
        answer.add("sum", sum);
        return answer;
    }

    /** QueryOrderOwnListResponseWrpperBean: the page asked (page, pageCount) of the platform's bets, and the sum of them all. */
    private JsonObject betPage(String account, JsonObject q) {
        List<JsonObject> found = bets(account, q);
        int size = Math.max(1, number(q, "pageCount", 10)), page = Math.max(1, number(q, "page", 1));
        JsonObject sum = total();
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size(); i++) {
            add(sum, found.get(i));
            if (i >= (page - 1) * size && i < page * size) list.add(found.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.add("sum", sum);
        return answer;
    }

    /** An empty TicketOrderAmountBean: no bets, nothing staked. */
    private static JsonObject total() {
        JsonObject sum = new JsonObject();
        sum.addProperty("cnt", 0);
        for (String f : List.of("betAmount", "validBetAmount", "realAmount")) sum.addProperty(f, BigDecimal.ZERO.setScale(2));
        return sum;
    }

    /** Counts the bet into the total, its stake, valid stake and win/loss. */
    private static void add(JsonObject total, JsonObject bet) {
        total.addProperty("cnt", total.get("cnt").getAsInt() + 1);
        for (String f : List.of("betAmount", "validBetAmount", "realAmount")) {
            total.addProperty(f, total.get(f).getAsBigDecimal().add(bet.get(f).getAsBigDecimal()));
        }
    }

    private static int number(JsonObject q, String name, int otherwise) {
        try {
            return Integer.parseInt(PlatformServer.text(q, name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject loggedOut() {
        return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
