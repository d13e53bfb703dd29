// The platform stand-in's routes for deposits, withdrawals, their history, transaction records, the win/loss report, rebates, USDT exchange, redeem codes and the wallets (see PlatformServer).
// Per account it keeps the deposit and withdrawal orders, the redeemed codes, the rebates received, the exchanges and
// the wallets beside the main one; every change of the main balance goes through server.move. A deposit or withdrawal
// order stays pending until audit() approves it (a test's call: MoneyRoutes.audit(server)). A withdrawal goes to one of
// the member's own accounts (those bound through AccountRoutes, and the seed player's card), with the funds password
// where the hotline's drawVerifyPwaStatus is "1". The report, the rebate and the transaction records are the member's
// own, in the currency asked: the seed player's seed bets and the bets of the run, read from the balance movements of
// the providers' bet kinds (FB, IM, the chain game), all in the main wallet. The game bonuses are kept per account and
// currency (the seed player's in the main wallet); bonusTransBalance moves those of the currency asked to its balance.
// The deposit offer after log in (queryContinueDeposit) goes to a member whose balance in the currency asked is at or
// below the hotline's continueDepositMinBalance: it lasts till the day's end and lists the deposit channels; a member's
// continueDeposit24Hour keeps it away from that member for 24 hours.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MoneyRoutes implements PlatformServer.Area {
    /** The main wallet: its balance is the account's balance in the server. */
    static final String MAIN = "USDT";

    /**
     * Deposit channels with their limits, the bank that receives bank deposits, the seed player's bank card, the
     * USDT channels with their protocols (chains) and receiving addresses, the
     * withdrawal limits, the redeem codes, the other wallets (a fiat one and the coins the exchange takes), the rebate
     * rates per game type (the chain game's "3" earns none), the game type of each balance movement kind that is a
     * bet or its return, and the seed player's bets (days before today, in the main wallet unless their currencyType
     * says) the report and the rebate read, and the seed player's game bonuses per currency (GameBonusBean: name is
     * the game kinds joined by "、"; what is still to wager, consumeSub, is consumeNeed less consume).
     */
    private static final String SEED = """
        {
          "deposit": [
            {"label": "Bank transfer", "describe": "Local bank transfer", "picImg": "", "depositType": "0",
              "gatherMin": "10", "gatherMax": "5000", "quick": "50,100,500,1000"},
            {"label": "Online pay", "describe": "Pay page", "picImg": "", "depositType": "2",
              "gatherMin": "20", "gatherMax": "2000", "quick": "50,100,500",
              "three": [{"showName": "Quick Pay", "bankName": "Quick Pay", "baseThreeBusinessId": "31",
                "baseThreePlarFormId": "3", "payWay": "1", "serviceType": "1", "directType": "0", "usdtType": "",
                "gatherMin": "20", "gatherMax": "2000", "fixAmount": "", "quickAmount": "50,100,500", "toFixed": "2",
                "logoUrl": "", "websiteUrl": "", "preferential": "", "limitsText": "", "scanBank": "",
                "bankAccountId": "", "selectBankCode": "", "isChecked": false}]}],
          "usdt": [{"usdtId": 1, "usdtName": "USDT", "toFixed": 2, "balance": "0", "describe": "USDT deposit",
            "preferential": "", "gatherMin": "10", "gatherMax": "3000", "picImg": "",
            "protocols": [{"showName": "", "bankName": "TRC20", "bankAccountId": "71", "gatherMin": "10",
              "gatherMax": "3000", "toFixed": "2", "preferential": "", "websiteUrl": "", "fixAmount": "",
              "quickAmount": "", "isChecked": false, "address": "TQ5pZ2cE8kUnA7oR3wXy4VbN6mL1sD9fGh", "netCnt": "20"}]}],
          "bank": {"receiver": "Sport Pay Ltd", "bankName": "First Local Bank", "bankAccount": "6222000012345678",
            "bankNo": "FLB001", "bankPoint": "Main Street branch"},
          "cards": {"player01": [{"bankId": "1", "bankName": "Second City Bank", "bankAccount": "4321", "bankNo": "SCB002",
            "type": "1", "currencyType": "USDT", "logo": "", "shortName": "USDT"}]},
          "draw": {"min": "10", "max": "5000", "perDay": "20000", "times": "5"},
          "codes": {"WELCOME10": "10.00", "BONUS25": "25.00"},
          "wallets": {"BRL": {"balance": "250.00", "price": "0.2"}, "ETH": {"balance": "0.50", "price": "2000"},
            "TRX": {"balance": "100.00", "price": "0.1"}},
          "fiat": ["BRL"],
          "coins": ["ETH", "TRX"],
          "rates": {"1": {"name": "Sports", "rate": "0.5"}, "2": {"name": "Slots", "rate": "1.0"}},
          "betKinds": {"FB bet": "1", "FB cash-out": "1", "FB order cancelled": "1", "IM bet": "1", "IM buy-back": "1",
            "bet": "1", "chainBet": "3"},
          "kindNames": {"bet": "Sports bet", "chainBet": "USDT up/down", "amountOut": "To a game wallet",
            "amountIn": "From a game wallet", "deposit": "Deposit", "vip": "VIP reward", "card": "Week/month card",
            "brokerage": "Brokerage", "agentDeposit": "Agent's help deposit", "agentBonus": "Agent's bonus",
            "redRain": "Red envelope rain", "task": "Task reward", "sign": "Sign-in", "roulette": "Lucky roulette",
            "lucky": "Lucky number", "highBonus": "High bonus", "chuckAct": "Rescue fund", "parlayAct": "Parlay bonus",
            "outrightAct": "Outright bonus", "gift": "Gift", "redPacket": "Red packet"},
          "bets": {"player01": [
            {"daysAgo": 0, "gameType": "1", "bet": "200.00", "win": "350.00"},
            {"daysAgo": 0, "gameType": "2", "bet": "100.00", "win": "0.00"},
            {"daysAgo": 1, "gameType": "1", "bet": "300.00", "win": "100.00"},
            {"daysAgo": 1, "gameType": "1", "bet": "50.00", "win": "90.00", "currencyType": "BRL"}]},
          "bonuses": {"player01": {"USDT": [
            {"serviceType": "slots1", "name": "Slots、Cards", "balance": "30.00", "consumeNeed": "150.00", "consume": "90.00"},
            {"serviceType": "fb_sp1", "name": "Sports", "balance": "20.00", "consumeNeed": "100.00", "consume": "100.00"}]}}
        }""";

    private static final Map<PlatformServer, MoneyRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final PlatformServer server;
    private JsonObject seed;
    /** Each account's deposit and withdrawal orders, oldest first. */
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonObject>> redemptions = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> rebates = new ConcurrentHashMap<>();
    /** Each account's bets (Bet keys) whose rebate was received. */
    private final Map<String, Set<String>> rebated = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> exchanges = new ConcurrentHashMap<>();
    /** Each account's wallets beside the main one: currency to balance. */
    private final Map<String, Map<String, BigDecimal>> wallets = new ConcurrentHashMap<>();
    /** Each account's game bonuses per currency, till bonusTransBalance moves them. */
    private final Map<String, Map<String, List<JsonObject>>> bonuses = new ConcurrentHashMap<>();
    /** Till when each account asked not to be offered a deposit after log in. */
    private final Map<String, LocalDateTime> offerAway = new ConcurrentHashMap<>();
    private int lastOrder;

    MoneyRoutes(PlatformServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        reset();
    }

    @Override
    public synchronized void reset() {
        seed = JsonParser.parseString(SEED).getAsJsonObject();
        orders.clear();
        usedCodes.clear();
        redemptions.clear();
        rebates.clear();
        rebated.clear();
        exchanges.clear();
        wallets.clear();
        bonuses.clear();
        offerAway.clear();
    }

    @Override
    public void stop() {
        BY_SERVER.remove(server);
    }

    /**
     * The platform's audit, as a test makes it: approves every pending deposit (its amount is added to the balance)
     * and every pending withdrawal (its amount left the balance when it was made). Answers how many it approved.
     */
    public static int audit(PlatformServer server) {
        return BY_SERVER.get(server).auditAll();
    }

    private synchronized int auditAll() {
        int approved = 0;
        for (Map.Entry<String, List<JsonObject>> e : orders.entrySet()) {
            for (JsonObject order : e.getValue()) {
                if (isDeposit(order) && "1".equals(PlatformServer.text(order, "status"))) {
                    server.move(e.getKey(), amount(order, "amount"), "Deposit", "Deposit " + PlatformServer.text(order, "orderNo"));
                    order.addProperty("status", "2");
                    approved++;
                } else if (!isDeposit(order) && "0".equals(PlatformServer.text(order, "status"))) {
                    order.addProperty("status", "1");
                    approved++;
                }
            }
        }
        return approved;
    }

    @Override
    public Object route(PlatformServer.Request r) {
        String path = r.path;
        if (!path.startsWith("/front/money/") && !path.startsWith("/front/member/")) return null;
        String name = r.segment(2);
        if (path.startsWith("/front/money/") && name.equals("payPage")) return payPage(r);
        if (!isMine(path.startsWith("/front/money/"), name)) return null;
        String account = server.account(r.header("token"));
        if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
        synchronized (this) {
            return switch (name) {
                case "queryDepositCurrency" -> PlatformServer.ok(depositCurrency(account));
                case "checkConsumeFront" -> PlatformServer.ok(null);
                case "queryDepositLimit" -> depositLimit(r.json());
                case "queryContinueDeposit" -> PlatformServer.ok(depositOffer(account, r.query.getOrDefault("currency", "")));
                case "continueDeposit24Hour" -> {
                    offerAway.put(account, LocalDateTime.now().plusHours(24));
                    yield PlatformServer.ok(null);
                }
                case "saveMoneyOrderCurrency" -> saveBankOrder(account, r.json());
                case "saveThreeOrder" -> saveThreeOrder(account, r.json());
                case "updateThreeOrder" -> updateThreeOrder(account, r.segment(3));
                case "queryDepositStatus" -> depositStatus(account, r.segment(3));
                case "cancelDepositOrder" -> cancelDeposit(account, r.segment(3));
                case "queryDrawConditionCurrency" -> PlatformServer.ok(drawCondition(account));
                case "saveDrawMoneyCurrency" -> saveDraw(account, r.json());
                case "bonusTransBalance" -> bonusTransBalance(account, r.segment(3));
                case "queryGameBonus" -> PlatformServer.ok(gameBonus(account, r.segment(3)));
                case "queryDepositDraw" -> depositDraw(account, r.json());
                case "queryCashJoural" -> cashJournal(account, r.json());
                case "accountRedemptionCode" -> redeem(account, r.segment(3));
                case "queryRedemptionCode" -> redemptionCode(r.segment(3));
                case "queryRedemptionRecord" -> PlatformServer.ok(list(redemptions, account));
                case "queryTodayRebate" -> PlatformServer.ok(todayRebate(account, r.segment(3)));
                case "receiveRebate" -> receiveRebate(account, r.segment(3), r.segment(4));
                case "queryRebateRecord" -> PlatformServer.ok(list(rebates, account));
                case "queryProfileLoseApp" -> PlatformServer.ok(report(account, r.segment(3)));
                case "queryUSDTBalance" -> PlatformServer.ok(coins(account));
                case "exchangeUSDT" -> exchange(account, r.json());
                case "queryExchangeRecord" -> PlatformServer.ok(list(exchanges, account));
                case "queryBalance" -> PlatformServer.ok(balances(account));
                default -> null;
            };
        }
    }

    private static boolean isMine(boolean money, String name) {
        if (money) {
            return Set.of("queryDepositCurrency", "checkConsumeFront", "queryDepositLimit", "saveMoneyOrderCurrency",
                    "saveThreeOrder", "updateThreeOrder", "queryDepositStatus", "cancelDepositOrder",
                    "queryDrawConditionCurrency", "saveDrawMoneyCurrency", "bonusTransBalance", "queryGameBonus",
                    "queryUSDTBalance", "exchangeUSDT", "queryExchangeRecord").contains(name);
        }
        return Set.of("queryContinueDeposit", "continueDeposit24Hour", "queryDepositDraw", "queryCashJoural", "accountRedemptionCode",
                "queryRedemptionCode", "queryRedemptionRecord", "queryTodayRebate", "receiveRebate", "queryRebateRecord",
                "queryProfileLoseApp", "queryBalance").contains(name);
    }

    // Deposits

    private JsonObject depositCurrency(String account) {
        JsonObject data = new JsonObject();
        JsonArray deposit = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("deposit")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            for (String f : List.of("label", "describe", "picImg", "depositType")) d.add(f, c.get(f));
            deposit.add(d);
        }
        data.add("deposit", deposit);
        JsonArray usdt = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("usdt")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.remove("protocols");
            usdt.add(u);
        }
        data.add("usdtDeposit", usdt);
        JsonArray pending = new JsonArray(); // a bank order still waiting for its transfer opens its details again
        for (JsonObject order : orders.getOrDefault(account, List.of())) {
            if (List.of("0", "4").contains(PlatformServer.text(order, "incomeType")) && "1".equals(PlatformServer.text(order, "status"))) {
                JsonObject o = order.deepCopy();
                o.addProperty("now", PlatformServer.now());
                pending.add(o);
            }
        }
        data.add("orderList", pending);
        return data;
    }

    /** The deposit offer after log in (ConnenctRechageBean): isAlert "1" with its countdown (ms) and the channels. */
    private JsonObject depositOffer(String account, String currency) {
        BigDecimal min = new BigDecimal(PlatformServer.text(server.data("GET /notice/queryHotline"), "continueDepositMinBalance"));
        BigDecimal balance = currency.isEmpty() || currency.equals(MAIN) ? server.balance(account)
                : wallets(account).getOrDefault(currency, BigDecimal.ZERO);
        LocalDateTime now = LocalDateTime.now();
        boolean alert = balance.compareTo(min) <= 0 && !now.isBefore(offerAway.getOrDefault(account, now));
        JsonObject data = new JsonObject();
        data.addProperty("isAlert", alert ? "1" : "0");
        JsonArray list = new JsonArray();
        if (alert) {
            data.addProperty("countdown", String.valueOf(Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).toMillis()));
            for (JsonElement e : seed.getAsJsonArray("deposit")) {
                JsonObject row = new JsonObject();
                row.add("id", e.getAsJsonObject().get("depositType"));
                row.add("showText", e.getAsJsonObject().get("label"));
                list.add(row);
            }
        }
        data.add("list", list);
        data.add("rateList", new JsonArray());
        return data;
    }

    private JsonObject channel(String depositType) {
        for (JsonElement e : seed.getAsJsonArray("deposit")) {
            if (PlatformServer.text(e.getAsJsonObject(), "depositType").equals(depositType)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject depositLimit(JsonObject body) {
        if ("2".equals(PlatformServer.text(body, "type"))) return usdtLimit(PlatformServer.text(body, "currencyType"));
        JsonObject c = channel(PlatformServer.text(body, "depositType"));
        if (c == null) return PlatformServer.error(500, "No such deposit channel");
        JsonObject office = new JsonObject();
        office.add("gatherMin", c.get("gatherMin"));
        office.add("gatherMax", c.get("gatherMax"));
        JsonObject data = new JsonObject();
        data.add("officeDeposit", office);
        data.add("threeDeposit", c.has("three") ? c.get("three") : new JsonArray());
        data.add("usdtDeposit", new JsonArray());
        data.add("usdtDeposit2", new JsonArray());
        data.addProperty("depositMultiple", "");
        data.add("depositQuickAmount", c.get("quick"));
        return PlatformServer.ok(data);
    }

    /** A USDT channel (type "2", by its currency): its protocols, each a chain with its limits. */
    private JsonObject usdt(String currency) {
        for (JsonElement e : seed.getAsJsonArray("usdt")) {
            if (PlatformServer.text(e.getAsJsonObject(), "usdtName").equals(currency)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject usdtLimit(String currency) {
        JsonObject u = usdt(currency);
        if (u == null) return PlatformServer.error(500, "No such deposit channel");
        JsonObject office = new JsonObject();
        office.add("gatherMin", u.get("gatherMin"));
        office.add("gatherMax", u.get("gatherMax"));
        JsonObject data = new JsonObject();
        data.add("officeDeposit", office);
        data.add("threeDeposit", new JsonArray());
        data.add("usdtDeposit", u.get("protocols"));
        data.add("usdtDeposit2", new JsonArray());
        data.addProperty("depositMultiple", "1");
        data.addProperty("depositQuickAmount", "");
        return PlatformServer.ok(data);
    }

    /** Refuses an amount outside the channel's limits, as the platform checks it again; else null. */
    private static JsonObject outsideLimits(JsonObject channel, BigDecimal amount) {
        BigDecimal min = amount(channel, "gatherMin"), max = amount(channel, "gatherMax");
        if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) {
            return PlatformServer.error(500, "The amount must be between " + min.toPlainString() + " and " + max.toPlainString());
        }
        return null;
    }

    /** type "1": a bank transfer to the platform's bank, pending until the audit. */
    private JsonObject saveBankOrder(String account, JsonObject body) {
        if ("2".equals(PlatformServer.text(body, "type"))) return saveUsdtOrder(account, body);
        JsonObject c = channel("1".equals(PlatformServer.text(body, "type")) ? "0" : "5");
        if (c == null) return PlatformServer.error(500, "No such deposit channel");
        BigDecimal amount = new BigDecimal(PlatformServer.text(body, "saveAmount")).setScale(2, RoundingMode.HALF_UP);
        JsonObject refused = outsideLimits(c, amount);
        if (refused != null) return refused;
        String name = PlatformServer.text(body, "memberName");
        if (name.isEmpty()) return PlatformServer.error(500, "Please enter the depositor's name");
        JsonObject bank = seed.getAsJsonObject("bank");
        JsonObject order = newOrder(account, orderNo("D"), "0", "1", amount, PlatformServer.text(body, "currencyType"));
        for (String f : List.of("receiver", "bankName", "bankAccount", "bankNo", "bankPoint")) order.add(f, bank.get(f));
        order.addProperty("depoistName", name);
        order.addProperty("name", name);
        order.addProperty("code", order.get("orderNo").getAsString().substring(1));
        for (String f : List.of("qrCode", "usdtLogo", "logo", "androidUrl", "androidDownUrl", "packageNameAndroid")) {
            order.addProperty(f, "");
        }
        JsonObject data = order.deepCopy();
        data.addProperty("now", PlatformServer.now());
        return PlatformServer.ok(data);
    }

    /**
     * type "2": a USDT order (incomeType "4") on the protocol the member chose, to its receiving address, pending
     * until the audit.
     */
    private JsonObject saveUsdtOrder(String account, JsonObject body) {
        String currency = PlatformServer.text(body, "currencyType");
        JsonObject u = usdt(currency), protocol = null;
        if (u == null) return PlatformServer.error(500, "No such deposit channel");
        for (JsonElement e : u.getAsJsonArray("protocols")) {
            if (PlatformServer.text(e.getAsJsonObject(), "bankAccountId").equals(PlatformServer.text(body, "bankAccountId"))) {
                protocol = e.getAsJsonObject();
            }
        }
        if (protocol == null) return PlatformServer.error(500, "Please choose a protocol");
        BigDecimal amount = new BigDecimal(PlatformServer.text(body, "saveAmount")).setScale(2, RoundingMode.HALF_UP);
        JsonObject refused = outsideLimits(protocol, amount);
        if (refused != null) return refused;
        JsonObject order = newOrder(account, orderNo("U"), "4", "1", amount, currency);
        order.add("bankAccount", protocol.get("address"));
        order.add("protocol", protocol.get("bankName"));
        order.add("netCnt", protocol.get("netCnt"));
        order.addProperty("name", account);
        order.addProperty("code", order.get("orderNo").getAsString().substring(1));
        for (String f : List.of("receiver", "bankName", "bankNo", "bankPoint", "depoistName", "qrCode", "usdtLogo", "logo",
                "androidUrl", "androidDownUrl", "packageNameAndroid")) {
            order.addProperty(f, "");
        }
        JsonObject data = order.deepCopy();
        data.addProperty("now", PlatformServer.now());
        return PlatformServer.ok(data);
    }

    /** An online-pay order (incomeType "2"): pending until the audit; its pay page is served by payPage(). */
    private JsonObject saveThreeOrder(String account, JsonObject body) {
        JsonObject c = channel("2");
        BigDecimal amount = new BigDecimal(PlatformServer.text(body, "saveAmount").isEmpty() ? "0"
                : PlatformServer.text(body, "saveAmount")).setScale(2, RoundingMode.HALF_UP);
        JsonObject refused = outsideLimits(c, amount);
        if (refused != null) return refused;
        String currency = PlatformServer.text(body, "currencyType");
        JsonObject order = newOrder(account, orderNo("P"), "2", "1", amount, currency.isEmpty() ? MAIN : currency);
        order.addProperty("name", account);
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("orderNo"));
        return PlatformServer.ok(data);
    }

    private JsonObject updateThreeOrder(String account, String orderNo) {
        JsonObject order = order(account, orderNo);
        if (order == null) return PlatformServer.error(500, "No such order");
        JsonObject data = new JsonObject();
        data.addProperty("html", "/front/money/payPage?orderNo=" + orderNo);
        data.addProperty("payUrl", server.baseUrl() + "/front/money/payPage?orderNo=" + orderNo);
        return PlatformServer.ok(data);
    }

    /** The pay page an online-pay order names: its number, amount and state. */
    private PlatformServer.Page payPage(PlatformServer.Request r) {
        String orderNo = r.query.getOrDefault("orderNo", "");
        JsonObject order = null;
        synchronized (this) {
            for (List<JsonObject> list : orders.values()) {
                for (JsonObject o : list) if (PlatformServer.text(o, "orderNo").equals(orderNo)) order = o;
            }
        }
        String body = order == null ? "<p>No such order</p>"
                : "<h1>Pay " + PlatformServer.text(order, "amount") + " " + PlatformServer.text(order, "currencyType")
                + "</h1><p>Order " + orderNo + "</p><p>Status: "
                + ("1".equals(PlatformServer.text(order, "status")) ? "waiting for payment" : "paid") + "</p>";
        return new PlatformServer.Page("text/html; charset=UTF-8",
                ("<html><head><title>Pay</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject depositStatus(String account, String orderNo) {
        JsonObject order = order(account, orderNo);
        if (order == null) return PlatformServer.error(500, "No such order");
        JsonObject data = new JsonObject();
        data.add("status", order.get("status"));
        return PlatformServer.ok(data);
    }

    private JsonObject cancelDeposit(String account, String orderNo) {
        JsonObject order = order(account, orderNo);
        if (order == null || !isDeposit(order) || !"1".equals(PlatformServer.text(order, "status"))) {
            return PlatformServer.error(500, "This order can no longer be cancelled");
        }
        order.addProperty("status", "4");
        return message("Order cancelled");
    }

    // Withdrawals

    private JsonObject drawCondition(String account) {
        JsonObject limits = seed.getAsJsonObject("draw");
        BigDecimal usedToday = BigDecimal.ZERO;
        int timesToday = 0;
        JsonObject pending = null;
        for (JsonObject order : orders.getOrDefault(account, List.of())) {
            if (isDeposit(order)) continue;
            if (order.get("applyDate").getAsString().startsWith(LocalDate.now().toString())
                    && !"2".equals(PlatformServer.text(order, "status"))) {
                usedToday = usedToday.add(amount(order, "amount"));
                timesToday++;
            }
            if ("0".equals(PlatformServer.text(order, "status"))) pending = order;
        }
        JsonArray accounts = drawAccounts(account);
        JsonObject main = new JsonObject();
        main.addProperty("accountBalance", server.balance(account));
        main.addProperty("memberConsumeNeed", 0);
        main.addProperty("consumeNeedSubt", 0);
        main.addProperty("memberConsume", 0);
        main.add("drawDegreeTimes", limits.get("max"));
        main.add("drawFloorTimes", limits.get("min"));
        main.add("drawDegree", limits.get("perDay"));
        main.addProperty("usedDrawDegree", usedToday);
        main.addProperty("fee", "0");
        main.addProperty("type", accounts.isEmpty() ? "1" : PlatformServer.text(accounts.get(0).getAsJsonObject(), "type"));
        main.addProperty("toFixed", "2");
        main.add("drawTimes", limits.get("times"));
        main.addProperty("usedDrawTimes", String.valueOf(timesToday));
        main.addProperty("drawCount", String.valueOf(timesToday));
        main.addProperty("flag", true);
        main.addProperty("isConsume", true);
        main.add("consumeList", new JsonArray());
        main.add("consumeNeedList", new JsonArray());
        main.add("usdtList", new JsonArray());
        main.add("bankList", accounts);
        JsonObject data = new JsonObject();
        data.add(MAIN, main);
        if (pending != null) data.add("drawOld", cashOut(pending));
        return data;
    }

    /**
     * The member's accounts to withdraw to (DrawConditionBankCard): its cards (type "1", the bank form) and wallets
     * ("3") bound through AccountRoutes, with the seed player's card, or, where it has none of them, its coin
     * addresses ("2", the coin form).
     */
    private JsonArray drawAccounts(String account) {
        JsonArray out = seed.getAsJsonObject("cards").has(account)
                ? seed.getAsJsonObject("cards").getAsJsonArray(account).deepCopy() : new JsonArray();
        JsonObject bound = AccountRoutes.of(server).bankInfo(account);
        addAccounts(out, bound.getAsJsonArray("memberBankAccountList"), "1");
        addAccounts(out, bound.getAsJsonArray("memberWalletAccountList"), "3");
        if (out.isEmpty()) addAccounts(out, bound.getAsJsonArray("memberUsdtAccountList"), "2");
        return out;
    }

    /** The bound accounts (BoundBankCardBean) as the withdrawal reads them; a card shows its last four digits. */
    private static void addAccounts(JsonArray out, JsonArray bound, String type) {
        for (JsonElement e : bound) {
            JsonObject item = e.getAsJsonObject(), to = new JsonObject();
            String number = PlatformServer.text(item, "bankAccount");
            to.add("bankId", item.get("memberBankAccountId"));
            to.add("bankName", item.get("bankName"));
            to.addProperty("bankAccount", type.equals("1") ? number.substring(number.length() - 4) : number);
            to.add("bankNo", item.get("bankId"));
            to.addProperty("type", type);
            to.addProperty("currencyType", MAIN);
            to.add("logo", item.get("logoImgPath"));
            to.addProperty("shortName", MAIN);
            out.add(to);
        }
    }

    private static JsonObject cashOut(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String f : List.of("orderNo", "currencyType", "amount", "applyDate")) o.add(f, order.get(f));
        return o;
    }

    private JsonObject saveDraw(String account, JsonObject body) {
        JsonObject limits = seed.getAsJsonObject("draw");
        JsonObject card = null; // the account chosen: a coin address by itself, a card or wallet by its id
        for (JsonElement e : drawAccounts(account)) {
            String field = "2".equals(PlatformServer.text(e.getAsJsonObject(), "type")) ? "bankAccount" : "bankId";
            if (PlatformServer.text(e.getAsJsonObject(), field).equals(PlatformServer.text(body, field))) card = e.getAsJsonObject();
        }
        if (card == null) return PlatformServer.error(500, "Please choose a bound account");
        BigDecimal amount;
        try {
            amount = new BigDecimal(PlatformServer.text(body, "applyAmount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return PlatformServer.error(500, "Please enter the amount");
        }
        JsonObject stored = server.stored(account);
        boolean asked = "1".equals(PlatformServer.text(server.data("GET /notice/queryHotline"), "drawVerifyPwaStatus"));
        if (asked && !stored.has("tradePassword")) return PlatformServer.error(500, "Please set a funds password first");
        if (asked && !PlatformServer.text(stored, "tradePassword").equals(PlatformServer.text(body, "tradePassword"))) {
            return PlatformServer.error(500, "The funds password is wrong");
        }
        if (amount.compareTo(amount(limits, "min")) < 0 || amount.compareTo(amount(limits, "max")) > 0) {
            return PlatformServer.error(500, "The amount must be between " + PlatformServer.text(limits, "min")
                    + " and " + PlatformServer.text(limits, "max"));
        }
        String currency = PlatformServer.text(body, "currencyType").isEmpty() ? MAIN : PlatformServer.text(body, "currencyType");
        String orderNo = orderNo("W");
        if (!server.move(account, amount.negate(), "Withdrawal", "Withdrawal " + orderNo)) {
            return PlatformServer.error(500, "Insufficient balance");
        }
        JsonObject order = newOrder(account, orderNo, "1", "0", amount, currency);
        order.add("receiver", card.get("bankName"));
        order.addProperty("bankAccount", ("1".equals(PlatformServer.text(card, "type")) ? "****" : "") + PlatformServer.text(card, "bankAccount"));
        order.addProperty("name", account);
        JsonObject ok = PlatformServer.ok(cashOut(order));
        ok.addProperty("message", "Withdrawal submitted");
        ok.addProperty("msg", "Withdrawal submitted");
        return ok;
    }

    // Game bonuses (the wallet drawer's coin and its reclaim)

    /** The member's game bonuses in the currency (the main wallet where none is named): the seed's till moved. */
    private List<JsonObject> bonuses(String account, String currency) {
        return bonuses.computeIfAbsent(account, a -> new HashMap<>()).computeIfAbsent(currency.isEmpty() ? MAIN : currency, c -> {
            List<JsonObject> held = new ArrayList<>();
            JsonObject seeded = seed.getAsJsonObject("bonuses").getAsJsonObject(account);
            if (seeded != null && seeded.has(c)) for (JsonElement e : seeded.getAsJsonArray(c)) held.add(e.getAsJsonObject().deepCopy());
            return held;
        });
    }

    private JsonArray gameBonus(String account, String currency) {
        JsonArray out = new JsonArray();
        for (JsonObject b : bonuses(account, currency)) {
            JsonObject row = b.deepCopy();
            row.addProperty("consumeSub", amount(b, "consumeNeed").subtract(amount(b, "consume")).max(BigDecimal.ZERO).toPlainString());
            out.add(row);
        }
        return out;
    }

    /** Moves the member's game bonuses of the currency into that currency's balance, one movement each, and empties them. */
    private JsonObject bonusTransBalance(String account, String currency) {
        String asked = currency.isEmpty() ? MAIN : currency;
        List<JsonObject> held = bonuses(account, asked);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject b : held) {
            BigDecimal amount = amount(b, "balance");
            if (amount.signum() <= 0) continue;
            if (MAIN.equals(asked)) server.move(account, amount, "Game bonus", "Game bonus " + PlatformServer.text(b, "name"));
            else wallets(account).merge(asked, amount, BigDecimal::add);
            total = total.add(amount);
        }
        held.clear();
        if (total.signum() == 0) return message("No bonus to transfer");
        return message("Moved " + total.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + asked + " of game bonus to the balance");
    }

    // History and transaction records

    private JsonObject depositDraw(String account, JsonObject body) {
        String type = PlatformServer.text(body, "type"), currency = PlatformServer.text(body, "currencyType");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : orders.getOrDefault(account, List.of())) {
            if ("1".equals(type) && !isDeposit(order) || "2".equals(type) && isDeposit(order)) continue;
            if (!currency.isEmpty() && !currency.equals(PlatformServer.text(order, "currencyType"))) continue;
            if (!inRange(PlatformServer.text(order, "applyDate"), PlatformServer.text(body, "timeType"))) continue;
            JsonObject row = new JsonObject();
            for (String f : List.of("orderNo", "currencyType", "applyDate", "name", "bankAccount", "receiver")) {
                row.add(f, order.get(f));
            }
            row.addProperty("amount", amount(order, "amount"));
            row.addProperty("status", Integer.parseInt(PlatformServer.text(order, "status")));
            row.addProperty("incomeType", Integer.parseInt(PlatformServer.text(order, "incomeType")));
            row.addProperty("accountRemark", "");
            matching.add(0, row);
        }
        JsonObject data = new JsonObject();
        data.add("list", page(matching, body));
        return PlatformServer.ok(data);
    }

    /** The balance movements, in the main wallet: another currency asked has none. */
    private JsonObject cashJournal(String account, JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        String currency = PlatformServer.text(body, "currencyType");
        for (JsonObject m : currency.isEmpty() || MAIN.equals(currency) ? server.movements(account) : List.<JsonObject>of()) {
            if (!inRange(PlatformServer.text(m, "time"), PlatformServer.text(body, "timeType"))) continue;
            BigDecimal amount = amount(m, "amount"), after = amount(m, "balance");
            JsonObject row = new JsonObject();
            row.addProperty("currencyType", MAIN);
            String remark = PlatformServer.text(m, "remark"), kind = PlatformServer.text(m, "kind"), orderNo = "";
            if (seed.getAsJsonObject("betKinds").has(kind) || Set.of("Deposit", "Withdrawal").contains(kind)) {
                for (String word : remark.split(" ")) if (orderNo.isEmpty() && word.matches(".*\\d.*")) orderNo = word; // its order's number
            }
            row.addProperty("orderNo", orderNo);
            row.addProperty("tradeDate", PlatformServer.text(m, "time"));
            row.addProperty("amountBefore", after.subtract(amount).toPlainString());
            row.addProperty("tradeAmount", amount.toPlainString());
            row.addProperty("amountAfter", after.toPlainString());
            row.addProperty("tradeRemark", remark);
            String name = seed.getAsJsonObject("kindNames").has(kind) ? PlatformServer.text(seed.getAsJsonObject("kindNames"), kind) : kind;
            row.addProperty("tradeType", name);
            row.addProperty("tradeItem", name);
            row.addProperty("memberAccount", account);
            row.addProperty("lcd", PlatformServer.text(m, "time"));
            rows.add(0, row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("dataList", page(rows, body));
        return PlatformServer.ok(data);
    }

    /** Date range codes of the records: "1" today, "2" yesterday, "3" the last seven days, "4" this month. */
    private static boolean inRange(String time, String timeType) {
        if (time.length() < 10) return false;
        LocalDate day = LocalDate.parse(time.substring(0, 10)), today = LocalDate.now();
        return switch (timeType) {
            case "2" -> day.equals(today.minusDays(1));
            case "3" -> !day.isBefore(today.minusDays(6)) && !day.isAfter(today);
            case "4" -> day.getYear() == today.getYear() && day.getMonth() == today.getMonth();
            default -> day.equals(today);
        };
    }

    private static JsonArray page(List<JsonObject> rows, JsonObject body) {
        int page = parse(PlatformServer.text(body, "page"), 1), count = parse(PlatformServer.text(body, "pageCount"), 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(rows.size(), page * count); i++) out.add(rows.get(i));
        return out;
    }

    // Redeem codes

    private JsonObject redeem(String account, String code) {
        JsonObject codes = seed.getAsJsonObject("codes");
        if (!codes.has(code)) return PlatformServer.error(500, "This code does not exist");
        if (!usedCodes.add(code)) return PlatformServer.error(500, "This code has already been used");
        BigDecimal amount = amount(codes, code);
        server.move(account, amount, "Redeem code", "Redeem code " + code);
        JsonObject record = new JsonObject();
        record.addProperty("code", code);
        record.addProperty("serviceType", "1");
        record.addProperty("serviceName", "");
        record.addProperty("amount", amount.toPlainString());
        record.addProperty("expiredTime", LocalDate.now().plusDays(30) + " 00:00:00");
        record.addProperty("createTime", PlatformServer.now());
        redemptions.computeIfAbsent(account, a -> new ArrayList<>()).add(0, record);
        JsonObject ok = PlatformServer.ok(record);
        ok.addProperty("message", "Redeemed " + amount.toPlainString() + " " + MAIN);
        ok.addProperty("msg", "Redeemed " + amount.toPlainString() + " " + MAIN);
        return ok;
    }

    private JsonObject redemptionCode(String code) {
        JsonObject codes = seed.getAsJsonObject("codes");
        if (!codes.has(code)) return PlatformServer.error(500, "This code does not exist");
        if (usedCodes.contains(code)) return PlatformServer.error(500, "This code has already been used");
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.add("amount", codes.get(code));
        return PlatformServer.ok(data);
    }

    // Rebate and the win/loss report, from the member's own bets

    /** A stake of the member's (or what came back of one: stake 0), by a key its rebate is received once by. */
    private record Bet(String key, LocalDate day, String gameType, BigDecimal stake, BigDecimal back) {
    }

    /**
     * The member's bets in the currency (the run's are all in the main wallet): the seed's, then the run's balance
     * movements of the kinds the seed names as bets (an amount taken is a stake, one paid back what came back of a stake,
     * a cancelled order's stake given back undoes its stake).
     */
    private List<Bet> bets(String account, String currency) {
        List<Bet> out = new ArrayList<>();
        String asked = currency.isEmpty() ? MAIN : currency;
        JsonArray seeded = seed.getAsJsonObject("bets").has(account) ? seed.getAsJsonObject("bets").getAsJsonArray(account) : new JsonArray();
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject bet = seeded.get(i).getAsJsonObject();
            if (!asked.equals(bet.has("currencyType") ? PlatformServer.text(bet, "currencyType") : MAIN)) continue;
            out.add(new Bet("seed" + i, LocalDate.now().minusDays(bet.get("daysAgo").getAsInt()),
                    PlatformServer.text(bet, "gameType"), amount(bet, "bet"), amount(bet, "win")));
        }
        if (!MAIN.equals(asked)) return out;
        List<JsonObject> movements = server.movements(account);
        for (int i = 0; i < movements.size(); i++) {
            JsonObject m = movements.get(i);
            String gameType = PlatformServer.text(seed.getAsJsonObject("betKinds"), PlatformServer.text(m, "kind"));
            if (gameType.isEmpty()) continue;
            BigDecimal amount = amount(m, "amount");
            boolean cancelled = PlatformServer.text(m, "kind").endsWith("cancelled"); // its stake given back: no bet
            out.add(new Bet("run" + i, LocalDate.parse(PlatformServer.text(m, "time").substring(0, 10)), gameType,
                    cancelled || amount.signum() < 0 ? amount.negate() : BigDecimal.ZERO,
                    cancelled ? BigDecimal.ZERO : amount.max(BigDecimal.ZERO)));
        }
        return out;
    }

    /** Today's rebate per game type from the stakes not yet rebated: valid amount times the type's rate. */
    private JsonArray todayRebate(String account, String currency) {
        Map<String, BigDecimal> valid = new HashMap<>();
        Set<String> done = rebated.getOrDefault(account, Set.of());
        for (Bet bet : bets(account, currency)) {
            if (bet.day().equals(LocalDate.now()) && !done.contains(bet.key())) valid.merge(bet.gameType(), bet.stake(), BigDecimal::add);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rates").entrySet()) {
            BigDecimal amount = valid.getOrDefault(e.getKey(), BigDecimal.ZERO).max(BigDecimal.ZERO); // a cancel after its rebate
            out.add(rebateRow(e.getKey(), e.getValue().getAsJsonObject(), amount, currency.isEmpty() ? MAIN : currency));
        }
        return out;
    }

    /** Whether the member has a rebate of today to receive in its main wallet (AccountRoutes' red dot). */
    boolean rebateToReceive(String account) {
        for (JsonElement e : todayRebate(account, "")) if (amount(e.getAsJsonObject(), "rebateAmount").signum() > 0) return true;
        return false;
    }

    private static JsonObject rebateRow(String gameType, JsonObject rate, BigDecimal valid, String currency) {
        BigDecimal rebate = valid.multiply(amount(rate, "rate")).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        JsonObject row = new JsonObject();
        row.addProperty("gameType", gameType);
        row.add("showName", rate.get("name"));
        row.add("shortName", rate.get("name"));
        row.addProperty("currencyType", currency);
        row.addProperty("date", PlatformServer.now());
        row.addProperty("validAmount", valid.setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("receiveValidAmount", valid.setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("noValidAmount", "0");
        row.add("rebate", rate.get("rate"));
        row.addProperty("rebateAmount", rebate.toPlainString());
        row.addProperty("amount", rebate.toPlainString());
        return row;
    }

    /** gameType "0" receives every type's rebate: each is added to the balance and listed in the records. */
    private JsonObject receiveRebate(String account, String gameType, String currency) {
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> received = new ArrayList<>();
        Set<String> types = new HashSet<>();
        for (JsonElement e : todayRebate(account, currency)) {
            JsonObject row = e.getAsJsonObject();
            if (!"0".equals(gameType) && !gameType.equals(PlatformServer.text(row, "gameType"))) continue;
            if (amount(row, "rebateAmount").signum() == 0) continue;
            total = total.add(amount(row, "rebateAmount"));
            received.add(row);
            types.add(PlatformServer.text(row, "gameType"));
        }
        if (total.signum() == 0) return PlatformServer.error(500, "No rebate to receive");
        for (Bet bet : bets(account, currency)) {
            if (bet.day().equals(LocalDate.now()) && types.contains(bet.gameType())) {
                rebated.computeIfAbsent(account, a -> new HashSet<>()).add(bet.key());
            }
        }
        server.move(account, total, "Rebate", "Self-service rebate");
        for (JsonObject row : received) rebates.computeIfAbsent(account, a -> new ArrayList<>()).add(0, row);
        return message("Received " + total.toPlainString() + " " + MAIN);
    }

    /** One row per day with bets: the count, the valid bet amount and the real amount (what came back less the stakes). */
    private JsonArray report(String account, String currency) {
        Map<LocalDate, BigDecimal[]> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (Bet bet : bets(account, currency)) {
            BigDecimal[] day = days.computeIfAbsent(bet.day(), d -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            day[0] = day[0].add(BigDecimal.valueOf(bet.stake().signum()));
            day[1] = day[1].add(bet.stake());
            day[2] = day[2].add(bet.back()).subtract(bet.stake());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<LocalDate, BigDecimal[]> d : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("statDate", d.getKey().toString());
            row.addProperty("cnt", d.getValue()[0].toPlainString());
            row.addProperty("validBetAmount", d.getValue()[1].toPlainString());
            row.addProperty("realAmount", d.getValue()[2].doubleValue());
            out.add(row);
        }
        return out;
    }

    // Wallets and the USDT exchange

    private Map<String, BigDecimal> wallets(String account) {
        return wallets.computeIfAbsent(account, a -> {
            Map<String, BigDecimal> w = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("wallets").entrySet()) {
                w.put(e.getKey(), amount(e.getValue().getAsJsonObject(), "balance"));
            }
            return w;
        });
    }

    /** The main wallet first, then the fiat wallets. */
    private JsonArray balances(String account) {
        JsonArray out = new JsonArray();
        out.add(coin(MAIN, server.balance(account)));
        for (JsonElement e : seed.getAsJsonArray("fiat")) out.add(coin(e.getAsString(), wallets(account).get(e.getAsString())));
        return out;
    }

    private static JsonObject coin(String name, BigDecimal balance) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("showName", name);
        c.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        c.addProperty("toFixed", 2);
        c.addProperty("rechargeRatio", "1");
        c.addProperty("icon", "");
        return c;
    }

    /** The coins the exchange takes, each with its balance and its price in USDT; USDT itself last. */
    private JsonArray coins(String account) {
        JsonArray out = new JsonArray();
        int id = 1;
        for (JsonElement e : seed.getAsJsonArray("coins")) {
            String name = e.getAsString();
            out.add(coinRow(id++, name, wallets(account).get(name), PlatformServer.text(
                    seed.getAsJsonObject("wallets").getAsJsonObject(name), "price")));
        }
        out.add(coinRow(id, MAIN, server.balance(account), "1"));
        return out;
    }

    private static JsonObject coinRow(int id, String name, BigDecimal balance, String price) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("usdtName", name);
        c.addProperty("balance", balance.stripTrailingZeros().toPlainString());
        c.addProperty("price", price);
        c.addProperty("toFixed", 2);
        c.addProperty("picImg", "");
        return c;
    }

    private JsonObject exchange(String account, JsonObject body) {
        String from = PlatformServer.text(body, "from"), to = PlatformServer.text(body, "to");
        if (!seed.getAsJsonArray("coins").contains(new com.google.gson.JsonPrimitive(from)) || !MAIN.equals(to)) {
            return PlatformServer.error(500, "This exchange is not offered");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(PlatformServer.text(body, "amount"));
        } catch (NumberFormatException e) {
            return PlatformServer.error(500, "Please enter the amount");
        }
        Map<String, BigDecimal> w = wallets(account);
        if (amount.signum() <= 0) return PlatformServer.error(500, "Please enter the amount");
        if (amount.compareTo(w.get(from)) > 0) return PlatformServer.error(500, "Insufficient " + from + " balance");
        BigDecimal price = amount(seed.getAsJsonObject("wallets").getAsJsonObject(from), "price");
        BigDecimal got = amount.multiply(price).setScale(2, RoundingMode.DOWN);
        w.put(from, w.get(from).subtract(amount));
        server.move(account, got, "Exchange", "Exchange " + amount.stripTrailingZeros().toPlainString() + " " + from);
        JsonObject record = new JsonObject();
        record.addProperty("fromCurrency", from);
        record.addProperty("toCurrency", to);
        record.addProperty("fromAmount", amount.stripTrailingZeros().toPlainString());
        record.addProperty("toAmount", got.toPlainString());
        record.addProperty("exchangeTime", PlatformServer.now());
        record.addProperty("price", price.toPlainString());
        exchanges.computeIfAbsent(account, a -> new ArrayList<>()).add(0, record);
        return message("Exchanged " + got.toPlainString() + " " + MAIN);
    }

    // Helpers

    private String orderNo(String prefix) {
        return prefix + (System.currentTimeMillis() / 1000) + (++lastOrder);
    }

    private JsonObject newOrder(String account, String orderNo, String incomeType, String status, BigDecimal amount,
                                String currency) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("incomeType", incomeType);
        order.addProperty("status", status);
        order.addProperty("amount", amount.toPlainString());
        order.addProperty("currencyType", currency.isEmpty() ? MAIN : currency);
        order.addProperty("applyDate", PlatformServer.now());
        orders.computeIfAbsent(account, a -> new ArrayList<>()).add(order);
        return order;
    }

    private JsonObject order(String account, String orderNo) {
        for (JsonObject o : orders.getOrDefault(account, List.of())) {
            if (PlatformServer.text(o, "orderNo").equals(orderNo)) return o;
        }
        return null;
    }

    /** Income types 0 (bank), 2 (online pay) and 4 (USDT) are deposits; 1 is a withdrawal. */
    private static boolean isDeposit(JsonObject order) {
        return !"1".equals(PlatformServer.text(order, "incomeType"));
    }

    private static BigDecimal amount(JsonObject o, String name) {
        return new BigDecimal(PlatformServer.text(o, name));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonArray list(Map<String, List<JsonObject>> records, String account) {
        JsonArray out = new JsonArray();
        for (JsonObject o : records.getOrDefault(account, List.of())) out.add(o);
        return out;
    }

    private static JsonObject message(String message) {
        JsonObject ok = PlatformServer.ok(null);
        ok.addProperty("message", message);
        ok.addProperty("msg", message);
        return ok;
    }
}
