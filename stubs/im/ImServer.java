// Stand-in for the IM sportsbook provider's API (the host behind IMSportLoader.IMSportApi), which can't be had here: a
// small HTTP server on 127.0.0.1 that answers the POST /sport/front/IMYS/req/* routes in the JSON the IM beans read,
// wrapped as the app's proxy wraps them ({"code":200,"data":{"StatusCode":100,...}}; RxUtil.handleResultIM passes
// StatusCode 100 and 1107 only). Its sports, competitions, events, markets and odds come from a small seed (live and
// not yet started events, an outright, completed results, the seed player's wagers); the wagers the app places, their
// confirmation and the buy-backs it asks for are computed from what it sends and kept for the run, and each stake and
// buy-back moves the member's balance on the platform stand-in. The platform's IM token routes (ImRoutes) hand out its
// address and the IM token it knows the member by.
package im;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import platform.PlatformServer;

public final class ImServer {
    /** IM's success status; 1107 (odds changed) also passes the app's rule. */
    public static final int OK = 100;
    /** The provider's refusal of a stake the member's balance does not cover. */
    public static final int INSUFFICIENT_BALANCE = 344;
    /** A wager, selection or market the provider does not know (or no longer offers). */
    public static final int NOT_FOUND = 1001;
    /** The stake limits every selection has here. */
    static final BigDecimal MIN_STAKE = new BigDecimal("10"), MAX_STAKE = new BigDecimal("5000");

    /**
     * The seed: sports (IM ids: 1 soccer, 2 basketball), then events. "live"/"hours" place an event in time (hours from
     * now); each market line is [betTypeId, periodId, line, selections as name:decimal odds]. An outright has "outright"
     * and its teams; a result has "result" and its scores. Then the seed player's wagers, confirmed before the run:
     * [member, event, betTypeId, selection, stake].
     */
    private static final String SEED = """
        {"sports": {"1": "Soccer", "2": "Basketball"},
         "events": [
          {"id": 1001, "sport": 1, "competition": [101, "Premier League"], "programme": "England", "home": "Arsenal", "away": "Chelsea",
           "hours": -1, "live": "2H 60:00", "score": [1, 0],
           "lines": [[1, 1, -0.5, "1:1.95", "2:1.90"], [2, 1, 2.5, "Over:1.85", "Under:2.00"], [3, 1, null, "1:1.70", "2:4.50", "3:3.60"],
                     [1, 2, 0, "1:1.88", "2:1.98"]]},
          {"id": 1004, "sport": 1, "competition": [103, "Serie A"], "programme": "Italy", "home": "Inter", "away": "Milan",
           "hours": -1, "live": "1H 30:00", "score": [0, 0],
           "lines": [[1, 1, -0.25, "1:1.90", "2:1.95"], [2, 1, 2.25, "Over:1.88", "Under:1.97"], [3, 1, null, "1:2.20", "2:3.10", "3:3.30"]]},
          {"id": 1002, "sport": 1, "competition": [102, "La Liga"], "programme": "Spain", "home": "Sevilla", "away": "Valencia",
           "hours": 3, "lines": [[1, 1, -0.25, "1:1.92", "2:1.93"], [2, 1, 2.25, "Over:1.90", "Under:1.95"], [3, 1, null, "1:2.10", "2:3.40", "3:3.20"]]},
          {"id": 1003, "sport": 1, "competition": [101, "Premier League"], "programme": "England", "home": "Liverpool", "away": "Everton",
           "hours": 27, "lines": [[1, 1, -1.0, "1:2.02", "2:1.84"], [2, 1, 3.0, "Over:1.95", "Under:1.90"], [3, 1, null, "1:1.45", "2:6.50", "3:4.40"]]},
          {"id": 2001, "sport": 2, "competition": [201, "NBA"], "programme": "USA", "home": "Lakers", "away": "Celtics",
           "hours": -1, "live": "Q3 05:00", "score": [70, 66],
           "lines": [[1, 1, -3.5, "1:1.90", "2:1.90"], [2, 1, 210.5, "Over:1.87", "Under:1.93"], [4, 1, null, "1:1.60", "2:2.30"]]},
          {"id": 3001, "sport": 1, "competition": [301, "World Cup 2026 - Winner"], "programme": "World", "outright": "World Cup 2026 Winner",
           "hours": 200, "lines": [[40, 1, null, "Brazil:5.50", "France:6.00", "Argentina:6.50"]]},
          {"id": 1901, "sport": 1, "competition": [101, "Premier League"], "programme": "England", "home": "Leeds", "away": "Fulham",
           "hours": -24, "result": [[1, "Full Time", 2, 1], [2, "1st Half", 1, 0], [3, "2nd Half", 1, 1]]},
          {"id": 1902, "sport": 1, "competition": [102, "La Liga"], "programme": "Spain", "home": "Getafe", "away": "Osasuna",
           "hours": -48, "result": [[1, "Full Time", 1, 1], [2, "1st Half", 0, 0], [3, "2nd Half", 1, 1]]}
         ],
         "wagers": [["player01", 1001, 3, "1", 100], ["player01", 1001, 3, "3", 5]]}""";

    private static volatile ImServer current;

    private final PlatformServer platform;
    private final HttpServer http;
    /** IM tokens handed out by the platform, to the member they stand for. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    /** Every selection of the seed by its WagerSelectionId, with its line and event. */
    private final Map<Long, Selection> selections = new LinkedHashMap<>();
    /** The wagers of the run, oldest first. */
    private final List<JsonObject> wagers = new ArrayList<>();
    private long nextWager = 700001;

