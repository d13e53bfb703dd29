// The platform stand-in's routes for the promotions hall, the promotion pages, red packets and the pop-ups after log in
// (see PlatformServer). It keeps a small seed of promotions, tasks, sign-in days, roulette prizes, red packet groups and
// rebates, and per account what was claimed, signed and drawn; each reward goes to the balance through server.move. The
// pop-ups after log in show only what a test gave the member through popUp(): a member with none sees none.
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
              "activityType": "1", "activity_type": "1", "isWordAct": "1", "linkType": "3"},
            {"id": "13", "title": "Cup week", "brief": "The week's matches with boosted odds", "routeUrl": "/cup-week",
              "activityType": "1", "activity_type": "1", "isWordAct": "1", "linkType": "1", "h5LinkUrl": "/promotion/cup-week"},
            {"id": "14", "title": "Weekend gift", "brief": "A gift for every weekend deposit", "routeUrl": "/template/14",
              "activityType": "3", "activity_type": "3", "isWordAct": "1", "linkType": "3", "h5_info_url": "", "night_h5_info_url": ""}],
          "kinds": [{"label": "Limited time", "value": "1"}, {"label": "Daily", "value": "3"}],
          "tasks": {"2": [
            {"id": "6", "taskName": "Fill in your WeChat", "amount": "8", "field": "vx"},
            {"id": "5", "taskName": "Bind your phone number", "amount": "10", "field": "phone"}]},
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
            {"id": "3", "describe": "Spring red packet", "amount": "2.00", "status": "3", "isExpireSoon": "0", "days": -1}],
          "rebates": [{"gameType": "2", "name": "Slots", "plateformList": [{"shortName": "Slot Hall", "showName": "Slot Hall",
            "gameType": "2", "validAmount": "250.00", "rebate": "1", "rebateAmount": "2.50", "receiveValidAmount": "0",
            "noValidAmount": "0", "amount": "0", "currencyType": "USDT"}]}]
        }""";

    private static final Map<PlatformServer, PromotionRoutes> AREAS = new WeakHashMap<>();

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
        JsonArray rebates;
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
        bean.addProperty("imageDaytime", "");
        bean.addProperty("imageNight", "");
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
            case "GET /front/member/queryContinueDeposit": { // no continued-deposit offer is held for anyone
                if (account == null) return loggedOut();
                JsonObject data = new JsonObject();
                data.addProperty("isAlert", "0");
                return PlatformServer.ok(data);
            }
            case "GET /notice/queryMemberNoticeList/5": // the notice pop-up: only a member given notices is answered here
                if (account == null || member(account).notices.isEmpty()) return null;
                return PlatformServer.ok(member(account).notices);
            default:
        }
        if (path.startsWith("/promotion/")) return page(path);
        if (path.startsWith("/notice/queryBannerList/")) return PlatformServer.ok(promotions());
        if (path.startsWith("/notice/queryBannerById/")) return promotion("id", r.segment(2));
        if (path.startsWith("/notice/queryDaySignOn/daySignOn/")) return PlatformServer.ok(signTable());
        if (path.startsWith("/front/member/cjzpItems/")) return PlatformServer.ok(prizes());
        boolean mine = path.startsWith("/front/member/queryTask/") || path.startsWith("/front/member/receiveTaskReward/")
                || path.startsWith("/front/member/queryTodayRebate") || path.startsWith("/front/member/receiveRebate/")
                || path.startsWith("/front/member/queryDaySignOn/") || path.startsWith("/front/money/daySignOn/")
                || path.startsWith("/front/member/queryDaySignOnRecord/") || path.startsWith("/front/member/cjzp")
                || path.startsWith("/front/member/queryCjzpRecord/") || path.startsWith("/front/money/receiveRedGroup/");
        if (!mine) return null;
        if (account == null) return loggedOut();
        Member m = member(account);
        if (path.startsWith("/front/member/queryTask/")) return PlatformServer.ok(tasks(account, m, r.segment(3)));
        if (path.startsWith("/front/member/receiveTaskReward/")) return claimTask(account, m, r.segment(3), r.segment(4));
        if (path.startsWith("/front/member/queryTodayRebate2/")) return PlatformServer.ok(m.rebates);
        if (path.startsWith("/front/member/queryTodayRebate/")) return PlatformServer.ok(rebateRows(m, "0"));
        if (path.startsWith("/front/member/receiveRebate/")) return claimRebate(account, m, r.segment(3));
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
        return receiveRedPacket(account, m, r.segment(2));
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
            m.rebates = seed.getAsJsonArray("rebates").deepCopy();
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
    private JsonObject promotionBean(JsonObject seeded) {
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

    /** The page of a promotion with no page of its own in the app (its h5LinkUrl). */
    private PlatformServer.Page page(String path) {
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
     * holds its field (a phone number bound, a WeChat filled in).
     */
    private String status(String account, Member m, String type, JsonObject task) {
        if (m.claimedTasks.contains(type + "/" + task.get("id").getAsString())) return "3";
        return PlatformServer.text(server.stored(account), task.get("field").getAsString()).isEmpty() ? "4" : "1";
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
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("finishAmount", "0");
        data.addProperty("depositToday", "0");
        data.addProperty("depositCnt", 0);
        data.add("list", list);
        return data;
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

    /** The rebate rows of a game kind ("0" for all kinds). */
    private static JsonArray rebateRows(Member m, String gameType) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : m.rebates) {
            JsonObject kind = e.getAsJsonObject();
            if ("0".equals(gameType) || kind.get("gameType").getAsString().equals(gameType)) {
                for (JsonElement row : kind.getAsJsonArray("plateformList")) rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject claimRebate(String account, Member m, String gameType) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : rebateRows(m, gameType)) {
            JsonObject row = e.getAsJsonObject();
            BigDecimal amount = new BigDecimal(row.get("rebateAmount").getAsString());
            if (amount.signum() <= 0) continue;
            server.move(account, amount, "rebate", "Rebate: " + row.get("shortName").getAsString());
            row.addProperty("receiveValidAmount", row.get("validAmount").getAsString());
            row.addProperty("rebateAmount", "0");
            total = total.add(amount);
        }
        if (total.signum() == 0) return PlatformServer.error(500, "There is no rebate to receive");
        return PlatformServer.ok(null);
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

    // Red packets: status "1" to receive, "2" received, "3" expired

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
