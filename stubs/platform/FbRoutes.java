// The platform stand-in's routes for the FB sportsbook's token routes, which hand out the FB stand-in's address (see PlatformServer).
// It starts the FB stand-in (stubs/fb/FbServer.java) and stops it with the platform stand-in. It keeps the FB orders
// the platform cancelled (cancelLatest, an operator's act a test calls): queryFBCancelNO hides them from FB's lists
// and queryFBCancelOrder lists them on the orders' cancelled tab. queryFBOrderReport sums the member's settled FB
// orders of the days and currency asked (the Settled tab's report).
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import fb.FbServer;

public final class FbRoutes implements PlatformServer.Area {
    private final PlatformServer server;
    private final FbServer fb;
    /** The FB orders the platform cancelled, as they stood, each with its account and when ("cancelledAt"). */
    private final List<JsonObject> cancelled = new ArrayList<>();

    FbRoutes(PlatformServer server) {
        this.server = server;
        try {
            fb = new FbServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Object route(PlatformServer.Request request) {
        switch (request.route) {
            case "POST /front/fb/address/get": // a visitor: the address only
                return PlatformServer.ok(wrapper(null));
            case "POST /front/fb/token/get": { // a member: the address and a token FB maps to the member
                String account = server.account(request.header("token"));
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                return PlatformServer.ok(wrapper(fb.token(account)));
            }
            case "POST /front/ticket/queryFBCancelNO": { // the member's orders the platform cancelled: FB's lists hide them
                String account = server.account(request.header("token"));
                JsonArray ids = new JsonArray();
                synchronized (this) {
                    for (JsonObject o : cancelled) if (PlatformServer.text(o, "account").equals(account)) ids.add(PlatformServer.text(o, "id"));
                }
                return PlatformServer.ok(ids);
            }
            case "POST /front/ticket/queryFBCancelOrder": { // those orders cancelled between the days asked, a page of them
                String account = server.account(request.header("token"));
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                return PlatformServer.ok(cancelledPage(account, request.json()));
            }
            case "POST /front/ticket/queryFBOrderReport": { // the settled report: the member's settled orders of the days asked
                String account = server.account(request.header("token"));
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                return PlatformServer.ok(report(account, request.json()));
            }
            default:
                return null;
        }
    }

    /**
     * The platform cancels the member's latest FB order (an operator's act; a test calls it): the stake goes back to
     * the balance. Answers the order's id, or null where the member has none.
     */
    public synchronized String cancelLatest(String account) {
        JsonObject order = fb.latestOrder(account);
        if (order == null) return null;
        String id = PlatformServer.text(order, "id");
        order.addProperty("cancelledAt", PlatformServer.now());
        server.move(account, order.get("sat").getAsBigDecimal(), "FB order cancelled", "FB order " + id);
        cancelled.add(order);
        return id;
    }

    /** Beans.OwnFbOrderParentBean: the member's cancelled orders of the days startTime..endTime (yyyy-MM-dd), newest first. */
    private synchronized JsonObject cancelledPage(String account, JsonObject q) {
        String start = PlatformServer.text(q, "startTime"), end = PlatformServer.text(q, "endTime");
        List<JsonObject> found = new ArrayList<>();
        for (int i = cancelled.size() - 1; i >= 0; i--) {
            JsonObject o = cancelled.get(i);
            String day = PlatformServer.text(o, "cancelledAt").substring(0, 10);
            if (!PlatformServer.text(o, "account").equals(account)) continue;
            if (!start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
            found.add(o);
        }
        int size = Math.max(1, number(q, "pageCount", 50)), page = Math.max(1, number(q, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(ownOrder(found.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("list", list);
        return data;
    }

    /**
     * Beans.FBOrderReportBean rows: the member's settled FB orders (st 2, 3, 5; not those the platform cancelled) placed
     * on the days startTime..endTime (yyyy-MM-dd) in the currency asked ("" for all; FB's orders are in the main
     * wallet's): their count, stake (amount) and win/loss (realAmount, what they paid back less their stake).
     */
    private synchronized JsonArray report(String account, JsonObject q) {
        String start = PlatformServer.text(q, "startTime"), end = PlatformServer.text(q, "endTime"), currency = PlatformServer.text(q, "currencyType");
        List<String> gone = new ArrayList<>();
        for (JsonObject o : cancelled) if (PlatformServer.text(o, "account").equals(account)) gone.add(PlatformServer.text(o, "id"));
        int count = 0;
        BigDecimal stake = BigDecimal.ZERO, result = BigDecimal.ZERO;
        for (JsonObject o : fb.orders(account)) {
            int st = o.get("st").getAsInt();
            String day = time(o.get("cte").getAsLong()).substring(0, 10);
            if (st != 2 && st != 3 && st != 5 || gone.contains(PlatformServer.text(o, "id"))) continue;
            if (!start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
            count++;
            stake = stake.add(o.get("sat").getAsBigDecimal());
            result = result.add(o.get("cops").getAsBigDecimal()).subtract(o.get("sat").getAsBigDecimal());
        }
        JsonArray rows = new JsonArray();
        if (count == 0 || !currency.isEmpty() && !currency.equals(MoneyRoutes.MAIN)) return rows;
        JsonObject row = new JsonObject();
        row.addProperty("currencyType", MoneyRoutes.MAIN);
        row.addProperty("cnt", count);
        row.addProperty("amount", stake);
        row.addProperty("realAmount", result);
        rows.add(row);
        return rows;
    }

    /** OwnFbOrderBean: the platform's record of a cancelled FB order, its stake and its selections. */
    private static JsonObject ownOrder(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", PlatformServer.text(o, "id"));
        r.addProperty("gameMarketName", PlatformServer.text(o, "bt"));
        r.addProperty("coc", 0);
        r.addProperty("status", "3");
        r.addProperty("currencyType", "USDT");
        r.addProperty("amount", PlatformServer.text(o, "sat"));
        r.addProperty("isCombo", o.getAsJsonArray("ops").size() > 1 ? "1" : "0");
        r.addProperty("profit", "0");
        r.addProperty("validAmount", "0");
        r.addProperty("maxWinAmount", PlatformServer.text(o, "mwa"));
        r.addProperty("dateCreated", time(o.get("cte").getAsLong()));
        r.addProperty("totalStake", 0);
        r.addProperty("payoutStake", 0);
        JsonArray ops = new JsonArray();
        for (var e : o.getAsJsonArray("ops")) {
            JsonObject leg = e.getAsJsonObject(), op = new JsonObject();
            JsonArray te = leg.getAsJsonArray("te");
            op.addProperty("odds", leg.get("od").getAsDouble());
            op.addProperty("oddsStyle", "EUROPE");
            op.addProperty("marketType", PlatformServer.text(leg, "mty"));
            op.addProperty("betTypeName", PlatformServer.text(leg, "mgn"));
            op.addProperty("betSelection", PlatformServer.text(leg, "onm"));
            op.addProperty("masterName", PlatformServer.text(te.get(0).getAsJsonObject(), "na"));
            op.addProperty("guestName", PlatformServer.text(te.get(1).getAsJsonObject(), "na"));
            op.addProperty("matchName", PlatformServer.text(leg, "ln"));
            op.addProperty("betScore", PlatformServer.text(leg, "bo"));
            op.addProperty("eventDatetime", time(leg.get("bt").getAsLong()));
            op.addProperty("ballId", leg.get("sid").getAsInt());
            op.addProperty("ticketType", leg.get("ip").getAsBoolean() ? "1" : "0");
            op.addProperty("resultStatus", "");
            ops.add(op);
        }
        r.add("ops", ops);
        return r;
    }

    private static String time(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static int number(JsonObject q, String name, int otherwise) {
        try {
            return Integer.parseInt(PlatformServer.text(q, name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** TokenWrapperEntity: its own data holds the token, the API server's address and the spare domains. */
    private JsonObject wrapper(String token) {
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("apiServerAddress", fb.baseUrl());
        JsonObject data = new JsonObject();
        if (token != null) data.addProperty("token", token);
        data.add("serverInfo", serverInfo);
        data.add("domains", new JsonArray());
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data);
        return wrapper;
    }

    @Override
    public synchronized void reset() {
        cancelled.clear();
        fb.reset();
    }

    @Override
    public void stop() {
        fb.stop();
    }
}
