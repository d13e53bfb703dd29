// The platform stand-in's routes for the promotions hall, the promotion pages, red packets and the pop-ups after log in
// (see PlatformServer). It keeps a small seed of promotions, tasks, sign-in days, roulette prizes, red packet groups,
// high-bonus tiers, the rules of the parlay, outright and rescue acts with a member's bet orders to apply them to,
// league help and a button template's gift (the week and month cards are AccountRoutes'), and per account what was
// claimed, signed, drawn and applied for; today's rebate it groups by game kind from MoneyRoutes' rows. Each reward or price goes to the balance through server.move. The
// act and notice pop-ups after log in show only what a test gave the member through popUp(): a member with none sees
// none; an act pop-up shows a picture this area serves. The lucky number pop-up shows a seed member's prize while its
// details' luckyStatus is "1" (player02's); the deposit offer is MoneyRoutes'. A parlay task counts the member's
// parlays placed through FB (FbServer's).
// The good-luck sheet (queryActiveTreasureReceiveRecord) lists the member's friends (AgencyRoutes') against its promotion's needs.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PromotionRoutes implements PlatformServer.Area {
    private static final String SEED = """
        {
          "promotions": [
            {"id": "11", "title": "Daily sign-in", "brief": "Sign in every day and collect a bonus", "routeUrl": "/daySignOn",
              "activityType": "3", "activity_type": "3", "isWordAct": "1", "linkType": "3"},
            {"id": "12", "title": "Lucky roulette", "brief": "Spin the wheel twice a day", "routeUrl": "/lucky-roulette",
              "activityType": "1", "activity_type": "1", "isWordAct": "1", "linkType": "3",
              "backPic": "/promotion/roulette-day.png", "backNightPic": "/promotion/roulette-night.png"},
            {"id": "13", "title": "Cup week", "brief": "The week's matches with boosted odds", "routeUrl": "/cup-week",
              "activityType": "1", "activity_type": "1", "isWordAct": "1", "linkType": "1", "h5LinkUrl": "/promotion/cup-week"},
            {"id": "14", "title": "Weekend gift", "brief": "A gift for every weekend deposit", "routeUrl": "/template/14",
              "activityType": "3", "activity_type": "3", "isWordAct": "1", "linkType": "3", "h5_info_url": "", "night_h5_info_url": ""},
            {"id": "15", "title": "High bonus", "brief": "Deposit and receive a bonus on top", "routeUrl": "/highBonus/1",
              "activityType": "4", "activity_type": "4", "isWordAct": "1", "linkType": "3"},
            {"id": "16", "title": "Parlay bonus", "brief": "A bonus on every parlay of 3 legs or more", "routeUrl": "/parlayAct",
              "activityType": "4", "activity_type": "4", "isWordAct": "1", "linkType": "3"},
            {"id": "17", "title": "Outright bonus", "brief": "Back the champion: a bonus win or lose", "routeUrl": "/outrightAct",
              "activityType": "4", "activity_type": "4", "isWordAct": "1", "linkType": "3"},
            {"id": "18", "title": "Rescue fund", "brief": "A lost bet earns back part of its stake", "routeUrl": "/chuckAct",
              "activityType": "5", "activity_type": "5", "isWordAct": "1", "linkType": "3"},
            {"id": "19", "title": "League help", "brief": "Help money by VIP level on the league's matches", "routeUrl": "/helpAct",
              "activityType": "5", "activity_type": "5", "isWordAct": "1", "linkType": "3"},
            {"id": "21", "title": "Check-in gift", "brief": "Claim a gift once and see your record", "routeUrl": "/buttonTemplate/21",
              "activityType": "6", "activity_type": "6", "isWordAct": "1", "linkType": "3", "h5_info_url": "", "night_h5_info_url": "",
              "bottomBtnList": [{"btnText": "My record", "btnType": "1", "href": "/front/member/queryButtonTemplateRecord/21", "jumpType": "1"},
                                {"btnText": "Claim the gift", "btnType": "2", "href": "/front/member/receiveButtonTemplate/21", "jumpType": "1"}],
              "gift": "6"},
            {"id": "22", "title": "Good luck", "brief": "Friends who deposit and bet bring you a treasure", "routeUrl": "/buttonTemplate/22",
              "activityType": "1", "activity_type": "1", "isWordAct": "1", "linkType": "3", "h5_info_url": "", "night_h5_info_url": "",
              "bottomBtnList": [{"btnText": "My record", "btnType": "1", "href": "/front/member/queryActiveTreasureReceiveRecord", "jumpType": "1"}],
              "depositAmountNeed": "100", "validAmountNeed": "100"}],
          "kinds": [{"label": "Limited time", "value": "1"}, {"label": "Daily", "value": "3"}, {"label": "Sports bonus", "value": "4"},
                    {"label": "Rescue", "value": "5"}, {"label": "VIP cards", "value": "6"}],
          "tasks": {"2": [
            {"id": "6", "taskName": "Fill in your WeChat", "amount": "8", "field": "vx"},
            {"id": "5", "taskName": "Bind your phone number", "amount": "10", "field": "phone"}],
            "5": [
            {"id": "7", "taskName": "Parlay bets of 100", "amount": "5", "validAmount": "100", "gameType": "1", "name": "Sports"},
            {"id": "8", "taskName": "Parlay bets of 500", "amount": "30", "validAmount": "500", "gameType": "1", "name": "Sports"}]},
          "lucky": {"player02": {"luckyAmount": "18.88", "luckyMultiple": "3"}},
          "taskKinds": {"1": "Invitation task", "2": "Newcomer task", "3": "Daily task", "4": "Weekly task", "5": "Parlay task"},
          "signDays": {"time": {"head": "Day"}, "first": {"head": "Bonus"}, "second": {"head": "Deposit 100+"},
            "amounts": ["1", "2", "3", "4", "5", "6", "10"], "depositAmounts": ["2", "4", "6", "8", "10", "12", "20"]},
          "roulette": {"limitAmount": "0", "maxTimes": 2, "newcomerCount": 1,
            "prizes": [{"id": "1", "content": "2 USDT", "amount": "2", "tip": "2"},
                       {"id": "2", "content": "Thanks for playing", "amount": "0", "tip": "0"},
                       {"id": "3", "content": "8 USDT", "amount": "8", "tip": "2"}]},
          "redPackets": [
            {"id": "1", "describe": "Welcome red packet", "amount": "5.00", "status": "1", "isExpireSoon": "0", "days": 7},
            {"id": "2", "describe": "Weekend red packet", "amount": "3.00", "status": "1", "isExpireSoon": "1", "days": 1},
            {"id": "3", "describe": "Spring red packet", "amount": "2.00", "status": "3", "isExpireSoon": "0", "days": -1},
            {"id": "4", "describe": "Lucky draw red packet", "amount": "9.00", "status": "1", "isExpireSoon": "0", "days": 3, "left": 0}],
          "highBonus": {"1": [{"depositAmount": "100", "amount": "20", "flowMultiple": "10", "fristAmount": "100", "needFlowingAmount": "1200"},
                              {"depositAmount": "500", "amount": "88", "flowMultiple": "10", "fristAmount": "500", "needFlowingAmount": "5880"}]},
          "orders": {"player01": [
            {"orderNo": "FB24120001", "kind": "single", "stake": "200", "won": false},
            {"orderNo": "FB24120002", "kind": "parlay", "legs": 3, "stake": "100", "won": false},
            {"orderNo": "FB24120003", "kind": "outright", "stake": "300", "won": true}]},
          "chuckAct": {"list": [{"validAmount": "100", "amount": "10", "flowMultiple": "1"}, {"validAmount": "500", "amount": "58", "flowMultiple": "1"}]},
          "parlayAct": {"betAmountMin": "10", "maxRate": "10", "flowMultiple": "1",
            "list": [{"name": "3 legs", "legs": 3, "rate": "5"}, {"name": "5 legs", "legs": 5, "rate": "10"}]},
          "outrightAct": {"winMax": "88", "loseMax": "58", "flowMultiple": "1",
            "list": [{"winAmount": "100", "winAdd": "8", "loseAmount": "100", "loseAdd": "5"},
                     {"winAmount": "1000", "winAdd": "88", "loseAmount": "1000", "loseAdd": "58"}],
            "matchList": [{"matchName": "World Cup winner", "matchTime": "2026-12-20 20:00", "matchSource": "1", "ballId": "1", "matchId": "9001", "cid": "1"}]},
          "helpAct": {"betAmountMin": "50", "maxAmount": "888", "flowMultiple": "1",
            "vipList": [{"vipMin": "0", "vipMax": "3", "rate": "5", "amount": "88"}, {"vipMin": "4", "vipMax": "9", "rate": "10", "amount": "888"}],
            "matchList": [{"matchTime": "2026-12-20 20:00", "matchName": "Premier League", "masterName": "Red Lions", "guestName": "Blue Harbour", "matchSource": "1"}]}
        }""";

    private static final Map<PlatformServer, PromotionRoutes> AREAS = new WeakHashMap<>();
    /** The picture of an act pop-up, which the pop-up shows alone. */
    private static final String POP_UP_PICTURE = "/promotion/pop-up.png";

    private final PlatformServer server;
    private JsonObject seed;
    /** Per account: what was claimed, signed, drawn and received, and the pop-ups it holds. */
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    /** Every draw of the run, newest first, for the roulette's marquee. */
    private final List<JsonObject> draws = new ArrayList<>();

    private static final class Member {
        final Set<String> claimedTasks = new HashSet<>();
        final List<JsonObject> taskRecords = new ArrayList<>();
        final List<LocalDate> signDays = new ArrayList<>();
        final List<JsonObject> signRecords = new ArrayList<>();
        final List<JsonObject> draws = new ArrayList<>();
        JsonArray redPackets;
        final Set<String> highBonuses = new HashSet<>();
        /** The bet orders applied for, by act ("chuckAct/FB..."), and each act's application records. */
        final Set<String> appliedOrders = new HashSet<>();
        final Map<String, List<JsonObject>> actRecords = new ConcurrentHashMap<>();
        /** The button-template gifts claimed, by promotion id, with their records. */
        final Map<String, List<JsonObject>> giftRecords = new ConcurrentHashMap<>();
        final JsonArray actPopups = new JsonArray();
        final JsonArray notices = new JsonArray();
    }

    PromotionRoutes(PlatformServer server) {
        this.server = server;
        synchronized (AREAS) {
            AREAS.put(server, this);
        }
        reset();
    }

    /** The promotion routes of a running stand-in (a test gives a member pop-ups through it). */
    public static PromotionRoutes of(PlatformServer server) {
        synchronized (AREAS) {
            return AREAS.get(server);
        }
    }

    /**
     * Gives the account a pop-up after log in: kind "act" (an activity pop-up, queryActPopupList) or "notice" (a
     * notice, queryMemberNoticeList/5), with its title and text.
     */
    public synchronized void popUp(String account, String kind, String title, String text) {
        Member m = member(account);
        JsonArray list = "act".equals(kind) ? m.actPopups : m.notices;
        JsonObject bean = new JsonObject();
        bean.addProperty("id", kind + (list.size() + 1));
        bean.addProperty("type", "act".equals(kind) ? "3" : "5");
        bean.addProperty("title", title);
        bean.addProperty("brief", text);
        bean.addProperty("content", text);
        bean.addProperty("textContent", text);
        bean.addProperty("sendTime", PlatformServer.now());
        bean.addProperty("showStarttime", PlatformServer.now());
        bean.addProperty("isRead", "0");
        bean.addProperty("isAlert", "1");
        bean.addProperty("popupLocation", "1");
        String picture = "act".equals(kind) ? server.baseUrl() + POP_UP_PICTURE : ""; // a notice with one shows it instead of its text
        bean.addProperty("imageDaytime", picture);
        bean.addProperty("imageNight", picture);
        bean.addProperty("routeType", "0");
        list.add(bean);
    }

    @Override
    public synchronized void reset() {
        seed = JsonParser.parseString(SEED).getAsJsonObject();
        members.clear();
        draws.clear();
    }

    @Override
    public synchronized Object route(PlatformServer.Request r) {
        String account = server.account(r.header("token"));
        String path = r.path;
        switch (r.route) {
            case "GET /notice/queryTaskCount":
                return PlatformServer.ok(taskCount());
            case "GET /notice/selectDict":
                return PlatformServer.ok(seed.getAsJsonArray("kinds"));
            case "POST /notice/queryBannerByRouteUrl":
                return promotion("routeUrl", PlatformServer.text(r.json(), "routeUrl"));
            case "GET /front/member/queryActiveTreasureReceiveRecord":
                return account == null ? loggedOut() : treasureRecord(account, r);
            case "POST /front/member/queryTaskRecord":
                if (account == null) return loggedOut();
                JsonObject records = new JsonObject(); // TaskRecordParentBean
                records.add("list", listOf(member(account).taskRecords));
                return PlatformServer.ok(records);
            case "GET /front/money/queryRedGroupList": {
                if (account == null) return loggedOut();
                JsonObject body = PlatformServer.ok(member(account).redPackets);
                body.addProperty("number", String.valueOf(12000 + countUnclaimed(member(account))));
                return body;
            }
            case "GET /front/money/queryRedGroupCnt":
                if (account == null) return null;
                return PlatformServer.ok(new com.google.gson.JsonPrimitive(String.valueOf(countUnclaimed(member(account)))));
            case "GET /front/member/queryActPopupList": {
                if (account == null) return loggedOut();
                JsonObject data = new JsonObject();
                data.add("list", member(account).actPopups);
                return PlatformServer.ok(data);
            }
            case "GET /notice/queryMemberNoticeList/5": // the notice pop-up: only a member given notices is answered here
                if (account == null || member(account).notices.isEmpty()) return null;
                return PlatformServer.ok(member(account).notices);
            default:
        }
        if (path.startsWith("/promotion/")) return page(path);
        if (path.startsWith("/front/member/queryLuckyPhone/") || path.startsWith("/front/money/receiveLuckyPhone/")) {
            if (account == null) return loggedOut();
            return path.startsWith("/front/member/") ? lucky(account, r.segment(3)) : receiveLucky(account, r.segment(3));
        }
        if (path.startsWith("/notice/queryBannerList/")) return PlatformServer.ok(promotions());
        if (path.startsWith("/notice/queryBannerById/")) return promotion("id", r.segment(2));
        if (path.startsWith("/notice/queryDaySignOn/daySignOn/")) return PlatformServer.ok(signTable());
        if (path.startsWith("/front/member/cjzpItems/")) return PlatformServer.ok(prizes());
        Object page = pageRoute(r, account);
        if (page != null) return page;
        boolean mine = path.startsWith("/front/member/queryTask/") || path.startsWith("/front/member/receiveTaskReward/")
                || path.startsWith("/front/member/queryTodayRebate2/")
                || path.startsWith("/front/member/queryDaySignOn/") || path.startsWith("/front/money/daySignOn/")
                || path.startsWith("/front/member/queryDaySignOnRecord/") || path.startsWith("/front/member/cjzp")
                || path.startsWith("/front/member/queryCjzpRecord/") || path.startsWith("/front/money/receiveRedGroup/");
        if (!mine) return null;
        if (account == null) return loggedOut();
        Member m = member(account);
        if (path.startsWith("/front/member/queryTask/")) return PlatformServer.ok(tasks(account, m, r.segment(3)));
        if (path.startsWith("/front/member/receiveTaskReward/")) return claimTask(account, m, r.segment(3), r.segment(4));
        if (path.startsWith("/front/member/queryTodayRebate2/")) return rebatesByKind(r);
        if (path.startsWith("/front/member/queryDaySignOnRecord/")) return PlatformServer.ok(listOf(m.signRecords));
        if (path.startsWith("/front/member/queryDaySignOn/")) return PlatformServer.ok(signState(m));
        if (path.startsWith("/front/money/daySignOn/")) return signOn(account, m);
        if (path.startsWith("/front/member/cjzpNumberOfTimes/")) return PlatformServer.ok(chances(m));
        if (path.startsWith("/front/member/cjzp/")) return draw(account, m);
        if (path.startsWith("/front/member/queryCjzpRecord/")) {
            JsonObject data = chances(m);
            data.add("record", listOf("2".equals(r.query.get("type")) ? draws : m.draws));
            return PlatformServer.ok(data);
        }
        return receiveRedPacket(account, m, r.segment(3));
    }

    // The lucky number: the member's prize (in the main wallet) while its details' luckyStatus is "1"; status "2"
    // receives it into the balance, "1" declines it, and either ends it

    private JsonObject luckyPrize(String account, String currency) {
        boolean open = "1".equals(PlatformServer.text(server.stored(account), "luckyStatus"))
                && (currency.isEmpty() || currency.equals(MoneyRoutes.MAIN));
        return open && seed.getAsJsonObject("lucky").has(account) ? seed.getAsJsonObject("lucky").getAsJsonObject(account) : null;
    }

    private JsonObject lucky(String account, String currency) {
        JsonObject prize = luckyPrize(account, currency);
        JsonObject data = prize == null ? new JsonObject() : prize.deepCopy(); // LuckyNumberResponseBean
        data.addProperty("status", prize == null ? "0" : "1");
        return PlatformServer.ok(data);
    }

    private JsonObject receiveLucky(String account, String status) {
        JsonObject prize = luckyPrize(account, "");
        if (prize == null || !List.of("1", "2").contains(status)) return PlatformServer.error(500, "No lucky number prize to receive");
        if (status.equals("2")) server.move(account, new BigDecimal(PlatformServer.text(prize, "luckyAmount")), "lucky", "Lucky number");
        server.stored(account).addProperty("luckyStatus", "0");
        return PlatformServer.ok(null);
    }

    private static JsonObject loggedOut() {
        return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
    }

    private Member member(String account) {
        return members.computeIfAbsent(account, a -> {
            Member m = new Member();
            m.redPackets = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("redPackets")) {
                JsonObject packet = e.getAsJsonObject().deepCopy();
                String expire = java.time.LocalDateTime.now().withNano(0).plusDays(packet.remove("days").getAsLong())
                        .toString().replace('T', ' ');
                packet.addProperty("expireTime", expire);
                m.redPackets.add(packet);
            }
            return m;
        });
    }

    private static JsonArray listOf(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) list.add(items.get(i)); // newest first
        return list;
    }

    // The promotions hall

    private JsonArray promotions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promotions")) list.add(promotionBean(e.getAsJsonObject()));
        return list;
    }

    /** A promotion as PromotionBean reads it: shown from the first of this month to the end of the year. */
    JsonObject promotionBean(JsonObject seeded) {
        JsonObject bean = seeded.deepCopy();
        LocalDate today = LocalDate.now();
        String start = today.withDayOfMonth(1).toString(), end = today.withDayOfYear(today.lengthOfYear()).toString();
        bean.addProperty("showStartTime", start);
        bean.addProperty("showEndTime", end);
        bean.addProperty("show_start_time", start + " 00:00:00");
        bean.addProperty("show_end_time", end + " 00:00:00");
        bean.addProperty("imgUrl", "");
        bean.addProperty("nightImgUrl", "");
        if (bean.has("h5LinkUrl")) bean.addProperty("h5LinkUrl", server.baseUrl() + bean.get("h5LinkUrl").getAsString());
        for (String pic : new String[] {"backPic", "backNightPic"}) { // the roulette wheel's backgrounds, served by page()
            if (bean.has(pic)) bean.addProperty(pic, server.baseUrl() + bean.get(pic).getAsString());
        }
        return bean;
    }

    private JsonObject promotion(String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (PlatformServer.text(e.getAsJsonObject(), field).equals(value)) {
                return PlatformServer.ok(promotionBean(e.getAsJsonObject()));
            }
        }
        return PlatformServer.error(500, "This promotion has ended");
    }

    /** The page of a promotion with no page of its own in the app (its h5LinkUrl), or the act pop-up's picture. */
    private PlatformServer.Page page(String path) {
        if (path.equals(POP_UP_PICTURE)) return new PlatformServer.Page("image/png", MessageRoutes.picture(0xCB222F));
        if (path.startsWith("/promotion/roulette-")) { // the roulette's backgrounds: day and night
            return new PlatformServer.Page("image/png", MessageRoutes.picture(path.contains("night") ? 0x1A237E : 0xFFD54F));
        }
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (path.equals(PlatformServer.text(p, "h5LinkUrl"))) {
                String html = "<html><body><h1>" + PlatformServer.text(p, "title") + "</h1><p>" + PlatformServer.text(p, "brief")
                        + "</p></body></html>";
                return new PlatformServer.Page("text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    private JsonObject taskCount() {
        JsonObject tasks = seed.getAsJsonObject("tasks");
        String[] names = {"inviteCnt", "newPeopleCnt", "dayCnt", "weekCnt", "passCnt"};
        JsonObject data = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            String type = String.valueOf(i + 1);
            data.addProperty(names[i], tasks.has(type) ? tasks.getAsJsonArray(type).size() : 0);
        }
        return data;
    }

    /**
     * A task's status: "3" received, "1" done and not yet received, "4" still to do. A task is done once the account
     * holds its field (a phone number bound, a WeChat filled in); a parlay task once the account's parlay stakes reach
     * its validAmount.
     */
    private String status(String account, Member m, String type, JsonObject task) {
        if (m.claimedTasks.contains(type + "/" + task.get("id").getAsString())) return "3";
        if (task.has("validAmount")) return parlayStakes(account).compareTo(new BigDecimal(task.get("validAmount").getAsString())) < 0 ? "4" : "1";
        return PlatformServer.text(server.stored(account), task.get("field").getAsString()).isEmpty() ? "4" : "1";
    }

    /** The stakes of the account's parlay bet orders: the seed's and those it placed through FB (two legs or more). */
    private BigDecimal parlayStakes(String account) {
        BigDecimal sum = BigDecimal.ZERO;
        JsonObject orders = seed.getAsJsonObject("orders");
        if (orders.has(account)) {
            for (JsonElement e : orders.getAsJsonArray(account)) {
                JsonObject order = e.getAsJsonObject();
                if ("parlay".equals(order.get("kind").getAsString())) sum = sum.add(new BigDecimal(order.get("stake").getAsString()));
            }
        }
        for (JsonObject order : fb.FbServer.current().orders(account)) {
            if (order.getAsJsonArray("ops").size() > 1) sum = sum.add(order.get("sat").getAsBigDecimal());
        }
        return sum;
    }

    /** The task kinds ("2" newcomer, "3" daily, "4" weekly, "5" parlay) with a task the member reached and has not received. */
    synchronized Set<String> reachedTaskKinds(String account) {
        Set<String> kinds = new java.util.TreeSet<>();
        for (String type : seed.getAsJsonObject("tasks").keySet()) {
            for (JsonElement e : tasksOf(type)) if ("1".equals(status(account, member(account), type, e.getAsJsonObject()))) kinds.add(type);
        }
        return kinds;
    }

    private JsonArray tasksOf(String type) {
        JsonObject tasks = seed.getAsJsonObject("tasks");
        return tasks.has(type) ? tasks.getAsJsonArray(type) : new JsonArray();
    }

    private JsonObject tasks(String account, Member m, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tasksOf(type)) {
            JsonObject task = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("id", task.get("id").getAsString());
            bean.addProperty("taskName", task.get("taskName").getAsString());
            bean.addProperty("name", task.get("taskName").getAsString());
            bean.addProperty("amount", task.get("amount").getAsString());
            bean.addProperty("status", status(account, m, type, task));
            for (String zero : new String[]{"used", "people", "validAmount", "finishAmount", "recharge", "memberMin", "memberMax"}) {
                bean.addProperty(zero, "0");
            }
            bean.addProperty("registerId", "");
            bean.addProperty("gameType", "");
            if (task.has("validAmount")) { // a parlay task, listed under its game kind
                bean.addProperty("validAmount", task.get("validAmount").getAsString());
                bean.addProperty("finishAmount", parlayStakes(account).toPlainString());
                bean.addProperty("gameType", task.get("gameType").getAsString());
                kindOf(list, task).getAsJsonArray("task").add(bean);
                continue;
            }
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("finishAmount", "0");
        data.addProperty("depositToday", "0");
        data.addProperty("depositCnt", 0);
        data.add("list", list);
        return data;
    }

    /** The list's entry of the task's game kind (name, gameType and its task list), added where it has none yet. */
    private static JsonObject kindOf(JsonArray list, JsonObject task) {
        for (JsonElement e : list) {
            if (PlatformServer.text(e.getAsJsonObject(), "gameType").equals(task.get("gameType").getAsString())) return e.getAsJsonObject();
        }
        JsonObject kind = new JsonObject();
        kind.addProperty("name", task.get("name").getAsString());
        kind.addProperty("gameType", task.get("gameType").getAsString());
        kind.add("task", new JsonArray());
        list.add(kind);
        return kind;
    }

    /** Claims one done task of the kind, or every done one for id "all"; each reward once. */
    private JsonObject claimTask(String account, Member m, String type, String id) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : tasksOf(type)) {
            JsonObject task = e.getAsJsonObject();
            if (!"all".equals(id) && !task.get("id").getAsString().equals(id)) continue;
            String status = status(account, m, type, task);
            if (!"all".equals(id) && "3".equals(status)) return PlatformServer.error(500, "This reward has already been received");
            if (!"1".equals(status)) continue;
            BigDecimal amount = new BigDecimal(task.get("amount").getAsString());
            String remark = seed.getAsJsonObject("taskKinds").get(type).getAsString() + ": " + task.get("taskName").getAsString();
            server.move(account, amount, "task", remark);
            m.claimedTasks.add(type + "/" + task.get("id").getAsString());
            JsonObject record = new JsonObject();
            record.addProperty("amount", amount.setScale(2).toPlainString());
            record.addProperty("currencyType", "USDT");
            record.addProperty("remark", remark);
            record.addProperty("createTime", PlatformServer.now());
            m.taskRecords.add(record);
            total = total.add(amount);
        }
        if (total.signum() == 0) return PlatformServer.error(500, "There is no reward to receive");
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("message", "Received " + total.setScale(2).toPlainString() + " USDT");
        return body;
    }

    /**
     * Today's rebate by game kind (RebateParentBean): the rows MoneyRoutes computes from the member's bets, asked of
     * the stand-in as the app asks queryTodayRebate, so that receiving them (MoneyRoutes' receiveRebate) empties both.
     */
    private JsonObject rebatesByKind(PlatformServer.Request r) {
        JsonObject today;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    server.baseUrl() + "/front/member/queryTodayRebate/" + r.segment(3)).openConnection();
            c.setRequestProperty("token", r.header("token"));
            try (java.io.InputStream in = c.getInputStream()) {
                today = JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            return PlatformServer.error(500, "The rebate cannot be reached");
        }
        if (!today.get("data").isJsonArray()) return today;
        Map<String, JsonObject> kinds = new java.util.LinkedHashMap<>();
        for (JsonElement e : today.getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject kind = kinds.computeIfAbsent(PlatformServer.text(row, "gameType"), type -> {
                JsonObject k = new JsonObject();
                k.addProperty("gameType", type);
                k.addProperty("name", PlatformServer.text(row, "showName"));
                k.add("plateformList", new JsonArray());
                return k;
            });
            kind.getAsJsonArray("plateformList").add(row);
        }
        JsonArray list = new JsonArray();
        kinds.values().forEach(list::add);
        return PlatformServer.ok(list);
    }

    // The day sign-in: seven days in a row, then again from day 1; a missed day starts again from day 1

    private JsonObject signTable() {
        JsonObject days = seed.getAsJsonObject("signDays");
        JsonObject time = days.getAsJsonObject("time").deepCopy(), first = days.getAsJsonObject("first").deepCopy(),
                second = days.getAsJsonObject("second").deepCopy();
        JsonArray amounts = days.getAsJsonArray("amounts"), deposits = days.getAsJsonArray("depositAmounts");
        for (int i = 0; i < 7; i++) {
            time.addProperty(String.valueOf(i + 1), "Day " + (i + 1));
            first.addProperty(String.valueOf(i + 1), amounts.get(i).getAsString());
            second.addProperty(String.valueOf(i + 1), deposits.get(i).getAsString());
        }
        time.addProperty("last", "Day 8+");
        first.addProperty("last", amounts.get(6).getAsString());
        second.addProperty("last", deposits.get(6).getAsString());
        JsonArray list = new JsonArray();
        list.add(time);
        list.add(first);
        list.add(second);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** How many days in a row the member signed, up to today (or yesterday when today is not signed yet). */
    private static int streak(Member m) {
        LocalDate day = m.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (m.signDays.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** The days of this round already signed (0..7) and today's day in it (1..7). */
    private static int[] round(Member m) {
        boolean today = m.signDays.contains(LocalDate.now());
        int streak = streak(m);
        int signed = today ? (streak - 1) % 7 + 1 : streak % 7;
        return new int[]{signed, today ? signed : signed + 1};
    }

    private JsonObject signState(Member m) {
        int[] round = round(m);
        JsonArray amounts = seed.getAsJsonObject("signDays").getAsJsonArray("amounts");
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("amount", amounts.get(i).getAsString());
            day.addProperty("oneTwo", "1");
            day.addProperty("status", i < round[0] ? "1" : "0");
            list.add(day);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("nowDay", round[1]);
        data.addProperty("amountOther", "0");
        return data;
    }

    private JsonObject signOn(String account, Member m) {
        if (m.signDays.contains(LocalDate.now())) return PlatformServer.error(500, "You have already signed in today");
        int day = round(m)[1];
        BigDecimal amount = new BigDecimal(seed.getAsJsonObject("signDays").getAsJsonArray("amounts").get(day - 1).getAsString());
        m.signDays.add(LocalDate.now());
        server.move(account, amount, "sign", "Day " + day + " sign-in");
        JsonObject record = new JsonObject();
        record.addProperty("sign_time", PlatformServer.now());
        record.addProperty("one_two", "Day " + day);
        record.addProperty("amount", amount.setScale(2).toPlainString());
        m.signRecords.add(record);
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("message", "Signed in for day " + day + ": +" + amount.setScale(2).toPlainString() + " USDT");
        return body;
    }

    // The lucky roulette: maxTimes draws a day; the prizes come round in the seed's order

    private JsonArray prizes() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("roulette").getAsJsonArray("prizes")) {
            JsonObject prize = new JsonObject();
            prize.addProperty("id", e.getAsJsonObject().get("id").getAsString());
            prize.addProperty("content", e.getAsJsonObject().get("content").getAsString());
            prize.addProperty("img", "");
            list.add(prize);
        }
        return list;
    }

    private static int drawnToday(Member m) {
        String today = LocalDate.now().toString();
        int n = 0;
        for (JsonObject d : m.draws) if (d.get("time").getAsString().startsWith(today)) n++;
        return n;
    }

    private JsonObject chances(Member m) {
        JsonObject roulette = seed.getAsJsonObject("roulette");
        JsonObject data = new JsonObject();
        data.addProperty("limitAmount", roulette.get("limitAmount").getAsString());
        data.addProperty("maxTimes", roulette.get("maxTimes").getAsInt());
        data.addProperty("newcomerCount", roulette.get("newcomerCount").getAsInt());
        data.addProperty("total", roulette.get("maxTimes").getAsInt());
        data.addProperty("used", String.valueOf(drawnToday(m)));
        return data;
    }

    private JsonObject draw(String account, Member m) {
        JsonObject roulette = seed.getAsJsonObject("roulette");
        if (drawnToday(m) >= roulette.get("maxTimes").getAsInt()) return PlatformServer.error(500, "No chances left today");
        JsonArray prizes = roulette.getAsJsonArray("prizes");
        JsonObject prize = prizes.get(m.draws.size() % prizes.size()).getAsJsonObject();
        BigDecimal amount = new BigDecimal(prize.get("amount").getAsString());
        String content = prize.get("content").getAsString();
        if (amount.signum() > 0) server.move(account, amount, "roulette", "Lucky roulette: " + content);
        JsonObject record = new JsonObject();
        record.addProperty("time", PlatformServer.now());
        record.addProperty("account", account);
        record.addProperty("remark", content);
        m.draws.add(record);
        draws.add(record);
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("id", prize.get("id").getAsString());
        body.addProperty("tip", prize.get("tip").getAsString());
        body.addProperty("amount", amount.setScale(2).toPlainString());
        body.addProperty("remark", content);
        body.addProperty("serviceType", "1");
        body.addProperty("flowMultiple", "1");
        body.addProperty("gameName", "");
        return body;
    }

    // The promotion pages: high bonus, the bet-order acts (rescue, parlay, outright), league help and the button template

    private Object pageRoute(PlatformServer.Request r, String account) {
        String path = r.path;
        if (path.startsWith("/notice/queryHighBonus/")) {
            JsonObject body = PlatformServer.ok(seed.getAsJsonObject("highBonus").getAsJsonArray(r.segment(2)).deepCopy());
            body.addProperty("gameName", "Sports");
            return body;
        }
        if (path.equals("/notice/queryHelpAct")) return PlatformServer.ok(seed.getAsJsonObject("helpAct").deepCopy());
        for (String act : new String[]{"chuckAct", "parlayAct", "outrightAct"}) {
            if (path.equals("/notice/query" + Character.toUpperCase(act.charAt(0)) + act.substring(1))) {
                JsonObject data = seed.getAsJsonObject(act).deepCopy();
                data.add("record", account == null ? new JsonArray() : listOf(member(account).actRecords.getOrDefault(act, List.of())));
                return PlatformServer.ok(data);
            }
        }
        boolean mine = path.startsWith("/front/member/applyHighBonus/") || path.endsWith("ActApply")
                || path.startsWith("/front/member/receiveButtonTemplate/")
                || path.startsWith("/front/member/queryButtonTemplateRecord/");
        if (!mine) return null;
        if (account == null) return loggedOut();
        Member m = member(account);
        if (path.startsWith("/front/member/applyHighBonus/")) return applyHighBonus(account, m, r.segment(3), r.segment(4));
        if (path.endsWith("ActApply")) {
            return applyOrder(account, m, r.segment(2).replace("Apply", ""), PlatformServer.text(r.json(), "orderNo"));
        }
        if (path.startsWith("/front/member/receiveButtonTemplate/")) return receiveGift(account, m, r.segment(3));
        JsonObject data = new JsonObject(); // ButtonTemplatebean
        data.add("list", listOf(m.giftRecords.getOrDefault(r.segment(3), List.of())));
        return PlatformServer.ok(data);
    }

    /** A high-bonus tier applied for once a kind: the member's balance must hold its deposit; the bonus is paid. */
    private JsonObject applyHighBonus(String account, Member m, String amount, String type) {
        JsonArray tiers = seed.getAsJsonObject("highBonus").getAsJsonArray(type);
        if (tiers == null) return PlatformServer.error(500, "This promotion has ended");
        for (JsonElement e : tiers) {
            JsonObject tier = e.getAsJsonObject();
            BigDecimal deposit = new BigDecimal(tier.get("depositAmount").getAsString());
            if (amount.isEmpty() || deposit.compareTo(new BigDecimal(amount)) != 0) continue;
            if (m.highBonuses.contains(type)) return PlatformServer.error(500, "You have already applied for this bonus");
            if (server.balance(account).compareTo(deposit) < 0) {
                return PlatformServer.error(500, "Deposit at least " + deposit.toPlainString() + " USDT first");
            }
            BigDecimal bonus = new BigDecimal(tier.get("amount").getAsString());
            server.move(account, bonus, "highBonus", "High bonus: deposit " + deposit.toPlainString());
            m.highBonuses.add(type);
            JsonObject body = PlatformServer.ok(null);
            body.addProperty("message", "Applied: +" + bonus.setScale(2).toPlainString() + " USDT bonus");
            return body;
        }
        return PlatformServer.error(500, "No such bonus tier");
    }

    /**
     * A bet order applied for under an act, once: the rescue fund pays a lost single's tier, the parlay bonus its legs'
     * rate of the stake, the outright bonus the win or lose tier of the stake. The bonus is paid and recorded as passed.
     */
    private JsonObject applyOrder(String account, Member m, String act, String orderNo) {
        JsonObject rules = seed.getAsJsonObject(act);
        if (rules == null) return null;
        JsonObject order = null;
        JsonObject orders = seed.getAsJsonObject("orders");
        if (orders.has(account)) {
            for (JsonElement e : orders.getAsJsonArray(account)) {
                if (e.getAsJsonObject().get("orderNo").getAsString().equalsIgnoreCase(orderNo)) order = e.getAsJsonObject();
            }
        }
        if (order == null) return PlatformServer.error(500, "No bet order " + orderNo);
        if (m.appliedOrders.contains(act + "/" + order.get("orderNo").getAsString())) {
            return PlatformServer.error(500, "This order has already been applied for");
        }
        BigDecimal stake = new BigDecimal(order.get("stake").getAsString());
        boolean won = order.get("won").getAsBoolean();
        String kind = order.get("kind").getAsString();
        BigDecimal bonus = BigDecimal.ZERO;
        for (JsonElement e : rules.getAsJsonArray("list")) {
            JsonObject tier = e.getAsJsonObject();
            switch (act) {
                case "chuckAct":
                    if (!won && "single".equals(kind) && stake.compareTo(new BigDecimal(tier.get("validAmount").getAsString())) >= 0) {
                        bonus = new BigDecimal(tier.get("amount").getAsString());
                    }
                    break;
                case "parlayAct":
                    if ("parlay".equals(kind) && order.get("legs").getAsInt() >= tier.get("legs").getAsInt()
                            && stake.compareTo(new BigDecimal(rules.get("betAmountMin").getAsString())) >= 0) {
                        bonus = stake.multiply(new BigDecimal(tier.get("rate").getAsString())).movePointLeft(2);
                    }
                    break;
                default:
                    String side = won ? "win" : "lose";
                    if ("outright".equals(kind) && stake.compareTo(new BigDecimal(tier.get(side + "Amount").getAsString())) >= 0) {
                        bonus = new BigDecimal(tier.get(side + "Add").getAsString());
                    }
            }
        }
        if (bonus.signum() == 0) return PlatformServer.error(500, "This order does not qualify for this promotion");
        bonus = bonus.setScale(2, java.math.RoundingMode.DOWN);
        server.move(account, bonus, act, act + ": " + order.get("orderNo").getAsString());
        m.appliedOrders.add(act + "/" + order.get("orderNo").getAsString());
        JsonObject record = new JsonObject(); // ChuckActBean.RecordDTO
        record.addProperty("applyDate", PlatformServer.now());
        record.addProperty("applyAmount", bonus.toPlainString());
        record.addProperty("status", "2");
        record.addProperty("currencyType", "USDT");
        m.actRecords.computeIfAbsent(act, a -> new ArrayList<>()).add(record);
        return PlatformServer.ok(null);
    }

    /** The gift of a button-template promotion, once. */
    private JsonObject receiveGift(String account, Member m, String id) {
        JsonObject promotion = null;
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (PlatformServer.text(e.getAsJsonObject(), "id").equals(id) && e.getAsJsonObject().has("gift")) promotion = e.getAsJsonObject();
        }
        if (promotion == null) return PlatformServer.error(500, "This promotion has ended");
        if (m.giftRecords.containsKey(id)) return PlatformServer.error(500, "This gift has already been claimed");
        BigDecimal amount = new BigDecimal(promotion.get("gift").getAsString());
        String remark = PlatformServer.text(promotion, "title");
        server.move(account, amount, "gift", remark);
        JsonObject record = new JsonObject(); // ButtonTemplatebean.ListDTO
        record.addProperty("time", LocalDate.now().toString());
        record.addProperty("remark", remark);
        record.addProperty("amount", amount.setScale(2).toPlainString());
        m.giftRecords.computeIfAbsent(id, i -> new ArrayList<>()).add(record);
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("message", "Claimed +" + amount.setScale(2).toPlainString() + " USDT");
        return body;
    }

    /**
     * The good-luck sheet: the member's invited friends (AgencyRoutes') with their deposits and valid bets against the
     * needs of the promotion whose record it is; tally "1" (the sheet's switch on) those who meet both, "2" all of them.
     */
    private JsonObject treasureRecord(String account, PlatformServer.Request r) {
        JsonObject needs = null;
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().has("depositAmountNeed")) needs = e.getAsJsonObject();
        }
        if (needs == null) return PlatformServer.error(500, "This promotion has ended");
        BigDecimal deposit = new BigDecimal(needs.get("depositAmountNeed").getAsString());
        BigDecimal valid = new BigDecimal(needs.get("validAmountNeed").getAsString());
        AgencyRoutes agency = server.area(AgencyRoutes.class);
        List<JsonObject> rows = new ArrayList<>();
        for (String friend : agency.friends(account)) {
            BigDecimal deposited = agency.sum(friend, "deposit"), bets = agency.sum(friend, "bet");
            if ("1".equals(r.query.get("tally")) && (deposited.compareTo(deposit) < 0 || bets.compareTo(valid) < 0)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", friend);
            row.addProperty("depositAmount", deposited.setScale(2).toPlainString());
            row.addProperty("validAmount", bets.setScale(2).toPlainString());
            rows.add(row);
        }
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.query.getOrDefault("pageSize", "20")));
        JsonObject data = new JsonObject();
        data.addProperty("depositAmountNeed", deposit.toPlainString());
        data.addProperty("validAmountNeed", valid.toPlainString());
        data.addProperty("tallyCount", rows.size());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        data.add("tallyList", list);
        return PlatformServer.ok(data);
    }

    // Red packets: status "1" to receive, "2" received, "3" expired; a group with "left" 0 has handed out all its packets

    private static int countUnclaimed(Member m) {
        int n = 0;
        for (JsonElement e : m.redPackets) if ("1".equals(e.getAsJsonObject().get("status").getAsString())) n++;
        return n;
    }

    private JsonObject receiveRedPacket(String account, Member m, String id) {
        for (JsonElement e : m.redPackets) {
            JsonObject packet = e.getAsJsonObject();
            if (!packet.get("id").getAsString().equals(id)) continue;
            switch (packet.get("status").getAsString()) {
                case "1": {
                    if (packet.has("left") && packet.get("left").getAsInt() <= 0) {
                        return PlatformServer.error(500, "All the packets of this group have been taken");
                    }
                    server.move(account, new BigDecimal(packet.get("amount").getAsString()), "redPacket",
                            packet.get("describe").getAsString());
                    packet.addProperty("status", "2");
                    packet.addProperty("isExpireSoon", "0");
                    return PlatformServer.ok(null);
                }
                case "3":
                    return PlatformServer.error(500, "This red packet has expired");
                default:
                    return PlatformServer.error(500, "This red packet has already been received");
            }
        }
        return PlatformServer.error(500, "This red packet is empty");
    }
}