    private record Selection(JsonObject event, JsonObject line, JsonObject wager) {
    }

    public ImServer(PlatformServer platform) throws IOException {
        this.platform = platform;
        this.http = PlatformServer.listen(this::route);
        reset();
        current = this;
    }

    /** The running stand-in (the platform's chat lists a member's wagers from it). */
    public static ImServer current() {
        return current;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The IM token the member is known by here (the platform's IM token routes hand it out). */
    public synchronized String token(String account) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(account)) return e.getKey();
        }
        String token = "im-" + UUID.randomUUID();
        tokens.put(token, account);
        return token;
    }

    /** Back to the seed: the seed's wagers; events placed in time from now. The IM tokens handed out stay valid. */
    public synchronized void reset() {
        wagers.clear();
        events.clear();
        selections.clear();
        nextWager = 700001;
        JsonObject seed = JsonParser.parseString(SEED).getAsJsonObject();
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(-4)).truncatedTo(ChronoUnit.MINUTES);
        long marketline = 50001, selection = 900001;
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject ev = new JsonObject();
            String id = s.get("id").getAsString();
            int sport = s.get("sport").getAsInt();
            JsonArray comp = s.getAsJsonArray("competition");
            ev.addProperty("EventId", id);
            ev.addProperty("RSportId", String.valueOf(sport));
            ev.addProperty("SportName", seed.getAsJsonObject("sports").get(String.valueOf(sport)).getAsString());
            ev.addProperty("EventGroupTypeId", 1);
            ev.addProperty("EventStatusId", "1");
            JsonObject competition = new JsonObject();
            competition.addProperty("CompetitionId", comp.get(0).getAsString());
            competition.addProperty("CompetitionName", comp.get(1).getAsString());
            ev.add("Competition", competition);
            JsonObject programme = new JsonObject();
            programme.addProperty("ProgrammeName", s.get("programme").getAsString());
            ev.add("Programme", programme);
            OffsetDateTime date = now.plusHours(s.get("hours").getAsLong());
            ev.addProperty("EventDate", date.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            boolean live = s.has("live");
            if (s.has("outright")) {
                ev.addProperty("OutrightEventName", s.get("outright").getAsString());
                ev.addProperty("Market", "1");
            } else {
                ev.addProperty("HomeTeamId", id + "1");
                ev.addProperty("HomeTeam", s.get("home").getAsString());
                ev.addProperty("AwayTeamId", id + "2");
                ev.addProperty("AwayTeam", s.get("away").getAsString());
                JsonArray score = s.has("score") ? s.getAsJsonArray("score") : null;
                ev.addProperty("HomeScore", score == null ? "0" : score.get(0).getAsString());
                ev.addProperty("AwayScore", score == null ? "0" : score.get(1).getAsString());
                ev.addProperty("HomeRedCard", "0");
                ev.addProperty("AwayRedCard", "0");
                // Live clocks and scores are fixed: an event stays at the seed's match time and
                // score for the whole run, unlike a real live feed, where both move as the match
                // goes on.
                ev.addProperty("RBTime", live ? s.get("live").getAsString() : "!LIVE");
                ev.addProperty("RBTimeStatus", "1");
                // Market: 3 live, 2 today, 1 early (the app's Market values)
                boolean today = date.toLocalDate().equals(now.toLocalDate());
                ev.addProperty("Market", live ? "3" : today ? "2" : "1");
            }
            ev.addProperty("GroundTypeId", "1");
            ev.addProperty("OpenParlay", !s.has("outright"));
            ev.addProperty("HasVisualization", false);
            ev.addProperty("BREventId", "");
            ev.addProperty("LiveStreaming", "0");
            ev.add("LiveStreamingUrl", new JsonArray());
            ev.addProperty("ExtraInfo", "");
            ev.add("RelatedScores", new JsonArray());
            JsonArray lines = new JsonArray();
            if (s.has("lines")) {
                for (JsonElement l : s.getAsJsonArray("lines")) {
                    JsonArray spec = l.getAsJsonArray();
                    JsonObject line = new JsonObject();
                    int betType = spec.get(0).getAsInt();
                    line.addProperty("MarketlineId", String.valueOf(marketline++));
                    line.addProperty("BetTypeId", String.valueOf(betType));
                    line.addProperty("BetTypeName", betTypeName(betType, spec.get(1).getAsInt()));
                    line.addProperty("PeriodId", spec.get(1).getAsString());
                    line.addProperty("IsLocked", false);
                    JsonArray ws = new JsonArray();
                    for (int i = 3; i < spec.size(); i++) {
                        String[] nameOdds = spec.get(i).getAsString().split(":");
                        JsonObject w = new JsonObject();
                        w.addProperty("WagerSelectionId", String.valueOf(selection++));
                        String selId = betType == 2 ? (i == 3 ? "1" : "2") : betType == 40 ? id + i : nameOdds[0];
                        w.addProperty("SelectionId", selId);
                        w.addProperty("SelectionName", selectionName(betType, nameOdds[0], s));
                        if (!spec.get(2).isJsonNull()) { // a handicap's one line for both sides, as the app reads it: what the home gives
                            double h = spec.get(2).getAsDouble();
                            w.addProperty("Handicap", String.valueOf(betType == 1 ? -h : h));
                        }
                        w.addProperty("Decimal", nameOdds[1]);
                        ws.add(w);
                        selections.put(w.get("WagerSelectionId").getAsLong(), new Selection(ev, line, w));
                    }
                    line.add("WagerSelections", ws);
                    lines.add(line);
                }
            }
            ev.add("MarketLines", lines);
            ev.addProperty("TotalMarketLineCount", String.valueOf(lines.size()));
            if (s.has("result")) ev.add("Result", s.getAsJsonArray("result"));
            events.put(id, ev);
        }
        for (JsonElement e : seed.getAsJsonArray("wagers")) { // placed before the run: the seed balance holds their stakes
            JsonArray spec = e.getAsJsonArray();
            for (Selection s : selections.values()) {
                if (s.event().get("EventId").getAsString().equals(spec.get(1).getAsString()) && s.line().get("PeriodId").getAsInt() == 1
                        && s.line().get("BetTypeId").getAsString().equals(spec.get(2).getAsString())
                        && s.wager().get("SelectionId").getAsString().equals(spec.get(3).getAsString())) {
                    JsonObject w = wager(spec.get(0).getAsString(), List.of(s), spec.get(4).getAsBigDecimal(), false, null);
                    w.addProperty("BetConfirmationStatus", 2);
                    wagers.add(w);
                }
            }
        }
    }

    private static String betTypeName(int betType, int period) {
        String name = switch (betType) {
            case 1 -> "Handicap";
            case 2 -> "Over/Under";
            case 3 -> "1X2";
            case 4 -> "Money Line";
            default -> "Outright";
        };
        return period == 2 ? "1st Half " + name : name;
    }

    private static String selectionName(int betType, String name, JsonObject seed) {
        if (betType == 2 || betType == 40) return name;
        return switch (name) {
            case "1" -> seed.get("home").getAsString();
            case "2" -> seed.get("away").getAsString();
            default -> "Draw";
        };
    }

    // The routes

    private synchronized Object route(PlatformServer.Request r) {
        if (!r.method.equals("POST") || !r.path.startsWith("/sport/front/IMYS/req/")) return null;
        JsonObject body = r.json();
        String member = member(body, r);
        switch (r.path.substring("/sport/front/IMYS/req/".length()).trim()) {
            case "GETALLSPORTCOUNT": return ok(sportCount(body));
            case "GETALLCOMPETITIONCOUNT": return ok(sportCount(body));
            case "GETEVENTINFOMBT": case "GETEVENTINFOMBT2": case "GETSELECTEDEVENTINFO": return ok(eventInfo(body));
            case "GETEVENTINFOMBTCOMPETITION": return okBody(competitions(body, false));
            case "GETOUTRIGHTEVENTSCOMPETITION": return okBody(competitions(body, true));
            case "GETOUTRIGHTEVENTS": {
                JsonObject data = new JsonObject();
                data.add("Events", events(body, true));
                return ok(data);
            }
            case "GETFAVEVENTINFOMBT": return okBody(body.has("EventIds") ? events(body, false) : new JsonArray());
            case "GETFAVOUTRIGHTEVENTS": return okBody(body.has("CompetitionIds") ? events(body, true) : new JsonArray());
            case "GETLIVESTREAMINGINFO": {
                JsonObject data = new JsonObject();
                data.add("LiveStreamingURLs", new JsonArray()); // no video for any event here
                return ok(data);
            }
            case "GETCOMPLETEDRESULTS": return ok(results(body));
            case "GETBETINFO": return ok(betInfo(body));
            case "PLACEBET": return member == null ? refusal(NOT_FOUND) : placeBet(member, body);
            case "GETPENDINGWAGERSTATUS": return ok(pendingStatus(member, body));
            case "GETBETLIST": return ok(wagerList(member, false, body));
            case "GETSTATEMENT": return ok(wagerList(member, true, body));
            case "GETDELTABETTRADE": return ok(delta(member, body));
            case "SUBMITBUYBACK": return buyBack(member, body);
            case "GETANNOUNCEMENT": return ok(announcements(body));
            default: return null;
        }
    }

    /**
     * IM's announcements, each with its text in the language asked (English where it has none); OrderBy "2" lists the
     * newest first, else the oldest first.
     */
    private static JsonObject announcements(JsonObject body) {
        boolean chinese = text(body, "LanguageCode").equals("CHS");
        String[][] seed = { // posted, English, Chinese
                {"2026-12-10T09:00:00-04:00", "Serie A: the Milan derby is offered with live streaming.", "意甲：米兰德比提供直播。"},
                {"2026-12-12T15:30:00-04:00", "Premier League: corners markets now settle on the official data.", "英超：角球盘口现依官方数据结算。"}};
        JsonArray list = new JsonArray();
        boolean newestFirst = text(body, "OrderBy").equals("2");
        for (int n = 0; n < seed.length; n++) {
            int i = newestFirst ? seed.length - 1 - n : n;
            JsonObject detail = new JsonObject();
            detail.addProperty("Content", seed[i][chinese ? 2 : 1]);
            detail.addProperty("LanguageCode", chinese ? "CHS" : "ENG");
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject a = new JsonObject();
            a.addProperty("AnnouncementId", 80170 + i);
            a.addProperty("PostingDate", seed[i][0]);
            a.addProperty("ExpiryDate", "2027-01-31T00:00:00-04:00");
            a.addProperty("DateUpdated", seed[i][0]);
            a.add("AnnouncementDetail", details);
            list.add(a);
        }
        JsonObject data = new JsonObject();
        data.add("Announcement", list);
        return data;
    }

    /** The member a request stands for: by the IM token it carries, else by the platform token header. */
    private String member(JsonObject body, PlatformServer.Request r) {
        String token = text(body, "Token");
        if (!token.isEmpty() && tokens.containsKey(token)) return tokens.get(token);
        return platform.account(r.header("token"));
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The proxy's wrapper, as the platform's BaseResponse: code 200 and the data. */
    private static JsonObject okBody(JsonElement data) {
        JsonObject body = error(200, "success");
        body.addProperty("success", true);
        body.add("data", data);
        return body;
    }

    private static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("success", code == 200);
        body.addProperty("message", message);
        body.addProperty("msg", message);
        return body;
    }

    private static JsonObject ok(JsonObject data) {
        data.addProperty("StatusCode", OK);
        data.addProperty("StatusDesc", "Success");
        return okBody(data);
    }

    private boolean completed(JsonObject ev) {
        return ev.has("Result");
    }

    private boolean outright(JsonObject ev) {
        return ev.has("OutrightEventName");
    }

    private JsonObject sportCount(JsonObject body) {
        boolean combo = body.has("IsCombo") && !body.get("IsCombo").isJsonNull() && body.get("IsCombo").getAsBoolean();
        Map<String, JsonObject> sports = new LinkedHashMap<>();
        Map<String, JsonObject> comps = new LinkedHashMap<>();
        for (JsonObject ev : events.values()) {
            if (completed(ev) || (combo && !ev.get("OpenParlay").getAsBoolean())) continue;
            String sportId = ev.get("RSportId").getAsString();
            JsonObject sport = sports.computeIfAbsent(sportId, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("SportId", Integer.parseInt(k));
                o.addProperty("SportName", ev.get("SportName").getAsString());
                for (String f : List.of("Count", "RBTotalCount", "EarlyFECount", "TodayFECount", "RBFECount", "ORCount")) o.addProperty(f, 0);
                o.addProperty("IsCombo", combo);
                o.addProperty("OrderNumber", Integer.parseInt(k));
                o.addProperty("IsHasLive", false);
                o.add("CompetitionList", new JsonArray());
                o.add("ProgrammeList", new JsonArray());
                o.add("EventGroupTypes", new JsonArray());
                return o;
            });
            String compId = ev.getAsJsonObject("Competition").get("CompetitionId").getAsString();
            JsonObject comp = comps.computeIfAbsent(compId, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("CompetitionName", ev.getAsJsonObject("Competition").get("CompetitionName").getAsString());
                o.addProperty("CompetitionID", Integer.parseInt(k));
                for (String f : List.of("Count", "RBCount", "EarlyFECount", "TodayFECount", "RBFECount", "ORCount")) o.addProperty(f, 0);
                o.addProperty("PMOrderNumber", 1);
                o.addProperty("RBOrderNumber", 1);
                o.addProperty("IsHasLive", false);
                sport.getAsJsonArray("CompetitionList").add(o);
                return o;
            });
            String field = outright(ev) ? "ORCount" : switch (ev.get("Market").getAsString()) {
                case "3" -> "RBFECount";
                case "2" -> "TodayFECount";
                default -> "EarlyFECount";
            };
            for (JsonObject o : List.of(sport, comp)) {
                o.addProperty("Count", o.get("Count").getAsInt() + 1);
                o.addProperty(field, o.get(field).getAsInt() + 1);
            }
            if (field.equals("RBFECount")) {
                sport.addProperty("RBTotalCount", sport.get("RBTotalCount").getAsInt() + 1);
                comp.addProperty("RBCount", comp.get("RBCount").getAsInt() + 1);
                sport.addProperty("IsHasLive", true);
                comp.addProperty("IsHasLive", true);
            }
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        sports.values().forEach(list::add);
        data.add("SportCount", list);
        return data;
    }

    private static Set<String> ids(JsonObject body, String field) {
        Set<String> ids = new HashSet<>();
        if (body.has(field) && body.get(field).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(field)) ids.add(e.getAsString());
        }
        return ids;
    }

    /** The events that match what the app asked for (sport, market, date, competitions, event ids, parlay), as sent. */
    private JsonArray events(JsonObject body, boolean outrights) {
        String sport = text(body, "SportId");
        String market = body.has("Market") ? body.get("Market").getAsString() : "";
        String date = text(body, "EventDate");
        Set<String> comps = ids(body, "CompetitionId");
        comps.addAll(ids(body, "CompetitionIds"));
        Set<String> eventIds = ids(body, "EventIds");
        if (body.has("EventId")) eventIds.add(body.get("EventId").getAsString());
        boolean combo = body.has("IsCombo") && body.get("IsCombo").getAsBoolean();
        boolean decimal = "3".equals(text(body, "OddsType"));
        JsonArray out = new JsonArray();
        for (JsonObject ev : events.values()) {
            if (completed(ev) || outright(ev) != outrights) continue;
            if (!sport.isEmpty() && !sport.equals(ev.get("RSportId").getAsString())) continue;
            if (!eventIds.isEmpty() && !eventIds.contains(ev.get("EventId").getAsString())) continue;
            if (!comps.isEmpty() && !comps.contains(ev.getAsJsonObject("Competition").get("CompetitionId").getAsString())) continue;
            if (!outrights && eventIds.isEmpty()) {
                if (!market.isEmpty() && !market.equals(ev.get("Market").getAsString())) continue;
                if (!date.isEmpty() && !ev.get("EventDate").getAsString().startsWith(date)) continue;
            }
            if (combo && !ev.get("OpenParlay").getAsBoolean()) continue;
            out.add(priced(ev, decimal));
        }
        int page = Math.max(1, intOr(body, "page", 1)), count = intOr(body, "pagecount", 1000);
        JsonArray paged = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(out.size(), page * count); i++) paged.add(out.get(i));
        return paged;
    }

    private static int intOr(JsonObject body, String field, int or) {
        try {
            return Integer.parseInt(text(body, field));
        } catch (NumberFormatException e) {
            return or;
        }
    }

    /** A copy of the event with each selection's odds in the odds type asked for (3 decimal, else Hong Kong). */
    private static JsonObject priced(JsonObject ev, boolean decimal) {
        JsonObject copy = ev.deepCopy();
        copy.remove("SportName");
        for (JsonElement l : copy.getAsJsonArray("MarketLines")) {
            for (JsonElement w : l.getAsJsonObject().getAsJsonArray("WagerSelections")) {
                JsonObject sel = w.getAsJsonObject();
                JsonObject values = new JsonObject();
                values.addProperty("A", odds(sel.remove("Decimal").getAsString(), decimal));
                JsonObject odds = new JsonObject();
                odds.add("OddsValues", values);
                JsonArray list = new JsonArray();
                list.add(odds);
                sel.add("OddsList", list);
            }
        }
        return copy;
    }

    private static String odds(String decimalOdds, boolean decimal) {
        BigDecimal d = new BigDecimal(decimalOdds);
        return (decimal ? d : d.subtract(BigDecimal.ONE)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private JsonObject eventInfo(JsonObject body) {
        JsonObject sport = new JsonObject();
        sport.add("Events", events(body, false));
        JsonArray sports = new JsonArray();
        sports.add(sport);
        JsonObject data = new JsonObject();
        data.add("Sports", sports);
        return data;
    }

    private JsonArray competitions(JsonObject body, boolean outrights) {
        String sport = text(body, "SportId");
        String market = body.has("Market") ? body.get("Market").getAsString() : "";
        Map<String, JsonObject> comps = new LinkedHashMap<>();
        for (JsonObject ev : events.values()) {
            if (completed(ev) || outright(ev) != outrights) continue;
            if (!sport.isEmpty() && !sport.equals(ev.get("RSportId").getAsString())) continue;
            if (!outrights && !market.isEmpty() && !market.equals(ev.get("Market").getAsString())) continue;
            JsonObject c = ev.getAsJsonObject("Competition");
            comps.putIfAbsent(c.get("CompetitionId").getAsString(), c.deepCopy());
        }
        JsonArray out = new JsonArray();
        comps.values().forEach(out::add);
        return out;
    }

    /** Completed events of the sport asked for, started between StartDate and EndDate, grouped by competition. */
    private JsonObject results(JsonObject body) {
        String sport = text(body, "SportId");
        Map<String, JsonObject> comps = new LinkedHashMap<>();
        for (JsonObject ev : events.values()) {
            if (!completed(ev)) continue;
            if (!sport.isEmpty() && !sport.equals(ev.get("RSportId").getAsString())) continue;
            if (!within(ev.get("EventDate").getAsString(), text(body, "StartDate"), text(body, "EndDate"))) continue;
            JsonObject c = ev.getAsJsonObject("Competition");
            JsonObject comp = comps.computeIfAbsent(c.get("CompetitionId").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("CompetitionId", Integer.parseInt(k));
                o.addProperty("SportId", ev.get("RSportId").getAsInt());
                o.addProperty("CompetitionName", c.get("CompetitionName").getAsString());
                o.addProperty("CompetitionNamePY", c.get("CompetitionName").getAsString());
                o.addProperty("CompetitionSeq", comps.size() + 1);
                JsonObject programme = new JsonObject();
                programme.addProperty("ProgrammeId", 1);
                programme.addProperty("ProgrammeName", ev.getAsJsonObject("Programme").get("ProgrammeName").getAsString());
                o.add("Programme", programme);
                o.add("Events", new JsonArray());
                return o;
            });
            JsonObject e = new JsonObject();
            e.addProperty("EventId", ev.get("EventId").getAsLong());
            e.addProperty("RSportId", ev.get("RSportId").getAsInt());
            e.addProperty("EventName", ev.get("HomeTeam").getAsString() + " vs " + ev.get("AwayTeam").getAsString());
            e.addProperty("EventTypeId", 1);
            e.addProperty("HomeTeamId", ev.get("HomeTeamId").getAsInt());
            e.addProperty("HomeTeam", ev.get("HomeTeam").getAsString());
            e.addProperty("AwayTeamId", ev.get("AwayTeamId").getAsInt());
            e.addProperty("AwayTeam", ev.get("AwayTeam").getAsString());
            e.addProperty("GroundTypeId", 1);
            e.addProperty("EventDate", ev.get("EventDate").getAsString());
            e.addProperty("HasVisualization", false);
            e.addProperty("EventGroupTypeId", 1);
            JsonArray list = new JsonArray();
            for (JsonElement p : ev.getAsJsonArray("Result")) {
                JsonArray spec = p.getAsJsonArray();
                JsonObject period = new JsonObject();
                period.addProperty("PeriodId", spec.get(0).getAsInt());
                period.addProperty("PeriodName", spec.get(1).getAsString());
                period.addProperty("HomeScore", spec.get(2).getAsString());
                period.addProperty("AwayScore", spec.get(3).getAsString());
                period.addProperty("IsCancelled", false);
                list.add(period);
            }
            e.add("ResultList", list);
            comp.getAsJsonArray("Events").add(e);
        }
        JsonObject data = new JsonObject();
        JsonArray out = new JsonArray();
        comps.values().forEach(out::add);
        data.add("Competitions", out);
        return data;
    }

    /** Whether the ISO time falls between from and to ("yyyy-MM-dd HH:mm:ss" at GMT-4, as the app sends them; empty: open). */
    private static boolean within(String time, String from, String to) {
        LocalDateTime t = OffsetDateTime.parse(time).withOffsetSameInstant(ZoneOffset.ofHours(-4)).toLocalDateTime();
        return (from.isBlank() || !t.isBefore(LocalDateTime.parse(from.trim().replace(' ', 'T'))))
                && (to.isBlank() || !t.isAfter(LocalDateTime.parse(to.trim().replace(' ', 'T'))));
    }

    private Selection selection(JsonObject info) {
        return info.has("WagerSelectionId") ? selections.get(info.get("WagerSelectionId").getAsLong()) : null;
    }

    /** Each selection's current odds (in the odds type asked for) and its stake limits. */
    private JsonObject betInfo(JsonObject body) {
        JsonArray infos = new JsonArray(), settings = new JsonArray();
        JsonArray asked = body.has("WagerSelectionInfos") ? body.getAsJsonArray("WagerSelectionInfos") : new JsonArray();
        BigDecimal comboOdds = BigDecimal.ONE;
        for (JsonElement e : asked) {
            JsonObject a = e.getAsJsonObject();
            Selection s = selection(a);
            if (s == null) continue;
            boolean decimal = a.has("OddsType") ? a.get("OddsType").getAsInt() == 3 : true;
            JsonObject info = new JsonObject();
            info.addProperty("EventId", s.event().get("EventId").getAsInt());
            info.addProperty("MarketlineId", s.line().get("MarketlineId").getAsInt());
            info.addProperty("WagerSelectionId", s.wager().get("WagerSelectionId").getAsLong());
            info.addProperty("BetTypeId", s.line().get("BetTypeId").getAsInt());
            info.addProperty("BetTypeSelectionId", a.has("BetTypeSelectionId") ? a.get("BetTypeSelectionId").getAsInt() : 0);
            if (s.wager().has("Handicap")) info.addProperty("Handicap", s.wager().get("Handicap").getAsString());
            info.addProperty("Odds", Double.parseDouble(odds(s.wager().get("Decimal").getAsString(), decimal)));
            info.addProperty("OddsType", decimal ? 3 : 2);
            info.addProperty("Status", 1);
            info.addProperty("MarketlineStatusId", 1);
            info.addProperty("RefId", s.wager().get("WagerSelectionId").getAsLong());
            info.addProperty("SportId", s.event().get("RSportId").getAsInt());
            info.addProperty("Market", s.event().get("Market").getAsInt());
            infos.add(info);
            JsonObject setting = new JsonObject();
            setting.addProperty("MinStakeAmount", MIN_STAKE.toPlainString());
            setting.addProperty("MaxStakeAmount", MAX_STAKE.toPlainString());
            setting.addProperty("NoOfCombination", 1);
            setting.addProperty("ComboSelection", 0);
            setting.addProperty("RefId", s.wager().get("WagerSelectionId").getAsLong());
            settings.add(setting);
            comboOdds = comboOdds.multiply(new BigDecimal(s.wager().get("Decimal").getAsString()));
        }
        if (asked.size() > 1 && "2".equals(text(body, "WagerType"))) {
            JsonObject setting = new JsonObject(); // the one combination of all selections
            setting.addProperty("MinStakeAmount", MIN_STAKE.toPlainString());
            setting.addProperty("MaxStakeAmount", MAX_STAKE.toPlainString());
            setting.addProperty("NoOfCombination", 1);
            setting.addProperty("ComboSelection", infos.size());
            setting.addProperty("EstimatedPayoutAmount", comboOdds.setScale(2, RoundingMode.HALF_UP).toPlainString());
            setting.addProperty("RefId", 0);
            settings.add(setting);
        }
        JsonObject data = new JsonObject();
        data.add("WagerSelectionInfos", infos);
        data.add("BetSetting", settings);
        return data;
    }

    /**
     * Places the wagers the app sends: singles (WagerType 1) pair each selection with its ComboSelections stake; a combo
     * (WagerType 2) stakes each ComboSelections entry on all selections. Each stake leaves the member's balance on the
     * platform; a stake the balance does not cover is refused and nothing is placed.
     */
    private JsonObject placeBet(String member, JsonObject body) {
        JsonArray infos = body.has("WagerSelectionInfos") ? body.getAsJsonArray("WagerSelectionInfos") : new JsonArray();
        JsonArray combos = body.has("ComboSelections") ? body.getAsJsonArray("ComboSelections") : new JsonArray();
        boolean combo = "2".equals(text(body, "WagerType"));
        List<Selection> picked = new ArrayList<>();
        for (JsonElement e : infos) {
            Selection s = selection(e.getAsJsonObject());
            if (s == null || s.line().get("IsLocked").getAsBoolean()) return refusal(NOT_FOUND);
            picked.add(s);
        }
        List<BigDecimal> stakes = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement c : combos) {
            BigDecimal stake = new BigDecimal(text(c.getAsJsonObject(), "StakeAmount"));
            if (stake.compareTo(MIN_STAKE) < 0 || stake.compareTo(MAX_STAKE) > 0) return refusal(1000);
            stakes.add(stake);
            total = total.add(stake);
        }
        if (picked.isEmpty() || stakes.isEmpty() || (!combo && stakes.size() != picked.size())) return refusal(NOT_FOUND);
        if (platform.balance(member).compareTo(total) < 0) return refusal(INSUFFICIENT_BALANCE);
        JsonArray placed = new JsonArray(), accepted = new JsonArray();
        for (int i = 0; i < stakes.size(); i++) {
            List<Selection> legs = combo ? picked : List.of(picked.get(i));
            JsonObject wager = wager(member, legs, stakes.get(i), combo, infos);
            if (!platform.move(member, stakes.get(i).negate(), "IM bet", "IM wager " + wager.get("WagerId").getAsString())) {
                return refusal(INSUFFICIENT_BALANCE);
            }
            wagers.add(wager);
            JsonObject info = new JsonObject();
            info.addProperty("WagerId", wager.get("WagerId").getAsString());
            info.addProperty("BetConfirmationStatus", 1);
            info.addProperty("EstimatedPayoutFullAmount", wager.get("PotentialPayout").getAsString());
            info.addProperty("EventId", legs.get(0).event().get("EventId").getAsInt());
            info.addProperty("WagerSelectionId", legs.get(0).wager().get("WagerSelectionId").getAsLong());
            info.addProperty("Odds", Double.parseDouble(legs.get(0).wager().get("Decimal").getAsString()));
            placed.add(info);
            for (Selection s : legs) {
                JsonObject a = new JsonObject();
                a.addProperty("EventId", s.event().get("EventId").getAsInt());
                a.addProperty("StakeOdds", s.wager().get("Decimal").getAsString());
                if (s.wager().has("Handicap")) a.addProperty("Handicap", s.wager().get("Handicap").getAsDouble());
                accepted.add(a);
            }
        }
        JsonObject data = new JsonObject();
        data.add("WagerSelectionInfos", placed);
        data.add("AcceptedWagerSelectionList", accepted);
        return ok(data);
    }

    private static JsonObject refusal(int code) {
        JsonObject data = new JsonObject();
        data.addProperty("StatusCode", code);
        data.addProperty("StatusDesc", code == INSUFFICIENT_BALANCE ? "Insufficient balance" : "Refused");
        return okBody(data);
    }

    private JsonObject wager(String member, List<Selection> legs, BigDecimal stake, boolean combo, JsonArray sent) {
        BigDecimal odds = BigDecimal.ONE;
        JsonArray items = new JsonArray();
        for (Selection s : legs) {
            odds = odds.multiply(new BigDecimal(s.wager().get("Decimal").getAsString()));
            JsonObject ev = s.event();
            JsonObject item = new JsonObject();
            item.addProperty("EventId", ev.get("EventId").getAsInt());
            item.addProperty("SportId", ev.get("RSportId").getAsInt());
            item.addProperty("RSportId", ev.get("RSportId").getAsInt());
            item.addProperty("CompetitionId", ev.getAsJsonObject("Competition").get("CompetitionId").getAsInt());
            item.addProperty("CompetitionName", ev.getAsJsonObject("Competition").get("CompetitionName").getAsString());
            item.addProperty("EventDateTime", ev.get("EventDate").getAsString());
            item.addProperty("Market", ev.get("Market").getAsInt());
            item.addProperty("BetTypeId", s.line().get("BetTypeId").getAsInt());
            item.addProperty("BetTypeName", s.line().get("BetTypeName").getAsString());
            item.addProperty("PeriodId", s.line().get("PeriodId").getAsInt());
            item.addProperty("SelectionName", s.wager().get("SelectionName").getAsString());
            item.addProperty("Odds", Double.parseDouble(s.wager().get("Decimal").getAsString()));
            if (s.wager().has("Handicap")) { // the side's own line: the home gives the market's line, the away takes it
                float h = s.wager().get("Handicap").getAsFloat();
                item.addProperty("Handicap", s.line().get("BetTypeId").getAsInt() == 1 && "1".equals(s.wager().get("SelectionId").getAsString()) ? -h : h);
            }
            if (outright(ev)) {
                item.addProperty("BetTypeSelectionId", 0);
                item.addProperty("EventOutrightName", ev.get("OutrightEventName").getAsString());
                item.addProperty("OutrightTeamName", s.wager().get("SelectionName").getAsString());
            } else {
                String selId = s.wager().get("SelectionId").getAsString();
                item.addProperty("BetTypeSelectionId", selId.matches("\\d+") ? Integer.parseInt(selId) : 0);
                item.addProperty("HomeTeamId", ev.get("HomeTeamId").getAsInt());
                item.addProperty("HomeTeamName", ev.get("HomeTeam").getAsString());
                item.addProperty("AwayTeamId", ev.get("AwayTeamId").getAsInt());
                item.addProperty("AwayTeamName", ev.get("AwayTeam").getAsString());
                item.addProperty("EventName", ev.get("HomeTeam").getAsString() + " vs " + ev.get("AwayTeam").getAsString());
                if ("3".equals(ev.get("Market").getAsString())) {
                    item.addProperty("WagerHomeTeamScore", ev.get("HomeScore").getAsString());
                    item.addProperty("WagerAwayTeamScore", ev.get("AwayScore").getAsString());
                }
            }
            item.addProperty("WagerItemConfirmationStatus", 1);
            items.add(item);
        }
        JsonObject w = new JsonObject();
        w.addProperty("WagerId", String.valueOf(nextWager++));
        w.addProperty("MemberCode", member);
        w.addProperty("WagerType", combo ? 2 : 1);
        w.addProperty("ComboSelection", combo ? legs.size() : 0);
        w.addProperty("NoOfCombination", 1);
        w.addProperty("OddsType", 3);
        w.addProperty("InputtedStakeAmount", stake.doubleValue());
        w.addProperty("PotentialPayout", stake.multiply(odds).setScale(2, RoundingMode.HALF_UP).toPlainString());
        w.addProperty("BetConfirmationStatus", 1);
        w.addProperty("BetSettlementStatus", 0);
        w.addProperty("MemberWinLossAmount", 0);
        w.addProperty("BetTradeBuyBackAmount", 0.0);
        w.addProperty("BetTradeStatus", 0);
        w.addProperty("WagerCreationDateTime", OffsetDateTime.now(ZoneOffset.ofHours(-4)).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        w.addProperty("BettingPlatform", "Mobile");
        w.add("WagerItemList", items);
        return w;
    }

    private JsonObject find(String member, String wagerId) {
        for (JsonObject w : wagers) {
            if (w.get("WagerId").getAsString().equals(wagerId) && w.get("MemberCode").getAsString().equals(member)) return w;
        }
        return null;
    }

    /** The provider confirms a pending wager once the app asks after it. */
    private JsonObject pendingStatus(String member, JsonObject body) {
        JsonArray list = new JsonArray();
        for (String id : ids(body, "WagerIds")) {
            JsonObject w = find(member, id);
            if (w == null) continue;
            if (w.get("BetConfirmationStatus").getAsInt() == 1) w.addProperty("BetConfirmationStatus", 2);
            JsonObject s = new JsonObject();
            s.addProperty("WagerId", id);
            s.addProperty("BetConfirmationStatus", w.get("BetConfirmationStatus").getAsInt());
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.add("PendingWagerStatusList", list);
        return data;
    }

    /**
     * Open wagers (with the buy-back price quoted for each confirmed one) or the ones settled between StartDate StartTime
     * and EndDate EndTime, newest first.
     */
    private JsonObject wagerList(String member, boolean settled, JsonObject body) {
        JsonArray list = new JsonArray();
        for (int i = wagers.size() - 1; i >= 0; i--) {
            JsonObject w = wagers.get(i);
            if (!w.get("MemberCode").getAsString().equals(member)) continue;
            if ((w.get("BetSettlementStatus").getAsInt() == 1) != settled) continue;
            if (settled && !within(text(w, "SettlementDateTime"), text(body, "StartDate") + " " + text(body, "StartTime"),
                    text(body, "EndDate") + " " + text(body, "EndTime"))) continue;
            JsonObject copy = w.deepCopy();
            copy.remove("PricingId");
            if (!settled && w.get("BetConfirmationStatus").getAsInt() == 2) {
                copy.addProperty("CanSell", true);
                copy.addProperty("BuyBackPricing", quote(w).toPlainString());
            }
            list.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("WagerList", list);
        return data;
    }

    /** The member's single wagers, newest first (copies): the orders the platform's chat may share. */
    public synchronized List<JsonObject> wagers(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = wagers.size() - 1; i >= 0; i--) {
            JsonObject w = wagers.get(i);
            if (w.get("MemberCode").getAsString().equals(member) && w.get("WagerType").getAsInt() == 1) out.add(w.deepCopy());
        }
        return out;
    }

    /** The buy-back price of an open wager: 90% of its stake. */
    private static BigDecimal quote(JsonObject w) {
        return BigDecimal.valueOf(w.get("InputtedStakeAmount").getAsDouble()).multiply(new BigDecimal("0.9"))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** The current buy-back offer of each wager asked for, with a pricing id the buy-back must name. */
    private JsonObject delta(String member, JsonObject body) {
        JsonArray changes = new JsonArray();
        for (String id : ids(body, "WagerIds")) {
            JsonObject w = find(member, id);
            if (w == null) continue;
            boolean open = w.get("BetSettlementStatus").getAsInt() == 0 && w.get("BetConfirmationStatus").getAsInt() == 2;
            String pricing = "P" + id + "-" + UUID.randomUUID().toString().substring(0, 8);
            w.addProperty("PricingId", pricing);
            JsonObject value = new JsonObject();
            value.addProperty("WagerId", id);
            value.addProperty("CanSell", open);
            value.addProperty("BuyBackPricing", quote(w).toPlainString());
            value.addProperty("PricingId", pricing);
            JsonObject change = new JsonObject();
            change.addProperty("Value", value.toString());
            changes.add(change);
        }
        JsonObject data = new JsonObject();
        data.add("DeltaChanges", changes);
        return data;
    }

    /** Settles an open wager for the price quoted under the pricing id it names; the price returns to the balance. */
    private JsonObject buyBack(String member, JsonObject body) {
        JsonObject w = member == null ? null : find(member, text(body, "WagerId"));
        if (w == null || w.get("BetSettlementStatus").getAsInt() != 0) return error(500, "No open wager to sell");
        if (!text(body, "PricingId").equals(text(w, "PricingId"))
                || quote(w).compareTo(new BigDecimal(text(body, "BuyBackPricing"))) != 0) {
            return error(500, "The price has changed");
        }
        BigDecimal price = quote(w);
        platform.move(member, price, "IM buy-back", "IM wager " + w.get("WagerId").getAsString());
        w.addProperty("BetSettlementStatus", 1);
        w.addProperty("BetTradeStatus", 1);
        w.addProperty("BetTradeBuyBackAmount", price.doubleValue());
        w.addProperty("MemberWinLossAmount", price.subtract(BigDecimal.valueOf(w.get("InputtedStakeAmount").getAsDouble())).doubleValue());
        w.addProperty("SettlementDateTime", OffsetDateTime.now(ZoneOffset.ofHours(-4)).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        w.addProperty("Outcome", 2);
        JsonObject data = new JsonObject();
        data.addProperty("StatusCode", OK);
        data.addProperty("StatusDesc", "Success");
        data.addProperty("PricingId", text(body, "PricingId"));
        data.addProperty("BuyBackPricing", price.toPlainString());
        data.addProperty("ServerTime", PlatformServer.now());
        return okBody(data);
    }
}
