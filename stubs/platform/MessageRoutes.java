// The platform stand-in's routes for notices, station letters, customer service, feedback, the sponsors and crash
// reports (see PlatformServer). Notices are the site's, by type ("1" notice, "3" sports, "6" activity; "5", the pop-up
// announcement, is empty until a test adds one); letters, their read state, the notices read and feedback are kept per
// account, and queryMsgCenterUnread counts each member's unread letters (type "0"), notices by type and feedback replies
// not yet read (readFeedback reads them; type "feedback"). Pictures uploaded (uploadImg) are kept and served back. The
// three sponsors' pictures and videos (queryStartSpBgUrl's sponsorImg1-3 and sponsorVideo1-3) and the About page's picture
// (aboutUsUrl, nightAboutUsUrl) are files it serves, as are bottomContact's contact entries' pictures and pages.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MessageRoutes implements PlatformServer.Area {
    private final PlatformServer server;
    private final List<JsonObject> notices = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> letters = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<>();
    /** The ids of the notices each account has read (updateNotice). */
    private final Map<String, Set<String>> noticesRead = new ConcurrentHashMap<>();
    /** The pictures uploaded (uploadImg), by the name of their address (/upload/<name>). */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The crash reports received (uploadLog): the sender's account, the file's name and its text. */
    public final List<JsonObject> crashReports = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    MessageRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public void reset() {
        notices.clear();
        letters.clear();
        feedback.clear();
        noticesRead.clear();
        uploads.clear();
        crashReports.clear();
        ids.set(100);
        notices.add(message("1", "Server upgrade", "Deposits pause on Sunday 02:00-03:00."));
        notices.add(message("1", "New payment channel", "USDT deposits now arrive within minutes."));
        notices.add(message("3", "Cup final", "The cup final's markets are open."));
        notices.add(message("6", "Weekend bonus", "Deposit on Saturday for a 10% bonus."));
        List<JsonObject> own = new CopyOnWriteArrayList<>();
        own.add(message("0", "Welcome", "Welcome to the app, player01."));
        JsonObject read = message("0", "Your account is verified", "Your phone number is bound.");
        read.addProperty("isRead", "1");
        own.add(read);
        letters.put("player01", own);
        JsonObject answered = feedbackItem("Deposit", "My deposit has not arrived.", "");
        answered.addProperty("reply", "It arrived at 10:02, please check your balance.");
        answered.addProperty("isRead", "0"); // the reply, unread till the member opens the feedback list
        feedback.put("player01", new CopyOnWriteArrayList<>(List.of(answered)));
        JsonObject urls = server.data("GET /notice/queryStartSpBgUrl");
        for (int i = 1; i <= 3; i++) {
            urls.addProperty("sponsorImg" + i, server.baseUrl() + "/sponsor/sponsor" + i + ".png");
            urls.addProperty("sponsorVideo" + i, server.baseUrl() + "/sponsor/sponsor" + i + ".mp4");
        }
        urls.addProperty("aboutUsUrl", server.baseUrl() + "/about/about-us.png"); // the About page is a picture
        urls.addProperty("nightAboutUsUrl", server.baseUrl() + "/about/about-us-night.png");
        server.answer("GET /notice/queryStartSpBgUrl", 200, "success", urls);
    }

    /** Sends the account a station letter (a test's own call); isAlert "1" makes it pop up. */
    public JsonObject sendLetter(String account, String title, String text, boolean alert) {
        JsonObject letter = message("0", title, text);
        letter.addProperty("isAlert", alert ? "1" : "0");
        letters.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>()).add(0, letter);
        return letter;
    }

    /**
     * From now on checkVersion announces this version (a test's own call; the seed announces the app's own 1.0.0),
     * forced or not, with a link to its package, which this stand-in serves.
     */
    public void announce(String version, boolean force) {
        JsonObject data = server.data("POST /notice/checkVersion");
        data.addProperty("version", version);
        data.addProperty("isForce", force);
        data.addProperty("content", "Version " + version + " is out.");
        data.addProperty("link", server.baseUrl() + "/download/sport-" + version + ".apk");
        server.answer("POST /notice/checkVersion", 200, "success", data);
    }

    /** The package of a version as this stand-in serves it: its name, repeated to 64 KiB. */
    public static byte[] apk(String name) {
        byte[] unit = (name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) out[i] = unit[i % unit.length];
        return out;
    }

    /** A sponsor's picture (sponsorN.png): a PNG of one colour per sponsor. */
    private static byte[] sponsorPicture(String name) {
        int[] colours = {0x1E88E5, 0x43A047, 0xFB8C00};
        return picture(colours[Math.floorMod(name.charAt("sponsor".length()) - '1', colours.length)]);
    }

    /** A PNG of one colour. */
    public static byte[] picture(int colour) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(colour));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The account's letters, newest first. */
    public List<JsonObject> letters(String account) {
        return own(account);
    }

    /** The feedback the account sent, newest first. */
    public List<JsonObject> feedback(String account) {
        return feedback.getOrDefault(account, List.of());
    }

    /** Adds a site notice of the type (a test's own call). */
    public void addNotice(String type, String title, String text) {
        notices.add(0, message(type, title, text));
    }

    private JsonObject message(String type, String title, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(ids.incrementAndGet()));
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("brief", text);
        m.addProperty("content", "<p>" + text + "</p>");
        m.addProperty("textContent", text);
        m.addProperty("sendTime", PlatformServer.now());
        m.addProperty("showStarttime", PlatformServer.now());
        m.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 86_400_000L));
        m.addProperty("isRead", "0");
        m.addProperty("isAlert", "0");
        m.addProperty("routeType", "0");
        return m;
    }

    @Override
    public Object route(PlatformServer.Request r) {
        String account = server.account(r.header("token"));
        String prefix = r.path.substring(0, r.path.lastIndexOf('/'));
        String last = r.path.substring(r.path.lastIndexOf('/') + 1);
        switch (r.method + " " + prefix) {
            case "GET /download":
                return new PlatformServer.Page("application/vnd.android.package-archive", apk(last));
            case "GET /sponsor":
                return last.endsWith(".png") ? new PlatformServer.Page("image/png", sponsorPicture(last))
                        : new PlatformServer.Page("video/mp4", apk(last)); // a video's bytes: its name, repeated
            case "GET /about":
                return new PlatformServer.Page("image/png", picture(last.contains("night") ? 0x263238 : 0xECEFF1));
            case "GET /upload": { // a picture uploaded
                byte[] picture = uploads.get(last);
                return picture == null ? null : new PlatformServer.Page(last.endsWith(".png") ? "image/png" : "image/jpeg", picture);
            }
            case "GET /contact": // a contact entry's picture and the page its address opens
                return last.endsWith(".png") ? new PlatformServer.Page("image/png", picture(last.hashCode() & 0xFFFFFF))
                        : new PlatformServer.Page("text/html; charset=UTF-8", ("<html><body><h1>" + last + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            case "GET /notice/queryMemberNoticeList": {
                JsonArray list = new JsonArray();
                for (JsonObject n : notices) {
                    if (!n.get("type").getAsString().equals(last)) continue;
                    JsonObject shown = n.deepCopy();
                    if (read(account).contains(PlatformServer.text(n, "id"))) shown.addProperty("isRead", "1");
                    list.add(shown);
                }
                return PlatformServer.ok(list);
            }
            case "GET /notice/updateNotice":
                if (find(notices, last) == null) return PlatformServer.error(500, "No such notice");
                read(account).add(last);
                return PlatformServer.ok(null);
            case "GET /notice/queryMessageInfoList": {
                JsonArray list = new JsonArray();
                for (JsonObject l : own(account)) if (l.get("isRead").getAsString().equals(last)) list.add(l);
                return PlatformServer.ok(list);
            }
            case "GET /notice/updateMessage": {
                JsonObject letter = find(own(account), last);
                if (letter == null) return PlatformServer.error(500, "No such letter");
                letter.addProperty("isRead", "1");
                return PlatformServer.ok(null);
            }
            case "GET /notice/deleteMessage": {
                JsonObject letter = find(own(account), last);
                if (letter == null) return PlatformServer.error(500, "No such letter");
                own(account).remove(letter);
                return PlatformServer.ok(null);
            }
            default:
                break;
        }
        switch (r.route) {
            case "GET /notice/queryMsgCenterUnread": { // UserMsgCenterUnread: the member's unread letters, notices and replies
                Map<String, Integer> counts = new java.util.LinkedHashMap<>();
                for (JsonObject l : own(account)) if (l.get("isRead").getAsString().equals("0")) counts.merge("0", 1, Integer::sum);
                if (account != null) {
                    for (JsonObject f : feedback(account)) if (f.get("isRead").getAsString().equals("0")) counts.merge("feedback", 1, Integer::sum);
                    for (JsonObject n : notices) {
                        if (!read(account).contains(PlatformServer.text(n, "id"))) counts.merge(PlatformServer.text(n, "type"), 1, Integer::sum);
                    }
                }
                JsonArray list = new JsonArray();
                counts.forEach((type, cnt) -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", type);
                    row.addProperty("cnt", String.valueOf(cnt));
                    list.add(row);
                });
                JsonObject data = new JsonObject();
                data.add("list", list);
                return PlatformServer.ok(data);
            }
            case "GET /notice/queryCustomerService": {
                JsonArray list = new JsonArray();
                for (String name : new String[]{"Live chat", "Service mail"}) {
                    JsonObject channel = new JsonObject();
                    channel.addProperty("name", name);
                    channel.addProperty("urls", server.baseUrl() + "/service/" + name.toLowerCase().replace(' ', '-'));
                    list.add(channel);
                }
                JsonObject data = new JsonObject();
                data.addProperty("serviceUrl", server.baseUrl() + "/service/live-chat");
                data.add("list", list);
                return PlatformServer.ok(data);
            }
            case "GET /notice/bottomContact": { // BottomContactDotBean: the site's contact entries
                JsonArray list = new JsonArray();
                for (String name : new String[]{"Telegram", "WhatsApp", "Email"}) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", name);
                    entry.addProperty("imgUrl", server.baseUrl() + "/contact/" + name.toLowerCase() + ".png");
                    entry.addProperty("address", server.baseUrl() + "/contact/" + name.toLowerCase());
                    list.add(entry);
                }
                return PlatformServer.ok(list);
            }
            case "GET /service/live-chat":
            case "GET /service/service-mail":
                return new PlatformServer.Page("text/html; charset=UTF-8", ("<html><body><h1>" + last
                        + "</h1><p>An agent answers " + (account == null ? "guests" : account) + " here.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            case "POST /front/member/addMemberFeedback": {
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                JsonObject bean = r.json();
                if (PlatformServer.text(bean, "message").isEmpty()) return PlatformServer.error(500, "Please enter the content");
                JsonObject item = feedbackItem(PlatformServer.text(bean, "title"), PlatformServer.text(bean, "message"),
                        PlatformServer.text(bean, "imageUrl"));
                feedback.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>()).add(0, item);
                return PlatformServer.ok(null);
            }
            case "GET /front/member/readFeedback": { // the member's feedback replies read
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                for (JsonObject f : feedback(account)) f.addProperty("isRead", "1");
                return PlatformServer.ok(null);
            }
            case "POST /front/member/uploadImg": { // multipart: each picture in a part named "file"; answers their addresses
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                JsonArray list = new JsonArray();
                for (Map.Entry<String, byte[]> f : fileParts(r)) {
                    int dot = f.getKey().lastIndexOf('.');
                    String name = ids.incrementAndGet() + (dot < 0 ? "" : f.getKey().substring(dot));
                    uploads.put(name, f.getValue());
                    JsonObject picture = new JsonObject(); // UserPortraitBean
                    picture.addProperty("src", server.baseUrl() + "/upload/" + name);
                    list.add(picture);
                }
                return PlatformServer.ok(list);
            }
            case "GET /front/member/queryFeedbackList": {
                if (account == null) return PlatformServer.error(PlatformServer.CODE_TOKEN_INVALID, "Please log in again");
                JsonArray list = new JsonArray();
                feedback.getOrDefault(account, List.of()).forEach(list::add);
                return PlatformServer.ok(list);
            }
            case "POST /front/member/uploadLog": { // multipart: the report file in the part named "file"
                JsonArray files = new JsonArray();
                for (Map.Entry<String, byte[]> f : fileParts(r)) {
                    JsonObject report = new JsonObject();
                    report.addProperty("account", account == null ? "" : account);
                    report.addProperty("fileName", f.getKey());
                    report.addProperty("text", new String(f.getValue(), StandardCharsets.UTF_8));
                    crashReports.add(report);
                    JsonObject file = new JsonObject();
                    file.addProperty("fileName", report.get("fileName").getAsString());
                    files.add(file);
                }
                return PlatformServer.ok(files);
            }
            default:
                return null;
        }
    }

    /** A feedback as QuestionFeedbackBean reads it, with no reply yet (nothing unread). */
    private JsonObject feedbackItem(String title, String message, String imgUrl) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(ids.incrementAndGet()));
        item.addProperty("title", title);
        item.addProperty("message", message);
        item.addProperty("imgUrl", imgUrl);
        item.addProperty("reply", "");
        item.addProperty("lcd", PlatformServer.now());
        item.addProperty("serverUrl", "");
        item.addProperty("isRead", "1");
        return item;
    }

    /** A multipart body's parts named "file": each file's name and bytes (without the part's closing CRLF), in order. */
    private static List<Map.Entry<String, byte[]>> fileParts(PlatformServer.Request r) {
        String type = r.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1); // a char a byte: a part's bytes come back whole
        List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String fileName = name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "";
            files.add(Map.entry(fileName, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
        }
        return files;
    }

    private List<JsonObject> own(String account) {
        return account == null ? new ArrayList<>() : letters.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
    }

    /** The ids of the notices the account has read (none kept for a guest). */
    private Set<String> read(String account) {
        return account == null ? new java.util.HashSet<>() : noticesRead.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet());
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }
}
