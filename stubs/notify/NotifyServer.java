// Stands in for the platform's notify web socket (<sport_ws_url>/chat/ws/notify?id=&token=), which
// http/socket/Sport188WSClientServer connects to: it keeps the connected members and sends them frames
// {"wsType": ..., "content": ...} as the client reads them, and hands the frames the client sends (a chain room's
// subscribe, wsType 104; a chat room's join or leave, 106, and message, 108) to a listener (NineGRoutes, which hands
// the chat frames on to ChatRoutes); the client's ping ({"op":"ping"}) is left unanswered.
package notify;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public final class NotifyServer extends WebSocketServer {
    /** Each connected member's socket, by the id it connected with. */
    private final Map<String, WebSocket> members = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    /** Who hears the frames the members send: the member's id and the frame. */
    private volatile BiConsumer<String, JsonObject> listener = (id, frame) -> { };

    private NotifyServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts on 127.0.0.1, on a free port. */
    public static NotifyServer begin() {
        NotifyServer server = new NotifyServer();
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("notify socket did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    /** The address the app puts before /chat/ws/notify (its sport_ws_url). */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    public void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the member with that id is connected now. */
    public boolean connected(String id) {
        WebSocket socket = members.get(id);
        return socket != null && socket.isOpen();
    }

    /**
     * Sends the member a frame of that wsType whose other fields are those given (the red-rain frames carry id, name,
     * content, time); false where the member is not connected.
     */
    public boolean send(String id, String wsType, JsonObject fields) {
        WebSocket socket = members.get(id);
        if (socket == null || !socket.isOpen()) return false;
        JsonObject frame = fields.deepCopy();
        frame.addProperty("wsType", wsType);
        socket.send(frame.toString());
        return true;
    }

    /** Hands each JSON frame a member sends (with a wsType) to listener. */
    public void listen(BiConsumer<String, JsonObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String id = query(handshake.getResourceDescriptor(), "id");
        conn.setAttachment(id);
        members.put(id, conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String id = conn.getAttachment();
        if (id != null) members.remove(id, conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonElement frame;
        try {
            frame = JsonParser.parseString(message);
        } catch (RuntimeException e) {
            return;
        }
        if (frame.isJsonObject() && frame.getAsJsonObject().has("wsType") && conn.getAttachment() != null) {
            listener.accept(conn.getAttachment(), frame.getAsJsonObject());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    private static String query(String resource, String name) {
        String raw = URI.create(resource).getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}
