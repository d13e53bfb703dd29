// The platform stand-in's routes for inviting friends, the share link and the business-agency centre (see PlatformServer).
// It keeps who invited whom (it reads the invite code of each registration as the app sends it; an account a member
// opens, agentRegisterMember, is registered with the member's code), the brokerage each
// member has received, the cooperation applications, each agent's help deposits and bonuses and its members' line and
// level change applications (under review). An agent's reports (the month chart, the member statement, bet details, the
// business-agent statement's pages) are computed from its members' movements. An account's friends
// (or, for an agent, its members) are the accounts registered with its invite code; their deposits and bets are the
// balance movements the stand-in records for them (kinds "deposit"/"recharge" and "bet"), and the brokerage is
// RATE of their bets. Seed: the agent agent01 (password agent123, funds password 123456) with the members member01
// and member02, each with a deposit and bets; player01 has applied for nothing. An application is decided by the
// platform's back office: here POST /stand-in/agent/decide {"account": .., "approve": true|false}, a test's call.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AgencyRoutes implements PlatformServer.Area {
    /** Brokerage: this share of a friend's valid bets. */
    private static final BigDecimal RATE = new BigDecimal("0.01");
    /** A member counts as valid in the agency home once its bets reach this in the period. */
    private static final String VALID_BET = "50";

    /** Cooperation states as queryIsCooperate answers them: none, pending, approved (an agent), refused, cancelled. */
    private static final String NONE = "0", PENDING = "1", AGENT = "2", REFUSED = "3", CANCELLED = "4";

    private final PlatformServer server;
    /** Each account registered with an invite code, in order, and the account that code belongs to. */
    private final Map<String, String> inviter = new ConcurrentHashMap<>();
    private final Map<String, String> cooperation = new ConcurrentHashMap<>();
    /** Each account's received brokerage, oldest first. */
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    /** Each agent's help deposits and bonuses, oldest first. */
    private final Map<String, List<JsonObject>> deposits = new ConcurrentHashMap<>(), bonuses = new ConcurrentHashMap<>();
    private final List<String> registered = new ArrayList<>();
    /** Each agent's applications to move a member to another line, or to change a member's level, oldest first. */
    private final Map<String, List<JsonObject>> lineChanges = new ConcurrentHashMap<>(), levelChanges = new ConcurrentHashMap<>();

    AgencyRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public void reset() {
        inviter.clear();
        cooperation.clear();
        received.clear();
        deposits.clear();
        bonuses.clear();
        lineChanges.clear();
        levelChanges.clear();
        synchronized (registered) {
            registered.clear();
        }
        // the Me tab shows the business-cooperation row
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("showCooperate", "1");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        // the seed agent and its members register as the app does, by the agent's invite code
        register("agent01", md5("agent123"), "");
        server.stored("agent01").addProperty("tradePassword", md5("123456"));
        cooperation.put("agent01", AGENT);
        server.move("agent01", new BigDecimal("1000"), "deposit", "Deposit");
        String code = PlatformServer.text(server.stored("agent01"), "inviteCode");
        String[][] members = {{"member01", "300", "120", "80"}, {"member02", "200", "60", ""}};
        for (String[] m : members) {
            register(m[0], md5("member123"), code);
            server.move(m[0], new BigDecimal(m[1]), "deposit", "Deposit");
            for (int i = 2; i < m.length; i++) {
                if (!m[i].isEmpty()) server.move(m[0], new BigDecimal(m[i]).negate(), "bet", "Sports bet");
            }
        }
    }

    @Override
    public Object route(PlatformServer.Request r) {
        if (r.route.equals("POST /front/member/registerMember")) {
            watchRegistration(r.json());
            return null; // PlatformServer registers the account
        }
        if (r.route.equals("POST /stand-in/agent/decide")) return decide(r.json());
        if (r.route.equals("GET /notice/queryThreeGameTypeList")) return PlatformServer.ok(gameTypes());
        if (!r.path.startsWith("/front/member/") && !r.path.startsWith("/front/agent/")) return null;
        String name = r.segment(2);
        String account = server.account(r.header("token"));
        boolean known = switch (name) {
            case "queryShareGame", "queryAgentPop", "queryTodayBrokerage", "receiveTodayBrokerage", "queryBrokerage",
                    "queryBrokerageList", "queryBrokerageSub", "queryMyFriend", "queryMyFriendSub", "queryMyDataSub",
                    "queryMyGiftAmount", "queryMyChildTeamAmount", "queryMyChild", "queryMyChildAmount", "queryValidAmount",
                    "queryIsCooperate", "cooperateApplyNew", "CancelCooperateApplyNew", "currentMonthData",
                    "queryPrincipalBalance", "agentDeposit", "agentBonus", "agentDepositRecord", "agentBonusRecord",
                    "MemberList", "agentMember", "gameReport", "userFund", "indexReport", "agentChlidReport",
                    "GameReportDetail", "changeLine", "changeLeve", "changeLineLogsList", "changeLeveList",
                    "monthChangeLineRecord", "monthchangeLeveRecord", "queryCooperateBrokerage", "queryCooperateIntro",
                    "queryCooperateOperate", "queryCooperateRealTime", "queryCooperateSub", "queryCooperateSubGame",
                    "queryCooperateSubGameInfo", "queryCooperateSubInfo", "queryDepositDrawReport", "queryRebateReport",
                    "queryTeamReport", "agentRegisterMember", "queryChildAmountList" -> true;
            default -> false;
        };
        if (!known) return null;
        if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
        JsonObject body = r.json();
        switch (name) {
            case "queryShareGame":
                return shareGame();
            case "queryAgentPop":
                return PlatformServer.ok(agentPop(account));
            case "queryTodayBrokerage": {
                JsonObject data = new JsonObject();
                BigDecimal due = due(account);
                data.addProperty("brokerageOwn", money(due));
                data.addProperty("status", due.signum() > 0 ? "1" : "0");
                return PlatformServer.ok(data);
            }
            case "receiveTodayBrokerage":
                return receive(account);
            case "queryBrokerage":
                return PlatformServer.ok(levels());
            case "queryBrokerageList": {
                JsonArray list = new JsonArray();
                for (JsonObject got : received.getOrDefault(account, List.of())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("time", PlatformServer.text(got, "stateDate"));
                    row.addProperty("amount", PlatformServer.text(got, "brokerageAmount"));
                    list.add(row);
                }
                return PlatformServer.ok(list);
            }
            case "queryBrokerageSub": {
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonObject got : received.getOrDefault(account, List.of())) {
                    String from = PlatformServer.text(body, "startTime"), to = PlatformServer.text(body, "endTime");
                    if (within(PlatformServer.text(got, "stateDate"), from, to)) list.add(got);
                }
                data.add("list", page(list, body));
                return PlatformServer.ok(data);
            }
            case "queryMyFriendSub":
                return PlatformServer.ok(friendSub(account, body));
            case "queryMyDataSub": { // the friends' figures of the day asked (none: today)
                JsonObject data = new JsonObject();
                String day = PlatformServer.text(body, "day");
                if (day.isEmpty()) day = java.time.LocalDate.now().toString();
                BigDecimal bets = BigDecimal.ZERO;
                int depositors = 0, registrations = 0;
                for (String f : friends(account)) {
                    Figures figures = figures(f, day, day);
                    bets = bets.add(figures.bets);
                    if (figures.depositCnt > 0) depositors++;
                    if (figures.registered) registrations++;
                }
                data.addProperty("betAmount", money(bets));
                data.addProperty("brokerageAmount", money(bets.multiply(RATE)));
                data.addProperty("depositCnt", String.valueOf(depositors));
                data.addProperty("registerCnt", String.valueOf(registrations));
                return PlatformServer.ok(data);
            }
            case "queryMyFriend":
            case "queryMyChild":
            case "queryMyChildAmount":
            case "queryMyChildTeamAmount":
            case "queryMyGiftAmount":
                return PlatformServer.ok(players(account, name, body));
            case "queryValidAmount": { // queryValidAmount/{todayType}/{currencyType}: "1" today, "2" yesterday
                String[] days = period("2".equals(r.segment(3)) ? "2" : "1");
                BigDecimal bets = BigDecimal.ZERO;
                for (String f : friends(account)) bets = bets.add(figures(f, days[0], days[1]).bets);
                JsonArray list = new JsonArray();
                for (JsonElement each : gameTypes()) {
                    JsonObject type = each.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    boolean sports = "1".equals(PlatformServer.text(type, "gameType"));
                    row.addProperty("gameType", PlatformServer.text(type, "gameType"));
                    row.addProperty("showName", PlatformServer.text(type, "name"));
                    row.addProperty("childAmount", money(sports ? bets : BigDecimal.ZERO));
                    row.addProperty("teamAmount", money(sports ? bets : BigDecimal.ZERO));
                    row.addProperty("agentAmount", "0.00");
                    list.add(row);
                }
                return PlatformServer.ok(list);
            }
            case "queryIsCooperate": {
                JsonObject data = new JsonObject();
                String state = cooperation.getOrDefault(account, NONE);
                data.addProperty("isCooperate", AGENT.equals(state) ? "0" : "1"); // "1": the application screens
                data.addProperty("cooperateStatus", state);
                data.addProperty("eMail", "business@127.0.0.1");
                data.addProperty("telegarm", "business_desk");
                return PlatformServer.ok(data);
            }
            case "cooperateApplyNew": {
                String state = cooperation.getOrDefault(account, NONE);
                if (PENDING.equals(state)) return PlatformServer.error(500, "Your application is already being reviewed");
                if (AGENT.equals(state)) return PlatformServer.error(500, "You are already an agent");
                cooperation.put(account, PENDING);
                return PlatformServer.ok(null);
            }
            case "CancelCooperateApplyNew": {
                if (!PENDING.equals(cooperation.get(account))) return PlatformServer.error(500, "No application to cancel");
                cooperation.put(account, CANCELLED);
                return PlatformServer.ok(null);
            }
            case "queryDepositDrawReport": // {type}/{currencyType}: a row per day of the period with the members' deposits and withdrawals
            case "queryRebateReport": { // the same days with the rebates paid to the members
                if (!AGENT.equals(cooperation.get(account))) return PlatformServer.error(500, "You are not an agent");
                String[] days = period(r.segment(3));
                JsonArray list = new JsonArray();
                for (java.time.LocalDate d = java.time.LocalDate.parse(days[1]); !d.isBefore(java.time.LocalDate.parse(days[0])); d = d.minusDays(1)) {
                    String day = d.toString();
                    int depositors = 0, drawers = 0, rebated = 0;
                    BigDecimal deposited = BigDecimal.ZERO, drawn = BigDecimal.ZERO, rebates = BigDecimal.ZERO;
                    for (String member : friends(account)) {
                        Figures f = figures(member, day, day);
                        if (f.depositCnt > 0) depositors++;
                        if (f.drawCnt > 0) drawers++;
                        deposited = deposited.add(f.deposits);
                        drawn = drawn.add(f.draws);
                        BigDecimal rebate = BigDecimal.ZERO;
                        for (JsonObject m : server.movements(member)) {
                            if (PlatformServer.text(m, "kind").toLowerCase().contains("rebate") && within(PlatformServer.text(m, "time"), day, day)) {
                                rebate = rebate.add(new BigDecimal(PlatformServer.text(m, "amount")));
                            }
                        }
                        if (rebate.signum() > 0) rebated++;
                        rebates = rebates.add(rebate);
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("stateDate", day);
                    if (name.equals("queryRebateReport")) {
                        if (rebated == 0) continue;
                        row.addProperty("rebate", money(rebates));
                        row.addProperty("memberCnt", String.valueOf(rebated));
                    } else {
                        if (depositors + drawers == 0) continue;
                        row.addProperty("depositAmount", money(deposited));
                        row.addProperty("drawAmount", money(drawn));
                        row.addProperty("depositCnt", String.valueOf(depositors));
                        row.addProperty("drawCnt", String.valueOf(drawers));
                    }
                    list.add(row);
                }
                return PlatformServer.ok(list);
            }
            case "agentRegisterMember": { // an account the member opens: registered with its invite code, as its friend
                String member = PlatformServer.text(body, "addMemberAccount"), password = PlatformServer.text(body, "password");
                if (member.isEmpty() || password.isEmpty()) return PlatformServer.error(500, "Account and password are required");
                if (server.stored(member) != null) return PlatformServer.error(500, "This account already exists");
                register(member, password, PlatformServer.text(server.stored(account), "inviteCode"));
                inviter.put(member, account);
                return PlatformServer.ok(null);
            }
            case "queryChildAmountList": { // brokerageType "1": each friend's valid bets; else each friend's own friends'
                String[] days = period("2".equals(PlatformServer.text(body, "todayType")) ? "2" : "1");
                String currency = PlatformServer.text(body, "currencyType");
                boolean held = "1".equals(PlatformServer.text(body, "gameType")) // the bets are sports, in the main wallet
                        && (currency.isEmpty() || currency.equals(MoneyRoutes.MAIN));
                boolean direct = "1".equals(PlatformServer.text(body, "brokerageType"));
                JsonArray list = new JsonArray();
                for (String f : friends(account)) {
                    List<String> counted = direct ? List.of(f) : friends(f);
                    if (counted.isEmpty()) continue;
                    BigDecimal bets = BigDecimal.ZERO;
                    for (String c : counted) if (held) bets = bets.add(figures(c, days[0], days[1]).bets);
                    JsonObject row = new JsonObject();
                    row.addProperty("account", f);
                    row.addProperty("validAmount", money(bets));
                    list.add(row);
                }
                return PlatformServer.ok(page(list, body));
            }
            case "queryTeamReport": { // agentType "1": the members, "2": those of them who are agents; with their result over the period
                if (!AGENT.equals(cooperation.get(account))) return PlatformServer.error(500, "You are not an agent");
                boolean agents = "2".equals(PlatformServer.text(body, "agentType"));
                String[] days = period(PlatformServer.text(body, "type"));
                JsonArray list = new JsonArray();
                for (String member : friends(account)) {
                    if (agents != AGENT.equals(cooperation.get(member))) continue;
                    Figures f = figures(member, days[0], days[1]);
                    JsonObject row = new JsonObject();
                    row.addProperty("inviteCode", PlatformServer.text(server.stored(member), "inviteCode"));
                    row.addProperty("memberCnt", String.valueOf(friends(member).size()));
                    row.addProperty("realAmount", money(f.result()));
                    row.addProperty("netProfit", money(f.result().subtract(f.bonuses)));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", page(list, body));
                return PlatformServer.ok(data);
            }
            default:
                if (name.startsWith("queryCooperate") && AGENT.equals(cooperation.get(account))) return cooperate(account, name, r);
                return agent(account, name, body);
        }
    }

    // --- Who invited whom, bets and brokerage

    /** Notes the inviter of an account about to be registered by PlatformServer (a new name with a known code). */
    private void watchRegistration(JsonObject bean) {
        String account = PlatformServer.text(bean, "1".equals(PlatformServer.text(bean, "registerType")) ? "memberAccount" : "phone");
        String code = PlatformServer.text(bean, "inviteCode");
        if (account.isEmpty() || server.stored(account) != null) return;
        synchronized (registered) {
            registered.add(account);
            if (code.isEmpty()) return;
            for (String other : registered) {
                JsonObject stored = server.stored(other);
                if (stored != null && code.equals(PlatformServer.text(stored, "inviteCode"))) inviter.put(account, other);
            }
            if (!inviter.containsKey(account) && code.equals(PlatformServer.text(server.stored("player01"), "inviteCode"))) {
                inviter.put(account, "player01");
            }
        }
    }

    /** The accounts registered with the account's invite code, in the order they registered. */
    List<String> friends(String account) {
        List<String> out = new ArrayList<>();
        synchronized (registered) {
            for (String a : registered) {
                if (account.equals(inviter.get(a)) && server.stored(a) != null) out.add(a);
            }
        }
        return out;
    }

    /** The total (as a positive amount) of the account's movements of a kind: "bet" or "deposit" (also recharges). */
    BigDecimal sum(String account, String kind) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject m : server.movements(account)) {
            String k = PlatformServer.text(m, "kind").toLowerCase();
            boolean match = kind.equals("bet") ? k.contains("bet") : k.contains("deposit") || k.contains("recharge");
            if (match) total = total.add(new BigDecimal(PlatformServer.text(m, "amount")).abs());
        }
        return total;
    }

    private int count(String account, String kind) {
        int n = 0;
        for (JsonObject m : server.movements(account)) {
            if (PlatformServer.text(m, "kind").toLowerCase().contains(kind)) n++;
        }
        return n;
    }

    /** The brokerage earned from the friends' bets so far. */
    private BigDecimal earned(String account) {
        BigDecimal bets = BigDecimal.ZERO;
        for (String f : friends(account)) bets = bets.add(sum(f, "bet"));
        return bets.multiply(RATE).setScale(2, RoundingMode.DOWN);
    }

    private BigDecimal receivedTotal(String account) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject got : received.getOrDefault(account, List.of())) {
            total = total.add(new BigDecimal(PlatformServer.text(got, "brokerageAmount")));
        }
        return total;
    }

    /** The brokerage not yet received. */
    private BigDecimal due(String account) {
        return earned(account).subtract(receivedTotal(account)).max(BigDecimal.ZERO);
    }

    private synchronized JsonObject receive(String account) {
        BigDecimal due = due(account);
        if (due.signum() <= 0) return PlatformServer.error(500, "No brokerage to receive");
        server.move(account, due, "brokerage", "Brokerage received");
        JsonObject got = new JsonObject();
        got.addProperty("brokerageAmount", money(due));
        BigDecimal bets = BigDecimal.ZERO;
        for (String f : friends(account)) bets = bets.add(sum(f, "bet"));
        got.addProperty("betAmount", money(bets));
        got.addProperty("rate", RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        got.addProperty("stateDate", PlatformServer.now());
        received.computeIfAbsent(account, a -> new ArrayList<>()).add(got);
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("message", "Received " + money(due));
        body.addProperty("msg", "Received " + money(due));
        return body;
    }

    private static JsonArray gameTypes() {
        JsonArray list = new JsonArray();
        JsonObject sports = new JsonObject();
        sports.addProperty("gameType", "1");
        sports.addProperty("name", "Sports");
        list.add(sports);
        return list;
    }

    private static JsonArray levels() {
        JsonArray list = new JsonArray();
        JsonObject level = new JsonObject();
        level.addProperty("level", "1");
        String perTenThousand = RATE.movePointRight(4).stripTrailingZeros().toPlainString(); // the brokerage of each 10000 bet
        level.addProperty("money", perTenThousand);
        level.addProperty("revealMoney", perTenThousand);
        level.addProperty("rate", RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        level.addProperty("brokerage", "0"); // the level's bets from
        list.add(level);
        return list;
    }

    private JsonObject friendSub(String account, JsonObject body) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        String only = PlatformServer.text(body, "childAccount");
        BigDecimal all = BigDecimal.ZERO;
        for (String f : friends(account)) {
            BigDecimal bets = sum(f, "bet");
            all = all.add(bets);
            if (!only.isEmpty() && !f.contains(only)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("account", f);
            row.addProperty("betAmount", money(bets));
            row.addProperty("brokerageAmount", money(bets.multiply(RATE)));
            list.add(row);
        }
        data.add("list", page(list, body));
        data.addProperty("betAmountAll", money(all));
        data.addProperty("rate", RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        data.addProperty("todayBrokerageAmount", money(due(account)));
        return data;
    }

    /** The MyPlayerWrapperBean lists: the friends (with their first deposit, deposits and bets), the gifts, the team. */
    private JsonObject players(String account, String name, JsonObject body) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        String only = PlatformServer.text(body, "childAccount");
        List<String> friends = friends(account);
        int today = 0;
        for (String f : friends) {
            JsonObject stored = server.stored(f);
            if (PlatformServer.text(stored, "createTime").startsWith(PlatformServer.now().substring(0, 10))) today++;
        }
        if (name.equals("queryMyGiftAmount")) {
            for (JsonObject got : received.getOrDefault(account, List.of())) {
                JsonObject row = new JsonObject();
                row.addProperty("date", PlatformServer.text(got, "stateDate"));
                row.addProperty("remark", "Brokerage");
                row.addProperty("amount", PlatformServer.text(got, "brokerageAmount"));
                list.add(row);
            }
        } else {
            for (String f : friends) {
                if (!only.isEmpty() && !f.contains(only)) continue;
                JsonObject row = new JsonObject();
                BigDecimal bets = sum(f, "bet");
                BigDecimal first = BigDecimal.ZERO;
                for (JsonObject m : server.movements(f)) {
                    String k = PlatformServer.text(m, "kind").toLowerCase();
                    if (k.contains("deposit") || k.contains("recharge")) {
                        first = new BigDecimal(PlatformServer.text(m, "amount"));
                        break;
                    }
                }
                row.addProperty("account", f);
                row.addProperty("date", PlatformServer.text(server.stored(f), "createTime"));
                row.addProperty("teamNum", String.valueOf(friends(f).size()));
                row.addProperty("validAmount", money(bets));
                row.addProperty("betAmount", money(bets));
                row.addProperty("fristAmount", money(first));
                row.addProperty("depositAmount", money(sum(f, "deposit")));
                row.addProperty("amount", money(sum(f, "deposit")));
                row.addProperty("teamAmount", money(sum(f, "deposit")));
                row.addProperty("remark", bets.signum() > 0 ? "Valid member" : "Invalid member");
                list.add(row);
            }
        }
        data.add("list", page(list, body));
        data.addProperty("teamTo", String.valueOf(today));
        data.addProperty("teamAll", String.valueOf(friends.size()));
        return data;
    }

    /** The invite page's numbers (MyAgentBean) and the account's share links. */
    private JsonObject agentPop(String account) {
        JsonObject data = new JsonObject();
        List<String> friends = friends(account);
        String day = PlatformServer.now().substring(0, 10);
        int today = 0, activeToday = 0;
        BigDecimal bets = BigDecimal.ZERO, depositToday = BigDecimal.ZERO, depositMonth = BigDecimal.ZERO;
        for (String f : friends) {
            if (PlatformServer.text(server.stored(f), "createTime").startsWith(day)) today++;
            bets = bets.add(sum(f, "bet"));
            if (count(f, "bet") > 0) activeToday++;
            for (JsonObject m : server.movements(f)) {
                String k = PlatformServer.text(m, "kind").toLowerCase();
                if (!k.contains("deposit") && !k.contains("recharge")) continue;
                BigDecimal amount = new BigDecimal(PlatformServer.text(m, "amount"));
                if (PlatformServer.text(m, "time").startsWith(day)) depositToday = depositToday.add(amount);
                if (PlatformServer.text(m, "time").startsWith(day.substring(0, 7))) depositMonth = depositMonth.add(amount);
            }
        }
        String code = PlatformServer.text(server.stored(account), "inviteCode");
        data.addProperty("account", account);
        data.addProperty("inviteCode", code);
        data.addProperty("ownNum", String.valueOf(friends.size()));
        data.addProperty("toOwnNum", String.valueOf(today));
        data.addProperty("teamNum", String.valueOf(friends.size()));
        data.addProperty("toTeamNum", String.valueOf(today));
        data.addProperty("validAmountChild", money(bets));
        data.addProperty("validAmountTeam", money(bets));
        data.addProperty("validAmountAgent", "0.00");
        data.addProperty("brokerageOwn", money(due(account)));
        data.addProperty("brokerageAll", money(earned(account)));
        data.addProperty("yeBrokerage", "0.00");
        data.addProperty("todayDeposit", money(depositToday));
        data.addProperty("thisMonthDeposit", money(depositMonth));
        data.addProperty("headTodayActive", String.valueOf(activeToday));
        data.addProperty("headMonthActive", String.valueOf(activeToday));
        data.addProperty("headThisMonth", money(depositMonth));
        data.addProperty("popUrl", link("/#/register", code));
        data.addProperty("popUrlRegister", link("/#/register", code));
        data.addProperty("popUrlDownload", link("/#/download", code));
        data.addProperty("popUrlHomeH5", link("/#/home", code));
        return data;
    }

    private String link(String route, String code) {
        return server.baseUrl() + route + "?key=" + code;
    }

    /** The share entries (each with a route that already has a query, as the app appends "&key=") and platforms. */
    private JsonObject shareGame() {
        JsonArray data = new JsonArray();
        String[][] entries = {{"Sports", "/#/register?gameType=1"}, {"Casino", "/#/register?gameType=2"}};
        for (String[] e : entries) {
            JsonObject row = new JsonObject();
            row.addProperty("name", e[0]);
            row.addProperty("route", e[1]);
            row.addProperty("imgUrl", "");
            row.addProperty("totalCnt", "0");
            row.addProperty("copywriter", "Join me on " + e[0]);
            data.add(row);
        }
        JsonObject body = PlatformServer.ok(data);
        body.addProperty("promoteDomains", server.baseUrl());
        JsonArray icons = new JsonArray();
        JsonObject telegram = new JsonObject();
        telegram.addProperty("name", "Telegram");
        telegram.addProperty("type", "4");
        icons.add(telegram);
        body.add("shareIconList", icons);
        return body;
    }

    // --- Cooperation applications and the agent's centre

    /** The back office's decision on a pending application. */
    private JsonObject decide(JsonObject bean) {
        String account = PlatformServer.text(bean, "account");
        if (!PENDING.equals(cooperation.get(account))) return PlatformServer.error(500, "No pending application");
        cooperation.put(account, bean.has("approve") && bean.get("approve").getAsBoolean() ? AGENT : REFUSED);
        return PlatformServer.ok(null);
    }

    private JsonObject agent(String account, String name, JsonObject body) {
        if (name.equals("queryPrincipalBalance")) {
            JsonArray list = new JsonArray();
            JsonObject coin = new JsonObject();
            coin.addProperty("name", "USDT");
            coin.addProperty("showName", "USDT");
            coin.addProperty("balance", money(server.balance(account)));
            coin.addProperty("toFixed", 2);
            list.add(coin);
            return PlatformServer.ok(list);
        }
        if (!AGENT.equals(cooperation.get(account))) return PlatformServer.error(500, "You are not an agent");
        switch (name) {
            case "currentMonthData":
                return PlatformServer.ok(monthData(account, body));
            case "agentDeposit":
            case "agentBonus":
                return give(account, name, body);
            case "agentDepositRecord":
            case "agentBonusRecord": {
                JsonArray list = new JsonArray();
                String only = PlatformServer.text(body, "name");
                for (JsonObject row : (name.equals("agentDepositRecord") ? deposits : bonuses).getOrDefault(account, List.of())) {
                    if (only.isEmpty() || PlatformServer.text(row, "user").contains(only)) list.add(row);
                }
                return PlatformServer.ok(userPage(page(list, body), list.size()));
            }
            case "userFund": {
                JsonArray list = new JsonArray();
                String only = PlatformServer.text(body, "name");
                for (String member : friends(account)) {
                    if (!only.isEmpty() && !member.contains(only)) continue;
                    for (JsonObject m : server.movements(member)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("account", member);
                        row.addProperty("money", PlatformServer.text(m, "amount"));
                        row.addProperty("created_at", PlatformServer.text(m, "time"));
                        row.addProperty("actname", PlatformServer.text(m, "remark"));
                        list.add(row);
                    }
                }
                return PlatformServer.ok(userPage(page(list, body), list.size()));
            }
            case "gameReport": {
                JsonArray list = new JsonArray();
                String only = PlatformServer.text(body, "name");
                BigDecimal bets = BigDecimal.ZERO;
                int n = 0;
                for (String member : friends(account)) {
                    if (!only.isEmpty() && !member.contains(only)) continue;
                    bets = bets.add(sum(member, "bet"));
                    n += count(member, "bet");
                }
                JsonObject row = new JsonObject();
                row.addProperty("name", "Sports");
                row.addProperty("serviceType", "sports");
                row.addProperty("number", String.valueOf(n));
                row.addProperty("beat_money", money(bets));
                row.addProperty("validAmount", money(bets));
                row.addProperty("realAmount", money(bets.negate()));
                list.add(row);
                return PlatformServer.ok(list);
            }
            case "agentMember":
                return member(account, body);
            case "indexReport":
                return PlatformServer.ok(indexReport(account, PlatformServer.text(body, "Month")));
            case "agentChlidReport":
                return PlatformServer.ok(childReport(account, body));
            case "GameReportDetail":
                return PlatformServer.ok(betDetails(account, body));
            case "changeLine":
            case "changeLeve":
                return apply(account, name.equals("changeLine"), body);
            case "changeLineLogsList":
            case "changeLeveList": {
                List<JsonObject> list = new ArrayList<>();
                String only = PlatformServer.text(body, "account"), state = PlatformServer.text(body, "is_handle");
                for (JsonObject row : (name.equals("changeLineLogsList") ? lineChanges : levelChanges).getOrDefault(account, List.of())) {
                    if (!only.isEmpty() && !PlatformServer.text(row, "account").contains(only)) continue;
                    if (!state.isEmpty() && !state.equals(PlatformServer.text(row, "is_handle"))) continue;
                    if (!within(PlatformServer.text(row, "create_time"), PlatformServer.text(body, "startTime"), PlatformServer.text(body, "endTime"))) continue;
                    list.add(0, row);
                }
                JsonObject data = new JsonObject();
                data.add("data", page(array(list), body));
                return PlatformServer.ok(data);
            }
            case "monthChangeLineRecord":
            case "monthchangeLeveRecord":
                return PlatformServer.ok(monthRecord((name.equals("monthChangeLineRecord") ? lineChanges : levelChanges).getOrDefault(account, List.of())));
            case "MemberList":
            default:
                return PlatformServer.ok(members(account, body));
        }
    }

    // --- The agent's reports, from its members' movements

    /** A member's figures over days from..to (yyyy-MM-dd, both included; empty: open). */
    private static final class Figures {
        BigDecimal bets = BigDecimal.ZERO, wins = BigDecimal.ZERO, deposits = BigDecimal.ZERO, draws = BigDecimal.ZERO,
                bonuses = BigDecimal.ZERO, firstDeposit = BigDecimal.ZERO;
        int betCnt, depositCnt, drawCnt;
        boolean registered;

        /** The platform's result: what the member lost (bets less payouts). */
        BigDecimal result() {
            return bets.subtract(wins);
        }
    }

    private Figures figures(String member, String from, String to) {
        Figures f = new Figures();
        f.registered = within(PlatformServer.text(server.stored(member), "createTime"), from, to);
        for (JsonObject m : server.movements(member)) {
            if (!within(PlatformServer.text(m, "time"), from, to)) continue;
            String k = PlatformServer.text(m, "kind").toLowerCase();
            BigDecimal amount = new BigDecimal(PlatformServer.text(m, "amount"));
            if (k.contains("bet")) {
                f.bets = f.bets.add(amount.abs());
                f.betCnt++;
            } else if (k.contains("win") || k.contains("payout") || k.contains("settle")) {
                f.wins = f.wins.add(amount);
            } else if (k.contains("deposit") || k.contains("recharge")) {
                if (f.depositCnt++ == 0) f.firstDeposit = amount;
                f.deposits = f.deposits.add(amount);
            } else if (k.contains("withdraw")) {
                f.draws = f.draws.add(amount.abs());
                f.drawCnt++;
            } else if (k.contains("bonus")) {
                f.bonuses = f.bonuses.add(amount);
            }
        }
        return f;
    }

    /** A period by its code: "1" today, "2" yesterday, "3" this month, "4" last month; {from, to}. */
    private static String[] period(String code) {
        java.time.LocalDate today = java.time.LocalDate.now();
        return switch (code) {
            case "2" -> new String[]{today.minusDays(1).toString(), today.minusDays(1).toString()};
            case "3" -> new String[]{today.withDayOfMonth(1).toString(), today.toString()};
            case "4" -> new String[]{today.minusMonths(1).withDayOfMonth(1).toString(), today.withDayOfMonth(1).minusDays(1).toString()};
            default -> new String[]{today.toString(), today.toString()};
        };
    }

    /** The month's figures day by day (DataComparedDialogFragment's chart): one value per day of the month. */
    private JsonObject indexReport(String account, String month) {
        java.time.YearMonth ym;
        try {
            ym = java.time.YearMonth.parse(month.length() >= 7 ? month.substring(0, 7) : month);
        } catch (java.time.format.DateTimeParseException e) {
            ym = java.time.YearMonth.now();
        }
        JsonArray depositors = new JsonArray(), drawers = new JsonArray(), deposited = new JsonArray(), drawn = new JsonArray(),
                won = new JsonArray(), registrations = new JsonArray(), bets = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String day = ym.atDay(d).toString();
            int depositCnt = 0, drawCnt = 0, regCnt = 0;
            BigDecimal dpt = BigDecimal.ZERO, draw = BigDecimal.ZERO, result = BigDecimal.ZERO, bet = BigDecimal.ZERO;
            for (String member : friends(account)) {
                Figures f = figures(member, day, day);
                if (f.depositCnt > 0) depositCnt++;
                if (f.drawCnt > 0) drawCnt++;
                if (f.registered) regCnt++;
                dpt = dpt.add(f.deposits);
                draw = draw.add(f.draws);
                result = result.add(f.result());
                bet = bet.add(f.bets);
            }
            depositors.add(String.valueOf(depositCnt));
            drawers.add(String.valueOf(drawCnt));
            deposited.add(money(dpt));
            drawn.add(money(draw));
            won.add(money(result));
            registrations.add(String.valueOf(regCnt));
            bets.add(money(bet));
        }
        JsonObject data = new JsonObject();
        data.add("drawDepUserCount", pair(depositors, drawers));
        data.add("drawDepMoneyCount", pair(deposited, drawn));
        data.add("winCount", won);
        data.add("newRegCount", registrations);
        data.add("BeatCount", bets);
        return data;
    }

    private static JsonObject pair(JsonArray dpt, JsonArray draw) {
        JsonObject o = new JsonObject();
        o.add("dpt", dpt);
        o.add("draw", draw);
        return o;
    }

    /** The member statement (StatementResponseWrapperBean): a row per member over the days asked, and their sum. */
    private JsonObject childReport(String account, JsonObject body) {
        String only = PlatformServer.text(body, "account"), from = PlatformServer.text(body, "startTime"), to = PlatformServer.text(body, "endTime");
        JsonArray list = new JsonArray();
        Figures sum = new Figures();
        for (String member : friends(account)) {
            if (!only.isEmpty() && !member.contains(only)) continue;
            Figures f = figures(member, from, to);
            list.add(statementRow(member, f));
            sum.bets = sum.bets.add(f.bets);
            sum.wins = sum.wins.add(f.wins);
            sum.deposits = sum.deposits.add(f.deposits);
            sum.draws = sum.draws.add(f.draws);
            sum.bonuses = sum.bonuses.add(f.bonuses);
            sum.betCnt += f.betCnt;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", page(list, body));
        JsonArray sumList = new JsonArray();
        sumList.add(statementRow("Total", sum));
        data.add("sumList", sumList);
        return data;
    }

    private static JsonObject statementRow(String account, Figures f) {
        JsonObject row = new JsonObject();
        row.addProperty("account", account);
        row.addProperty("cnt", String.valueOf(f.betCnt));
        row.addProperty("validAmount", money(f.bets));
        row.addProperty("totalPay", money(f.bets));
        row.addProperty("realAmount", money(f.wins.subtract(f.bets))); // the members' win/loss
        row.addProperty("deposit", money(f.deposits));
        row.addProperty("draw", money(f.draws));
        row.addProperty("preferential", money(f.bonuses));
        row.addProperty("preferentialAll", money(f.bonuses));
        row.addProperty("cooperateAmount", "0.00");
        row.addProperty("infiniteAmount", "0.00");
        row.addProperty("realProfit", money(f.result().subtract(f.bonuses)));
        return row;
    }

    /** Each bet of the agent's members (of one member where a name is asked) over the days asked. */
    private JsonObject betDetails(String account, JsonObject body) {
        String only = PlatformServer.text(body, "name"), from = PlatformServer.text(body, "startTime"), to = PlatformServer.text(body, "endTime");
        JsonArray list = new JsonArray();
        for (String member : friends(account)) {
            if (!only.isEmpty() && !member.contains(only)) continue;
            int n = 0;
            for (JsonObject m : server.movements(member)) {
                n++;
                if (!PlatformServer.text(m, "kind").toLowerCase().contains("bet") || !within(PlatformServer.text(m, "time"), from, to)) continue;
                BigDecimal bet = new BigDecimal(PlatformServer.text(m, "amount")).abs();
                JsonObject row = new JsonObject();
                row.addProperty("fundsn", member + "-" + n);
                row.addProperty("account", member);
                row.addProperty("time", PlatformServer.text(m, "time"));
                row.addProperty("game", PlatformServer.text(m, "remark"));
                row.addProperty("name", "Sports");
                row.addProperty("serviceType", PlatformServer.text(body, "serviceType"));
                row.addProperty("number", "1");
                row.addProperty("beat_money", money(bet));
                row.addProperty("valid_betamt", money(bet));
                row.addProperty("payout", "0.00");
                row.addProperty("realAmount", money(bet.negate()));
                row.addProperty("vip_level", "0");
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(list, body));
        data.addProperty("cnt", String.valueOf(list.size()));
        data.addProperty("count", String.valueOf(list.size()));
        return data;
    }

    /** An application to move one of the agent's members to another line, or to change its level: under review. */
    private synchronized JsonObject apply(String account, boolean line, JsonObject body) {
        String member = PlatformServer.text(body, line ? "name" : "account");
        if (!friends(account).contains(member)) return PlatformServer.error(500, "No such member of yours");
        if (line && server.stored(PlatformServer.text(body, "newParentAccount")) == null) {
            return PlatformServer.error(500, "No such superior account");
        }
        JsonObject row = new JsonObject();
        row.addProperty("account", member);
        row.addProperty("create_time", PlatformServer.now());
        row.addProperty("lcd", "");
        row.addProperty("is_handle", "0");
        if (!line) row.addProperty("new_grade", PlatformServer.text(body, "other_grade"));
        (line ? lineChanges : levelChanges).computeIfAbsent(account, a -> new ArrayList<>()).add(row);
        JsonObject ok = PlatformServer.ok(null);
        ok.addProperty("remark", "ok");
        return ok;
    }

    /** This month's applications, all of them, and the share approved. */
    private static JsonObject monthRecord(List<JsonObject> rows) {
        String month = PlatformServer.now().substring(0, 7);
        int thisMonth = 0, approved = 0;
        for (JsonObject row : rows) {
            if (PlatformServer.text(row, "create_time").startsWith(month)) thisMonth++;
            if ("1".equals(PlatformServer.text(row, "is_handle"))) approved++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("MonthCount", String.valueOf(thisMonth));
        data.addProperty("TotalCount", String.valueOf(rows.size()));
        data.addProperty("Rate", (rows.isEmpty() ? 0 : approved * 100 / rows.size()) + "%");
        return data;
    }

    // --- The business-agent statement (BusinessAgentActivity and its pages: queryCooperate*)

    private static final String SHARE = "0.30";

    private Object cooperate(String account, String name, PlatformServer.Request r) {
        JsonObject body = r.json();
        switch (name) {
            case "queryCooperateBrokerage": {
                Figures month = total(account, period("3")), last = total(account, period("4"));
                JsonObject data = new JsonObject();
                String[][] pairs = {{"monthRealAmount", "lastMonthRealAmount"}, {"monthPreferential", "lastMonthPreferential"},
                        {"netProfit", "lastNetProfit"}, {"memberAmount", "lastMemberAmount"}, {"cooperateAmount", "lastCooperateAmount"}};
                Figures[] both = {month, last};
                for (int i = 0; i < 2; i++) {
                    BigDecimal net = both[i].result().subtract(both[i].bonuses);
                    data.addProperty(pairs[0][i], money(both[i].result()));
                    data.addProperty(pairs[1][i], money(both[i].bonuses));
                    data.addProperty(pairs[2][i], money(net));
                    data.addProperty(pairs[3][i], money(net.max(BigDecimal.ZERO).multiply(new BigDecimal(SHARE))));
                    data.addProperty(pairs[4][i], money(net.max(BigDecimal.ZERO).multiply(new BigDecimal(SHARE))));
                }
                for (String f : List.of("agentAmount", "lastAgentAmount", "amount2", "lastAmount2", "amount3", "lastAmount3",
                        "infiniteAmount", "lastInfiniteAmount", "plateAmount", "lastPlateAmount", "administrativeAmount",
                        "lastAdministrativeAmount", "chargeAmount", "lastChargeAmount")) {
                    data.addProperty(f, "0.00");
                }
                data.addProperty("validMemberCnt", String.valueOf(validMembers(account, period("3"))));
                data.addProperty("agentUrl", link("/#/register", PlatformServer.text(server.stored(account), "inviteCode")));
                data.addProperty("ratio", Float.parseFloat(SHARE));
                return PlatformServer.ok(data);
            }
            case "queryCooperateIntro": {
                JsonObject data = new JsonObject();
                data.addProperty("cooperateBet", VALID_BET);
                data.addProperty("cooperateBetCnt", 1);
                data.addProperty("cooperateOneRatio", "30%");
                data.addProperty("cooperateTwoRatio", "5%");
                JsonArray list = new JsonArray();
                String[][] tiers = {{"Level 1", "1", "0", "30"}, {"Level 2", "10", "10000", "40"}}; // ratios in percent
                for (String[] t : tiers) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", t[0]);
                    row.addProperty("validMemberCnt", t[1]);
                    row.addProperty("netProfit", Double.parseDouble(t[2]));
                    row.addProperty("ratio", t[3]);
                    list.add(row);
                }
                data.add("list", list);
                return PlatformServer.ok(data);
            }
            case "queryCooperateOperate": {
                boolean monthly = "2".equals(r.segment(3));
                JsonObject data = new JsonObject();
                operate(data, "", account, period(monthly ? "3" : "1"));
                operate(data, "last", account, period(monthly ? "4" : "2"));
                return PlatformServer.ok(data);
            }
            case "queryCooperateRealTime": {
                boolean deposits = !"1".equals(PlatformServer.text(body, "type"));
                List<JsonObject> list = new ArrayList<>();
                for (String member : friends(account)) {
                    JsonObject stored = server.stored(member);
                    if (!deposits) {
                        JsonObject row = new JsonObject();
                        row.addProperty("account", member);
                        row.addProperty("webSite", "127.0.0.1");
                        row.addProperty("createTime", PlatformServer.text(stored, "createTime"));
                        list.add(0, row);
                        continue;
                    }
                    for (JsonObject m : server.movements(member)) {
                        String k = PlatformServer.text(m, "kind").toLowerCase();
                        if (!k.contains("deposit") && !k.contains("recharge")) continue;
                        JsonObject row = new JsonObject();
                        row.addProperty("account", member);
                        row.addProperty("amount", PlatformServer.text(m, "amount"));
                        row.addProperty("depositDate", PlatformServer.text(m, "time"));
                        list.add(0, row);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", page(array(list), body));
                return PlatformServer.ok(data);
            }
            case "queryCooperateSub": {
                String only = PlatformServer.text(body, "account");
                String[] month = period("3");
                JsonArray list = new JsonArray();
                for (String member : friends(account)) {
                    if (!only.isEmpty() && !member.contains(only)) continue;
                    Figures f = figures(member, month[0], month[1]);
                    JsonObject row = new JsonObject();
                    row.addProperty("account", member);
                    row.addProperty("validAmount", money(f.bets));
                    row.addProperty("realAmount", money(f.wins.subtract(f.bets)));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", page(list, body));
                return PlatformServer.ok(data);
            }
            case "queryCooperateSubGame":
            case "queryCooperateSubGameInfo": {
                boolean games = name.equals("queryCooperateSubGameInfo");
                String[] days = period(games ? PlatformServer.text(body, "type") : r.segment(3));
                Map<String, BigDecimal[]> rows = new java.util.LinkedHashMap<>();
                for (String member : friends(account)) {
                    for (JsonObject m : server.movements(member)) {
                        String k = PlatformServer.text(m, "kind").toLowerCase();
                        if (!within(PlatformServer.text(m, "time"), days[0], days[1])) continue;
                        boolean bet = k.contains("bet"), win = k.contains("win") || k.contains("payout") || k.contains("settle");
                        if (!bet && !win) continue;
                        String key = games ? PlatformServer.text(m, "remark") : "Sports";
                        BigDecimal[] row = rows.computeIfAbsent(key, x -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                        BigDecimal amount = new BigDecimal(PlatformServer.text(m, "amount"));
                        if (bet) row[0] = row[0].add(amount.abs());
                        row[1] = row[1].add(amount); // the members' win/loss: payouts less bets
                    }
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, BigDecimal[]> e : rows.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", e.getKey());
                    row.addProperty("serviceType", "sports");
                    row.addProperty("validAmount", money(e.getValue()[0]));
                    row.addProperty("realAmount", money(e.getValue()[1]));
                    list.add(row);
                }
                if (!games) return PlatformServer.ok(list);
                JsonObject data = new JsonObject();
                data.add("list", list);
                return PlatformServer.ok(data);
            }
            default: { // queryCooperateSubInfo/{account}/{currencyType}
                String member = r.segment(3);
                if (!friends(account).contains(member)) return PlatformServer.error(500, "No such member of yours");
                Figures f = figures(member, "", "");
                JsonObject stored = server.stored(member);
                JsonObject data = new JsonObject();
                data.addProperty("depositAmount", money(f.deposits));
                data.addProperty("fristAmount", money(f.firstDeposit));
                data.addProperty("drawAmount", money(f.draws));
                data.addProperty("orderCnt", String.valueOf(f.betCnt));
                data.addProperty("preferentialAmount", money(f.bonuses));
                data.addProperty("validAmount", money(f.bets));
                data.addProperty("realAmount", money(f.wins.subtract(f.bets)));
                data.addProperty("totalPay", money(f.wins));
                data.addProperty("createTime", PlatformServer.text(stored, "createTime"));
                data.addProperty("loginTime", PlatformServer.text(stored, "createTime"));
                data.addProperty("isCooperate", "0");
                data.addProperty("isBindBank", "0");
                data.addProperty("isPhone", stored.has("phone") ? "1" : "0");
                data.addProperty("way", "5"); // Android
                data.addProperty("webSite", "127.0.0.1");
                return PlatformServer.ok(data);
            }
        }
    }

    /** The rows as a JSON list. */
    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The sum of the agent's members' figures over the period. */
    private Figures total(String account, String[] days) {
        Figures sum = new Figures();
        for (String member : friends(account)) {
            Figures f = figures(member, days[0], days[1]);
            sum.bets = sum.bets.add(f.bets);
            sum.wins = sum.wins.add(f.wins);
            sum.bonuses = sum.bonuses.add(f.bonuses);
        }
        return sum;
    }

    private int validMembers(String account, String[] days) {
        int n = 0;
        for (String member : friends(account)) {
            if (figures(member, days[0], days[1]).bets.compareTo(new BigDecimal(VALID_BET)) >= 0) n++;
        }
        return n;
    }

    /** The operation figures (AgencyOperatingData) of one period, under names with the prefix ("" or "last"). */
    private void operate(JsonObject data, String prefix, String account, String[] days) {
        int registered = 0, ordering = 0, depositing = 0;
        BigDecimal deposits = BigDecimal.ZERO, draws = BigDecimal.ZERO, bets = BigDecimal.ZERO, result = BigDecimal.ZERO;
        for (String member : friends(account)) {
            Figures f = figures(member, days[0], days[1]);
            if (f.registered) registered++;
            if (f.betCnt > 0) ordering++;
            if (f.depositCnt > 0) depositing++;
            deposits = deposits.add(f.deposits);
            draws = draws.add(f.draws);
            bets = bets.add(f.bets);
            result = result.add(f.result());
        }
        String[][] values = {{"newMemberCnt", String.valueOf(registered)}, {"memberOrderCnt", String.valueOf(ordering)},
                {"depositCnt", String.valueOf(depositing)}, {"depositAmount", money(deposits)}, {"drawAmount", money(draws)},
                {"validAmount", money(bets)}, {"realAmount", money(result)}};
        for (String[] v : values) {
            String field = prefix.isEmpty() ? v[0] : prefix + Character.toUpperCase(v[0].charAt(0)) + v[0].substring(1);
            data.addProperty(field, v[1]);
        }
    }

    /** The agent's numbers for the period (dates yyyy-MM-dd, both days included), from its members' movements. */
    private JsonObject monthData(String account, JsonObject body) {
        String from = PlatformServer.text(body, "startTime"), to = PlatformServer.text(body, "endTime");
        int registered = 0, valid = 0, active = 0, firstDeposits = 0, betCnt = 0;
        BigDecimal bets = BigDecimal.ZERO, wins = BigDecimal.ZERO;
        for (String member : friends(account)) {
            if (within(PlatformServer.text(server.stored(member), "createTime"), from, to)) registered++;
            BigDecimal memberBets = BigDecimal.ZERO;
            boolean moved = false, deposited = false;
            for (JsonObject m : server.movements(member)) {
                if (!within(PlatformServer.text(m, "time"), from, to)) continue;
                moved = true;
                String k = PlatformServer.text(m, "kind").toLowerCase();
                BigDecimal amount = new BigDecimal(PlatformServer.text(m, "amount"));
                if (k.contains("bet")) {
                    memberBets = memberBets.add(amount.abs());
                    betCnt++;
                } else if (k.contains("win") || k.contains("payout") || k.contains("settle")) {
                    wins = wins.add(amount);
                } else if (k.contains("deposit") || k.contains("recharge")) {
                    deposited = true;
                }
            }
            if (moved) active++;
            if (deposited) firstDeposits++;
            if (memberBets.compareTo(new BigDecimal(VALID_BET)) >= 0) valid++;
            bets = bets.add(memberBets);
        }
        JsonObject data = new JsonObject();
        data.addProperty("registerUser", String.valueOf(registered));
        data.addProperty("validMemberCnt", String.valueOf(valid));
        data.addProperty("activeMemberCnt", String.valueOf(active));
        data.addProperty("agentRealAmount", money(bets.subtract(wins)));
        data.addProperty("cooperateBet", VALID_BET);
        data.addProperty("cooperateBetCnt", "1");
        data.addProperty("fristDepositCnt", String.valueOf(firstDeposits));
        data.addProperty("betAmount", money(bets));
        data.addProperty("betCnt", String.valueOf(betCnt));
        return data;
    }

    private static boolean within(String time, String from, String to) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** An agent's help deposit or bonus: the amount goes from the agent's balance to its member's. */
    private synchronized JsonObject give(String account, String name, JsonObject body) {
        String member = PlatformServer.text(body, "inAccount");
        if (!friends(account).contains(member)) return PlatformServer.error(500, "No such member of yours");
        String password = PlatformServer.text(server.stored(account), "tradePassword");
        if (!password.equals(PlatformServer.text(body, "tradePassword"))) return PlatformServer.error(500, "Wrong funds password");
        BigDecimal amount;
        try {
            amount = new BigDecimal(PlatformServer.text(body, "amount"));
        } catch (NumberFormatException e) {
            return PlatformServer.error(500, "Please enter an amount");
        }
        if (amount.signum() <= 0) return PlatformServer.error(500, "Please enter an amount");
        boolean deposit = name.equals("agentDeposit");
        String kind = deposit ? "agentDeposit" : "agentBonus";
        if (!server.move(account, amount.negate(), kind, (deposit ? "Help deposit to " : "Bonus to ") + member)) {
            return PlatformServer.error(500, "Insufficient balance");
        }
        server.move(member, amount, kind, (deposit ? "Help deposit from " : "Bonus from ") + account);
        JsonObject row = new JsonObject();
        Map<String, List<JsonObject>> records = deposit ? deposits : bonuses;
        List<JsonObject> list = records.computeIfAbsent(account, a -> new ArrayList<>());
        row.addProperty("funDsn", (deposit ? "D" : "B") + (1000 + list.size() + 1));
        row.addProperty("amount", money(amount));
        row.addProperty("user", member);
        row.addProperty("date", PlatformServer.now());
        row.addProperty("remark", PlatformServer.text(body, "remark"));
        if (!deposit) {
            String multiple = PlatformServer.text(body, "codeMultiple");
            BigDecimal times = multiple.matches("\\d+(\\.\\d+)?") ? new BigDecimal(multiple) : BigDecimal.ONE;
            row.addProperty("consume_need", money(amount.multiply(times)));
        }
        list.add(row);
        return PlatformServer.ok(null);
    }

    /** The agent's members as the member list reads them (MemberListResponseBean rows). */
    private JsonObject members(String account, JsonObject body) {
        JsonArray list = new JsonArray();
        String only = PlatformServer.text(body, "name");
        for (String member : friends(account)) {
            if (!only.isEmpty() && !member.contains(only)) continue;
            JsonObject row = new JsonObject();
            JsonObject stored = server.stored(member);
            row.addProperty("account", member);
            row.addProperty("name", PlatformServer.text(stored, "nickName"));
            row.addProperty("level_name", "VIP0");
            row.addProperty("vipName", "VIP0");
            row.addProperty("status_name", "0");
            row.addProperty("addTime", PlatformServer.text(stored, "createTime"));
            row.addProperty("loginTime", PlatformServer.text(stored, "createTime"));
            row.addProperty("accountBalance", money(server.balance(member)));
            row.addProperty("user_dpt_money", money(sum(member, "deposit")));
            row.addProperty("wtd_money", "0.00");
            row.addProperty("validAmount", money(sum(member, "bet")));
            row.addProperty("ins_win", money(wins(member).subtract(sum(member, "bet"))));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", page(list, body));
        return data;
    }

    /** One member's details (BusinessMemberDetail). */
    private JsonObject member(String account, JsonObject body) {
        String member = PlatformServer.text(body, "accountName");
        if (!friends(account).contains(member)) return PlatformServer.error(500, "No such member of yours");
        JsonObject stored = server.stored(member);
        JsonObject data = new JsonObject();
        data.addProperty("realName", PlatformServer.text(stored, "nickName"));
        data.addProperty("depositAmount", money(sum(member, "deposit")));
        data.addProperty("drawAmount", "0.00");
        data.addProperty("validAmount", money(sum(member, "bet")));
        data.addProperty("realAmount", money(wins(member).subtract(sum(member, "bet"))));
        data.addProperty("createTime", PlatformServer.text(stored, "createTime"));
        data.addProperty("loginTime", PlatformServer.text(stored, "createTime"));
        data.addProperty("loginIp", "127.0.0.1");
        data.addProperty("registerIp", "127.0.0.1");
        data.addProperty("loginAddress", "Local");
        data.addProperty("registerAddress", "Local");
        data.addProperty("registerDevice", "Android");
        return PlatformServer.ok(data);
    }

    /** The member's payouts (movements of a win, payout or settle kind). */
    private BigDecimal wins(String member) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject m : server.movements(member)) {
            String k = PlatformServer.text(m, "kind").toLowerCase();
            if (k.contains("win") || k.contains("payout") || k.contains("settle")) {
                total = total.add(new BigDecimal(PlatformServer.text(m, "amount")));
            }
        }
        return total;
    }

    private static JsonObject userPage(JsonArray rows, int count) {
        JsonObject data = new JsonObject();
        data.add("Data", rows);
        data.addProperty("cnt", String.valueOf(count));
        data.addProperty("count", String.valueOf(count));
        return data;
    }

    /** The rows of the page the request asks for (page from 1, pageCount rows; all rows where it asks none). */
    private static JsonArray page(JsonArray rows, JsonObject body) {
        int page = number(body, "page"), size = number(body, "pageCount");
        if (page < 1 || size < 1) return rows;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        return out;
    }

    private static int number(JsonObject body, String name) {
        try {
            return Integer.parseInt(PlatformServer.text(body, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // --- The seed's registrations and the accounts a member opens, sent as the app sends them (the password MD5)

    private void register(String account, String password, String inviteCode) {
        JsonObject bean = new JsonObject();
        bean.addProperty("registerType", "1");
        bean.addProperty("memberAccount", account);
        bean.addProperty("password", password);
        bean.addProperty("inviteCode", inviteCode);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/front/member/registerMember").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(bean.toString().getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().readAllBytes();
            c.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("registration of " + account, e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
