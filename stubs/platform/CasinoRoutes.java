// The platform stand-in's routes for the game menus, game lists, favourites and opening a game (see PlatformServer).
// It keeps the game types, their platforms and games from SEED, and per account the favourites ("serviceType&gameId"
// as the app keys them), the games last opened and what each game platform's wallet holds; reset() forgets them.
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
         "carousels": [{"content": "Slot week", "carouselUrl": "", "nightCarouselUrl": ""}]}""";

    /** How many popular games the home screens ask for (page "1"); other pages get them all. */
    private static final int HOME_POPULAR = 3;
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final PlatformServer server;
    private JsonArray types;
    private JsonArray carousels;
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, List<String>> lastGames = new ConcurrentHashMap<>();
    private final Map<String, Map<String, BigDecimal>> gameWallets = new ConcurrentHashMap<>();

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
