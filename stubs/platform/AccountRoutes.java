// The platform stand-in's routes for log in's checks, new-account setup, forgotten password, phone binding, the profile,
// the security centre (bank cards, wallets, funds password) and VIP (see PlatformServer).
// The picture captcha is a slider: queryImageCap2 hands out a picture with a gap at a random x and the piece, and
// checkImageCap2 decodes the piece's x as the app encodes it (AES/ECB with the challenge's key) and passes it within a
// few pixels; each pass is good for one captcha-guarded request (a log in the account's check asks it for, a phone
// code, a password reset). Phone codes are "sent" by keeping them, per phone number (areaCode + number as the app
// sends it): sentCode(phone) reads one, AccountRoutes.of(server) reaches this area from a test.
// Per account (the fields of server.stored(account)): "phone", "tradePassword" (MD5 as the app sends it), "trueName",
// "vipLevel", "vipPoints", and "loginCheck" ("511" captcha, "512" phone, "513" funds password) that PlatformServer's
// log in asks loginCheck() about. Cards and wallets and the VIP rewards drawn are kept here (each once in its period: the
// sign-in a day, the week's from Monday, the month's from day 1, the days queryVip names), and the week and month
// cards each member bought (paid from the balance, each day's part received once, more the higher the VIP level).
// queryMemberRedDot lists the member's rewards waiting (these, today's rebate of MoneyRoutes, PromotionRoutes' tasks).
// The hall's promotion list (PromotionRoutes') gets this area's two VIP promotions after its own: the cards
// (/weekMonthCard) and the super rebate (/vipRebate, the rebate table of queryVipInfo).
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class AccountRoutes implements PlatformServer.Area {
    /** The captcha picture and its piece, in pixels; a pass lies within TOLERANCE of the gap. */
    public static final int WIDTH = 300, HEIGHT = 150, PIECE = 50, TOLERANCE = 6;

    /** The banks, wallets and coin networks a member can bind, and the VIP levels with their rewards. */
    private static final String SEED = """
        {
          "companyBankAccountList": [
            {"baseBankId": "1", "bankName": "First Bank", "bankNo": "FIRST", "currencyType": "USDT", "logoImgPath": ""},
            {"baseBankId": "2", "bankName": "Second Bank", "bankNo": "SECOND", "currencyType": "USDT", "logoImgPath": ""}],
          "companyUsdtAccountList": [{"baseBankId": "11", "bankName": "TRC20", "bankNo": "TRC20", "currencyType": "USDT", "logoImgPath": ""}],
          "companyWalletAccountList": [{"baseBankId": "21", "bankName": "Pay Wallet", "bankNo": "PAYW", "currencyType": "USDT", "logoImgPath": ""}],
          "vip": [
            {"vipLevel": 1, "vipName": "VIP1", "betAmount": "0", "depositAmount": "0", "relegationAmount": "0", "proAmount": "0",
              "signAmount": "1", "weekAmount": "0", "monthAmount": "0", "drawAmount": "0", "drawCount": "0", "cardBonus": "0"},
            {"vipLevel": 2, "vipName": "VIP2", "betAmount": "1000", "depositAmount": "500", "relegationAmount": "200", "proAmount": "10",
              "signAmount": "2", "weekAmount": "5", "monthAmount": "20", "drawAmount": "10", "drawCount": "1", "cardBonus": "0.2"},
            {"vipLevel": 3, "vipName": "VIP3", "betAmount": "5000", "depositAmount": "2000", "relegationAmount": "1000", "proAmount": "50",
              "signAmount": "5", "weekAmount": "20", "monthAmount": "80", "drawAmount": "50", "drawCount": "1", "cardBonus": "0.5"}],
          "games": [{"gameType": "1", "name": "Sports", "iconUrl": ""}, {"gameType": "2", "name": "Slots", "iconUrl": ""}],
          "rebate": {"1": {"fb": {"name": "FB Sports", "levels": ["0.4", "0.6", "0.8"]},
                           "im": {"name": "IM Sports", "levels": ["0.3", "0.5", "0.7"]}},
                     "2": {"slots1": {"name": "Slot Hall", "levels": ["0.8", "1.2", "1.6"]}}},
          "cards": {"1": {"days": 7, "amounts": ["70", "140"]}, "2": {"days": 30, "amounts": ["300"]}},
          "promotions": [
            {"id": "31", "title": "Week and month cards", "brief": "Buy a card and receive a part of it back every day",
              "routeUrl": "/weekMonthCard", "activityType": "6", "activity_type": "6", "isWordAct": "1", "linkType": "3"},
            {"id": "32", "title": "Super rebate", "brief": "The higher your VIP level, the more of every bet comes back",
              "routeUrl": "/vipRebate", "activityType": "6", "activity_type": "6", "isWordAct": "1", "linkType": "3"}],
          "points": [{"name": "Sports", "list": [{"currencyType": "USDT", "rate": "1"}]},
            {"name": "Slots", "list": [{"currencyType": "USDT", "rate": "0.5"}]}]
        }""";

    private static final Map<PlatformServer, AccountRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final PlatformServer server;
    private final JsonObject seed = JsonParser.parseString(SEED).getAsJsonObject();
    private final Random random = new Random();
    /** Open captcha challenges: token -> {key, x}. */
    private final Map<String, String[]> challenges = new ConcurrentHashMap<>();
    private final AtomicInteger passes = new AtomicInteger();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Accounts whose password was right and that wait for their log in check (512 / 513). */
    private final Set<String> pending = ConcurrentHashMap.newKeySet();
    /** Each account's bound cards, wallets and coin addresses (BoundBankCardBean), by the list they are in. */
    private final Map<String, JsonObject> bound = new ConcurrentHashMap<>();
    /** The VIP rewards each account has drawn ("3" sign-in, "7" week, "8" month), by the first day of the period drawn in. */
    private final Map<String, Map<String, LocalDate>> drawn = new ConcurrentHashMap<>();
    /** The week ("1") and month ("2") card each account holds. */
    private final Map<String, Map<String, Card>> cards = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private int lastGap;

    AccountRoutes(PlatformServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
    }

    /** This area of the given server (for a test to read what the stand-in "sent"). */
    public static AccountRoutes of(PlatformServer server) {
        return BY_SERVER.get(server);
    }

    /** The phone code last "sent" to the phone (areaCode + number), or null. */
    public String sentCode(String phone) {
        return codes.get(phone);
    }

    /** Where the gap of the last captcha picture lies (the piece's left edge, in picture pixels). */
    public int captchaGap() {
        return lastGap;
    }

    @Override
    public void reset() {
        challenges.clear();
        passes.set(0);
        codes.clear();
        pending.clear();
        bound.clear();
        drawn.clear();
        cards.clear();
        JsonObject player = server.stored("player01");
        if (player != null) { // the seed player: VIP2 with some points, no phone, no funds password
            player.addProperty("vipLevel", 2);
            player.addProperty("vipPoints", "300");
        }
    }

    @Override
    public Object route(PlatformServer.Request r) {
        String route = r.method + " " + r.path.trim();
        String account = server.account(r.header("token"));
        switch (route) {
            case "POST /notice/queryImageCap2":
                return captcha();
            case "POST /notice/checkImageCap2":
                return checkCaptcha(r.json());
            case "POST /front/member/sendPhoneCode":
                return sendPhoneCode(r.json());
            case "POST /front/member/validPhoneCode":
                return validPhoneCode(r.json());
            case "POST /front/member/validTradePW":
                return validTradePw(r.json());
            case "POST /notice/resetPasswordPhone":
                return resetPasswordPhone(r.json());
            case "POST /notice/resetPassword":
                return resetPassword(r.json());
            case "POST /front/member/bindPhone":
                return account == null ? relogin() : bindPhone(account, r.json());
            case "POST /front/member/updateTradePassword":
                return account == null ? relogin() : setTradePassword(account, r.json());
            case "POST /front/member/updateTrueName":
                return account == null ? relogin() : setTrueName(account, r.json());
            case "POST /front/member/resetTradePassword":
                return account == null ? relogin() : resetTradePassword(account, r.json());
            case "POST /front/member/saveMemberBank":
                return account == null ? relogin() : saveBank(account, r.json());
            case "POST /front/member/saveMemberUsdt":
                return account == null ? relogin() : saveUsdt(account, r.json());
            case "POST /front/member/unBundBank":
                return account == null ? relogin() : unbind(account, r.json());
            case "GET /front/member/queryVipInfoGame":
                return PlatformServer.ok(seed.get("games"));
            case "GET /front/member/queryIsConsume":
                return PlatformServer.ok(new JsonArray());
            case "GET /front/member/queryVipRule":
                return vipRule();
            case "GET /notice/queryWeekMonthCardAct":
                return cardAct(account);
            case "GET /front/member/queryMemberRedDot":
                return account == null ? relogin() : redDots(account);
            default:
                break;
        }
        if (route.startsWith("GET /front/member/queryMemberIfBind/")) {
            return account == null ? relogin() : PlatformServer.ok(bankInfo(account));
        }
        if (route.startsWith("GET /front/member/queryVip/")) return account == null ? relogin() : vip(account, r.header("Accept-Language"));
        if (route.startsWith("GET /notice/queryVipName/")) return PlatformServer.ok(seed.get("vip"));
        if (route.startsWith("GET /front/member/queryVipDraw/")) return account == null ? relogin() : vipDraw(account);
        if (route.startsWith("GET /front/member/queryVipInfo/")) return vipInfo(r.segment(3));
        if (route.startsWith("GET /front/member/buyWeekMonthCard/")) {
            return account == null ? relogin() : buyCard(account, r.segment(3), r.query.getOrDefault("cardAmount", ""));
        }
        if (route.startsWith("GET /front/member/receiveWeekMonthCard/")) {
            return account == null ? relogin() : receiveCard(account, r.segment(3));
        }
        if (route.startsWith("GET /notice/queryBannerList/")) return withVipPromotions(r);
        if (route.startsWith("GET /notice/queryBannerById/")) return vipPromotion("id", r.segment(2));
        if (route.equals("POST /notice/queryBannerByRouteUrl")) return vipPromotion("routeUrl", PlatformServer.text(r.json(), "routeUrl"));
        if (route.startsWith("GET /front/money/scratchCard/")) {
            return account == null ? relogin() : drawReward(account, r.segment(3));
        }
        return null;
    }

    // Log in's checks

    /** Asked by PlatformServer's log in: an error to answer instead of logging in, or null. */
    JsonObject loginCheck(String account, JsonObject stored, boolean passwordRight) {
        String check = PlatformServer.text(stored, "loginCheck");
        if (check.equals("511") && passes.getAndUpdate(n -> Math.max(0, n - 1)) == 0) {
            return PlatformServer.error(511, "Please complete the picture check");
        }
        if (!passwordRight) return null;
        if (check.equals("512") && !PlatformServer.text(stored, "phone").isEmpty()) {
            pending.add(account);
            return PlatformServer.error(512, "Please verify your phone number");
        }
        if (check.equals("513") && stored.has("tradePassword")) {
            pending.add(account);
            return PlatformServer.error(513, "Please enter your funds password");
        }
        return null;
    }

    private JsonObject validTradePw(JsonObject bean) {
        String account = PlatformServer.text(bean, "account");
        JsonObject stored = server.stored(account);
        if (stored == null || !pending.contains(account)) return PlatformServer.error(500, "Please log in again");
        if (!PlatformServer.text(stored, "tradePassword").equals(PlatformServer.text(bean, "tradePw"))) {
            return PlatformServer.error(500, "Wrong funds password");
        }
        pending.remove(account);
        return PlatformServer.ok(server.loggedIn(account));
    }

    private JsonObject validPhoneCode(JsonObject bean) {
        String phone = PlatformServer.text(bean, "phone");
        if (!codeRight(phone, PlatformServer.text(bean, "phoneCode"))) return wrongCode();
        String account = accountOfPhone(phone);
        if (account == null || !pending.remove(account)) return PlatformServer.error(500, "Please log in again");
        codes.remove(phone);
        return PlatformServer.ok(server.loggedIn(account));
    }

    // The picture captcha

    private JsonObject captcha() {
        int gap = PIECE + random.nextInt(WIDTH - 2 * PIECE);
        String token = Long.toHexString(random.nextLong());
        String key = Long.toHexString(random.nextLong() | Long.MIN_VALUE).substring(0, 16);
        challenges.put(token, new String[]{key, String.valueOf(gap)});
        lastGap = gap;
        JsonObject data = new JsonObject();
        data.addProperty("originalImageBase64", png(gap, false));
        data.addProperty("jigsawImageBase64", png(gap, true));
        data.addProperty("secretKey", key);
        data.addProperty("token", token);
        JsonObject input = new JsonObject();
        input.addProperty("repCode", "0000");
        input.add("repData", data);
        JsonObject body = PlatformServer.ok(null);
        body.add("capData", input);
        body.addProperty("type", "blockPuzzle");
        return body;
    }

    /** The picture with a dark gap at x, or the piece (as wide as the gap, as high as the picture). */
    private static String png(int gap, boolean piece) {
        BufferedImage image = new BufferedImage(piece ? PIECE : WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(piece ? new Color(0xE0A020) : new Color(0x3070C0));
        g.fillRect(0, 0, image.getWidth(), HEIGHT);
        if (!piece) {
            g.setColor(new Color(0x202020));
            g.fillRect(gap, 50, PIECE, PIECE);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private JsonObject checkCaptcha(JsonObject bean) {
        JsonObject vo = bean.has("captchaVO") ? bean.getAsJsonObject("captchaVO") : new JsonObject();
        String[] challenge = challenges.remove(PlatformServer.text(vo, "token"));
        if (challenge == null) return PlatformServer.error(500, "The picture has expired, please try again");
        double x;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(challenge[0].getBytes(StandardCharsets.UTF_8), "AES"));
            String point = new String(cipher.doFinal(Base64.getDecoder().decode(PlatformServer.text(vo, "pointJson"))),
                    StandardCharsets.UTF_8);
            x = JsonParser.parseString(point).getAsJsonObject().get("x").getAsDouble();
        } catch (Exception e) {
            return PlatformServer.error(500, "Verification failed");
        }
        if (Math.abs(x - Integer.parseInt(challenge[1])) > TOLERANCE) return PlatformServer.error(500, "Verification failed");
        passes.incrementAndGet();
        return PlatformServer.ok(null);
    }

    /** Takes one captcha pass; false where none is left. */
    private boolean takePass() {
        return passes.getAndUpdate(n -> Math.max(0, n - 1)) > 0;
    }

    // Phone codes, the forgotten password, binding a phone

    private JsonObject sendPhoneCode(JsonObject bean) {
        String phone = PlatformServer.text(bean, "phone");
        if (phone.isEmpty()) phone = PlatformServer.text(server.stored(PlatformServer.text(bean, "account")), "phone");
        if (phone.isEmpty()) return PlatformServer.error(501, "No phone number is bound to this account");
        if (!takePass()) return PlatformServer.error(511, "Please complete the picture check");
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("remark", "A code was sent to " + send(phone));
        return body;
    }

    /** Keeps a new six-digit code for the phone; answers the phone as a message names it. */
    private String send(String phone) {
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return "****" + phone.substring(Math.max(0, phone.length() - 4));
    }

    private boolean codeRight(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private static JsonObject wrongCode() {
        return PlatformServer.error(500, "Wrong verification code");
    }

    private String accountOfPhone(String phone) {
        return server.accountOfPhone(phone);
    }

    private JsonObject resetPasswordPhone(JsonObject bean) {
        if (!takePass()) return PlatformServer.error(511, "Please complete the picture check");
        JsonObject stored = server.stored(PlatformServer.text(bean, "account"));
        if (stored == null) return PlatformServer.error(500, "No such account");
        String phone = PlatformServer.text(stored, "phone");
        if (phone.isEmpty()) return PlatformServer.error(1000, "No phone number is bound to this account");
        JsonObject body = PlatformServer.ok(new JsonPrimitive("A code was sent to " + send(phone)));
        body.addProperty("message", "Code sent");
        return body;
    }

    private JsonObject resetPassword(JsonObject bean) {
        JsonObject stored = server.stored(PlatformServer.text(bean, "account"));
        if (stored == null) return PlatformServer.error(500, "No such account");
        String phone = PlatformServer.text(stored, "phone");
        if (!codeRight(phone, PlatformServer.text(bean, "phoneCode"))) return wrongCode();
        if (PlatformServer.text(bean, "password").isEmpty()) return PlatformServer.error(500, "Please enter the new password");
        codes.remove(phone);
        stored.addProperty("password", PlatformServer.text(bean, "password"));
        return message("The password was reset");
    }

    /** Binds the phone; where a code was sent to it, the code sent with it must be that one. */
    private JsonObject bindPhone(String account, JsonObject bean) {
        String phone = PlatformServer.text(bean, "phone");
        if (phone.isEmpty()) return PlatformServer.error(500, "Please enter the phone number");
        if (codes.containsKey(phone) || !PlatformServer.text(bean, "code").isEmpty()) {
            if (!codeRight(phone, PlatformServer.text(bean, "code"))) return wrongCode();
        }
        String holder = accountOfPhone(phone);
        if (holder != null && !holder.equals(account)) return PlatformServer.error(500, "This phone number is bound to another account");
        codes.remove(phone);
        server.stored(account).addProperty("phone", phone);
        return PlatformServer.ok(null);
    }

    // The funds password and the real name

    private JsonObject setTradePassword(String account, JsonObject bean) {
        JsonObject stored = server.stored(account);
        if (stored.has("tradePassword")) return PlatformServer.error(500, "The funds password is already set");
        if (PlatformServer.text(bean, "tradePassword").isEmpty()) return PlatformServer.error(500, "Please enter the funds password");
        if (!PlatformServer.text(bean, "trueName").isEmpty()) stored.addProperty("trueName", PlatformServer.text(bean, "trueName"));
        stored.addProperty("tradePassword", PlatformServer.text(bean, "tradePassword"));
        return message("Funds password set");
    }

    private JsonObject setTrueName(String account, JsonObject bean) {
        if (PlatformServer.text(bean, "trueName").isEmpty()) return PlatformServer.error(500, "Please enter your real name");
        server.stored(account).addProperty("trueName", PlatformServer.text(bean, "trueName"));
        return message("Real name saved");
    }

    /** A new funds password by a code sent to the account's own phone. */
    private JsonObject resetTradePassword(String account, JsonObject bean) {
        JsonObject stored = server.stored(account);
        String phone = PlatformServer.text(bean, "phone");
        if (!phone.equals(PlatformServer.text(stored, "phone"))) return PlatformServer.error(500, "This is not your phone number");
        if (!codeRight(phone, PlatformServer.text(bean, "phoneCode"))) return wrongCode();
        codes.remove(phone);
        stored.addProperty("tradePassword", PlatformServer.text(bean, "password"));
        return message("Funds password set");
    }

    // Cards, wallets and coin addresses

    private JsonObject lists(String account) {
        return bound.computeIfAbsent(account, a -> {
            JsonObject o = new JsonObject();
            for (String list : new String[]{"memberBankAccountList", "memberUsdtAccountList", "memberWalletAccountList"}) {
                o.add(list, new JsonArray());
            }
            return o;
        });
    }

    /** The account's bound cards, wallets and coin addresses and the ones it can bind (BankCardInfoBean). */
    JsonObject bankInfo(String account) {
        JsonObject info = lists(account).deepCopy();
        for (String list : new String[]{"companyBankAccountList", "companyUsdtAccountList", "companyWalletAccountList"}) {
            info.add(list, seed.get(list).deepCopy());
        }
        info.addProperty("isCard", "1");
        info.addProperty("isWallet", "1");
        info.addProperty("isCoin", "1");
        return info;
    }

    private JsonObject company(String list, String baseBankId) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (PlatformServer.text(e.getAsJsonObject(), "baseBankId").equals(baseBankId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** type "1" a bank card (its number 12 to 19 digits), else a wallet account of the wallets list. */
    private JsonObject saveBank(String account, JsonObject bean) {
        boolean card = "1".equals(PlatformServer.text(bean, "type"));
        String list = card ? "companyBankAccountList" : "companyWalletAccountList";
        JsonObject bank = company(list, PlatformServer.text(bean, "baseBankId"));
        if (bank == null) bank = company(card ? "companyWalletAccountList" : "companyBankAccountList", PlatformServer.text(bean, "baseBankId"));
        if (bank == null) return PlatformServer.error(500, "Please choose a bank");
        String number = PlatformServer.text(bean, "bankAccount").replace(" ", "");
        if (card && !number.matches("\\d{12,19}")) return PlatformServer.error(500, "Invalid bank card number");
        if (number.isEmpty()) return PlatformServer.error(500, "Please enter the account number");
        JsonObject item = item(account, bank, number);
        item.addProperty("bankAccountHolder", PlatformServer.text(bean, "name"));
        item.addProperty("bankBranch", PlatformServer.text(bean, "bank_branch"));
        lists(account).getAsJsonArray(card ? "memberBankAccountList" : "memberWalletAccountList").add(item);
        return message(card ? "Bank card added" : "Wallet added");
    }

    /** A coin address: letters and digits, 26 to 64 of them. */
    private JsonObject saveUsdt(String account, JsonObject bean) {
        JsonObject network = company("companyUsdtAccountList", PlatformServer.text(bean, "baseBankId"));
        if (network == null) return PlatformServer.error(500, "Please choose a network");
        String address = PlatformServer.text(bean, "bankAccount").trim();
        if (!address.matches("[A-Za-z0-9]{26,64}")) return PlatformServer.error(500, "Invalid address");
        lists(account).getAsJsonArray("memberUsdtAccountList").add(item(account, network, address));
        return message("Address added");
    }

    private JsonObject item(String account, JsonObject bank, String number) {
        JsonObject item = new JsonObject();
        item.addProperty("memberBankAccountId", String.valueOf(ids.incrementAndGet()));
        item.addProperty("memberAccount", account);
        item.addProperty("bankName", PlatformServer.text(bank, "bankName"));
        item.addProperty("bankId", PlatformServer.text(bank, "baseBankId"));
        item.addProperty("bankAccount", number);
        item.addProperty("logoImgPath", "");
        item.addProperty("lcd", PlatformServer.now());
        return item;
    }

    private JsonObject unbind(String account, JsonObject bean) {
        JsonObject stored = server.stored(account);
        if (!stored.has("tradePassword") || !PlatformServer.text(stored, "tradePassword").equals(PlatformServer.text(bean, "tradePassword"))) {
            return PlatformServer.error(500, "Wrong funds password");
        }
        String id = PlatformServer.text(bean, "memberBankAccountId");
        for (Map.Entry<String, JsonElement> list : lists(account).entrySet()) {
            JsonArray items = list.getValue().getAsJsonArray();
            for (int i = 0; i < items.size(); i++) {
                if (PlatformServer.text(items.get(i).getAsJsonObject(), "memberBankAccountId").equals(id)) {
                    items.remove(i);
                    return message("Unbound");
                }
            }
        }
        return PlatformServer.error(500, "No such account");
    }

    // VIP

    private JsonObject level(int vipLevel) {
        JsonArray levels = seed.getAsJsonArray("vip");
        return levels.get(Math.max(0, Math.min(levels.size(), vipLevel) - 1)).getAsJsonObject();
    }

    /** The first day of the period a VIP reward is drawn once in: today's sign-in, the week from Monday, the month from day 1. */
    private static LocalDate period(String type) {
        LocalDate today = LocalDate.now();
        return type.equals("7") ? today.with(DayOfWeek.MONDAY) : type.equals("8") ? today.withDayOfMonth(1) : today;
    }

    private boolean drawnNow(String account, String type) {
        return period(type).equals(drawn.getOrDefault(account, Map.of()).get(type));
    }

    private JsonObject vip(String account, String language) {
        JsonObject stored = server.stored(account);
        int vipLevel = stored.has("vipLevel") ? stored.get("vipLevel").getAsInt() : 1;
        JsonObject level = level(vipLevel);
        Locale locale = language == null ? Locale.ENGLISH : Locale.forLanguageTag(language.replace('_', '-'));
        JsonObject data = new JsonObject();
        data.addProperty("vipLevel", vipLevel);
        data.addProperty("vipStatus", "1");
        data.addProperty("betAmount", PlatformServer.text(stored, "vipPoints").isEmpty() ? "0" : PlatformServer.text(stored, "vipPoints"));
        data.addProperty("monthBetAmount", PlatformServer.text(stored, "vipPoints").isEmpty() ? "0" : PlatformServer.text(stored, "vipPoints"));
        data.addProperty("depositAmount", "0");
        data.addProperty("relegationAmount", PlatformServer.text(level, "relegationAmount"));
        data.addProperty("promotionTime", PlatformServer.now());
        data.addProperty("relegationTime", PlatformServer.now());
        data.addProperty("weekDate", DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, locale)); // the days period() starts on
        data.addProperty("monthDate", "1");
        data.addProperty("rSignAmount", PlatformServer.text(level, "signAmount"));
        data.addProperty("rWeekAmount", PlatformServer.text(level, "weekAmount"));
        data.addProperty("rMonthAmount", PlatformServer.text(level, "monthAmount"));
        data.addProperty("isSign", true);
        data.addProperty("isWeek", new BigDecimal(PlatformServer.text(level, "weekAmount")).signum() > 0);
        data.addProperty("isMonth", new BigDecimal(PlatformServer.text(level, "monthAmount")).signum() > 0);
        data.addProperty("useSign", drawnNow(account, "3"));
        data.addProperty("useWeek", drawnNow(account, "7"));
        data.addProperty("useMonth", drawnNow(account, "8"));
        data.add("list", seed.get("vip").deepCopy());
        return PlatformServer.ok(data);
    }

    /** Draws the level's sign-in ("3"), week ("7") or month ("8") reward into the balance, once in its period. */
    private synchronized JsonObject drawReward(String account, String type) {
        JsonObject stored = server.stored(account);
        JsonObject level = level(stored.has("vipLevel") ? stored.get("vipLevel").getAsInt() : 1);
        String field = switch (type) {
            case "3" -> "signAmount";
            case "7" -> "weekAmount";
            case "8" -> "monthAmount";
            default -> null;
        };
        if (field == null) return PlatformServer.error(500, "No such reward");
        BigDecimal amount = new BigDecimal(PlatformServer.text(level, field));
        if (amount.signum() <= 0) return PlatformServer.error(500, "No reward at this level");
        if (drawnNow(account, type)) return PlatformServer.error(500, "Already received");
        server.move(account, amount, "vip", "VIP reward " + PlatformServer.text(level, "vipName"));
        drawn.computeIfAbsent(account, a -> new ConcurrentHashMap<>()).put(type, period(type));
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("remark", "Received " + amount.toPlainString());
        return body;
    }

    /** The upgrade rewards of the levels up to the member's own. */
    private JsonObject vipDraw(String account) {
        JsonObject stored = server.stored(account);
        int vipLevel = stored.has("vipLevel") ? stored.get("vipLevel").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("vip")) {
            JsonObject level = e.getAsJsonObject();
            if (level.get("vipLevel").getAsInt() > vipLevel) continue;
            JsonObject draw = new JsonObject();
            draw.addProperty("drawAmount", PlatformServer.text(level, "drawAmount"));
            draw.addProperty("drawCount", PlatformServer.text(level, "drawCount"));
            draw.addProperty("vipLevel", PlatformServer.text(level, "vipLevel"));
            list.add(draw);
        }
        return PlatformServer.ok(list);
    }

    /** The rebate per level of each platform of the game asked for (VipInfoParentBean: vip by level, name by platform). */
    private JsonObject vipInfo(String gameType) {
        JsonObject names = new JsonObject();
        JsonObject vip = new JsonObject();
        JsonObject platforms = seed.getAsJsonObject("rebate").getAsJsonObject(gameType);
        if (platforms == null) platforms = new JsonObject();
        for (Map.Entry<String, JsonElement> platform : platforms.entrySet()) {
            JsonObject p = platform.getValue().getAsJsonObject();
            names.addProperty(platform.getKey(), PlatformServer.text(p, "name"));
            JsonArray rates = p.getAsJsonArray("levels");
            for (int i = 0; i < rates.size(); i++) {
                String vipLevel = String.valueOf(i + 1);
                if (!vip.has(vipLevel)) vip.add(vipLevel, new JsonArray());
                JsonObject level = new JsonObject();
                level.addProperty("gameType", platform.getKey());
                level.addProperty("vipLevel", vipLevel);
                level.addProperty("rebate", rates.get(i).getAsString());
                vip.getAsJsonArray(vipLevel).add(level);
            }
        }
        JsonObject data = new JsonObject();
        data.add("name", names);
        data.add("vip", vip);
        return PlatformServer.ok(data);
    }

    // The week and month cards and the VIP promotions of the hall

    /** A card bought: its price, its first day and what was received on each day. */
    private static final class Card {
        final BigDecimal amount;
        final LocalDate from;
        final int days;
        final Map<LocalDate, BigDecimal> received = new ConcurrentHashMap<>();
        final JsonArray records = new JsonArray();

        Card(BigDecimal amount, LocalDate from, int days) {
            this.amount = amount;
            this.from = from;
            this.days = days;
        }

        boolean running() {
            return !LocalDate.now().isAfter(from.plusDays(days - 1L));
        }
    }

    private int vipLevel(String account) {
        JsonObject stored = server.stored(account);
        return stored != null && stored.has("vipLevel") ? stored.get("vipLevel").getAsInt() : 1;
    }

    /** What a card pays each day: its price over its days, with the member's level's bonus. */
    private BigDecimal daily(String account, BigDecimal amount, int days) {
        BigDecimal bonus = new BigDecimal(PlatformServer.text(level(vipLevel(account)), "cardBonus"));
        return amount.divide(BigDecimal.valueOf(days), 2, java.math.RoundingMode.DOWN)
                .multiply(BigDecimal.ONE.add(bonus)).setScale(2, java.math.RoundingMode.DOWN);
    }

    private Card card(String account, String type) {
        Card card = account == null ? null : cards.getOrDefault(account, Map.of()).get(type);
        return card != null && card.running() ? card : null;
    }

    /** MonthWeekBean: each type's card held (isBuy "2") or on offer (isBuy "1"), and the cards on offer. */
    private JsonObject cardAct(String account) {
        JsonObject data = new JsonObject();
        data.addProperty("flowMultiple", "1");
        for (String type : new String[]{"1", "2"}) {
            JsonObject offer = seed.getAsJsonObject("cards").getAsJsonObject(type);
            int days = offer.get("days").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonElement amount : offer.getAsJsonArray("amounts")) {
                list.add(cardBean(account, "1", new BigDecimal(amount.getAsString()), LocalDate.now(), days, null));
            }
            Card held = card(account, type);
            JsonObject card = held == null ? list.get(0).getAsJsonObject().deepCopy()
                    : cardBean(account, "2", held.amount, held.from, held.days, held);
            data.add(type.equals("1") ? "weekCard" : "monthCard", card);
            data.add(type.equals("1") ? "weekCardList" : "monthCardList", list);
        }
        return PlatformServer.ok(data);
    }

    /** A card's days: "2" received, "1" today's still to receive, "3" a day gone without, "0" to come. */
    private JsonObject cardBean(String account, String isBuy, BigDecimal amount, LocalDate from, int days, Card held) {
        JsonObject card = new JsonObject();
        card.addProperty("cardAmount", amount.toPlainString());
        card.addProperty("isBuy", isBuy);
        JsonArray signs = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days; i++) {
            LocalDate day = from.plusDays(i);
            JsonObject sign = new JsonObject();
            sign.addProperty("time", day.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            sign.addProperty("signAmount", daily(account, amount, days).toPlainString());
            sign.addProperty("gameName", "All games");
            sign.addProperty("flowMultiple", "1");
            String isSign = held == null || day.isAfter(today) ? "0"
                    : held.received.containsKey(day) ? "2" : day.isBefore(today) ? "3" : "1";
            sign.addProperty("isSign", isSign);
            signs.add(sign);
        }
        card.add("signList", signs);
        card.add("receiveRecordList", held == null ? new JsonArray() : held.records.deepCopy());
        return card;
    }

    /** Buys a card of the type at one of the amounts on offer, from the balance; one card held at a time. */
    private synchronized JsonObject buyCard(String account, String type, String cardAmount) {
        JsonObject offer = seed.getAsJsonObject("cards").getAsJsonObject(type);
        if (offer == null) return PlatformServer.error(500, "No such card");
        if (!offer.getAsJsonArray("amounts").contains(new JsonPrimitive(cardAmount))) {
            return PlatformServer.error(500, "No such card");
        }
        if (card(account, "1") != null || card(account, "2") != null) return PlatformServer.error(500, "You already hold a card");
        BigDecimal amount = new BigDecimal(cardAmount);
        String name = type.equals("1") ? "Week card" : "Month card";
        if (!server.move(account, amount.negate(), "card", name)) return PlatformServer.error(500, "Insufficient balance");
        cards.computeIfAbsent(account, a -> new ConcurrentHashMap<>())
                .put(type, new Card(amount, LocalDate.now(), offer.get("days").getAsInt()));
        return message(name + " bought");
    }

    /** Today's part of the card held into the balance, once a day. */
    private synchronized JsonObject receiveCard(String account, String type) {
        Card card = card(account, type);
        if (card == null) return PlatformServer.error(500, "You hold no such card");
        LocalDate today = LocalDate.now();
        if (card.received.containsKey(today)) return PlatformServer.error(500, "Already received today");
        BigDecimal amount = daily(account, card.amount, card.days);
        server.move(account, amount, "card", type.equals("1") ? "Week card" : "Month card");
        card.received.put(today, amount);
        JsonObject record = new JsonObject();
        record.addProperty("receiveTime", PlatformServer.now());
        record.addProperty("gameName", "All games");
        record.addProperty("receiveAmount", amount.toPlainString());
        card.records.add(record);
        return message("Received " + amount.toPlainString());
    }

    /**
     * MemberRedDotBean: an entry (InboxBean's type and routeAddr) per reward the member has waiting, gone once received:
     * the VIP sign-in, week and month rewards of their periods (types 8, 4, 5: Me's VIP dot and VipActivity's), today's
     * rebate (9: Me's rebate dot), the task kinds with a task reached (11 newcomer, 12 daily, 14 weekly, 6 parlay: the
     * hall's task tabs) and today's part of a card held (type 10, by routeAddr the hall's card promotion's dot).
     */
    private JsonObject redDots(String account) {
        JsonArray list = new JsonArray();
        JsonObject level = level(vipLevel(account));
        for (String[] reward : new String[][]{{"3", "signAmount", "8"}, {"7", "weekAmount", "4"}, {"8", "monthAmount", "5"}}) {
            if (new BigDecimal(PlatformServer.text(level, reward[1])).signum() > 0 && !drawnNow(account, reward[0])) list.add(redDot(reward[2], ""));
        }
        if (server.area(MoneyRoutes.class).rebateToReceive(account)) list.add(redDot("9", ""));
        for (String kind : server.area(PromotionRoutes.class).reachedTaskKinds(account)) {
            String type = switch (kind) { case "2" -> "11"; case "3" -> "12"; case "4" -> "14"; case "5" -> "6"; default -> null; };
            if (type != null) list.add(redDot(type, ""));
        }
        for (String type : new String[]{"1", "2"}) {
            Card card = card(account, type);
            if (card != null && !card.received.containsKey(LocalDate.now())) list.add(redDot("10", "/weekMonthCard"));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return PlatformServer.ok(data);
    }

    private static JsonObject redDot(String type, String routeAddr) {
        JsonObject dot = new JsonObject();
        dot.addProperty("type", type);
        dot.addProperty("routeAddr", routeAddr);
        return dot;
    }

    /** The hall's promotions (PromotionRoutes answers them) with the VIP ones of this area after them. */
    private Object withVipPromotions(PlatformServer.Request r) {
        Object hall = server.area(PromotionRoutes.class).route(r);
        if (!(hall instanceof JsonObject body) || !body.has("data") || !body.get("data").isJsonArray()) return hall;
        for (JsonElement e : seed.getAsJsonArray("promotions")) body.getAsJsonArray("data").add(server.area(PromotionRoutes.class).promotionBean(e.getAsJsonObject()));
        return body;
    }

    /** One of the VIP promotions by its id or route, or null for the hall's own. */
    private JsonObject vipPromotion(String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (PlatformServer.text(e.getAsJsonObject(), field).equals(value)) return PlatformServer.ok(server.area(PromotionRoutes.class).promotionBean(e.getAsJsonObject()));
        }
        return null;
    }

    /** The points each game earns per unit bet, per currency. */
    private JsonObject vipRule() {
        return PlatformServer.ok(seed.get("points").deepCopy());
    }

    private static JsonObject relogin() {
        return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
    }

    private static JsonObject message(String text) {
        JsonObject body = PlatformServer.ok(null);
        body.addProperty("message", text);
        body.addProperty("msg", text);
        return body;
    }
}
