package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Melvarel push platform (the web service the push SDK calls; it can't be had).
 * It answers the SDK's paths under any prefix: POST Devices/Register (a new device gets an id, a
 * known one keeps it), POST Events/{device}, GET IAM/{device} and IAC/{device} (no messages or
 * contents to offer) and GET Devices/{device} (the device's encryption key). Every call must carry
 * the bearer token the SDK signs with the client's API key, else 401. It keeps the devices and
 * events it received, so a caller can look at them.
 */
public final class MelvarelPushServer implements HttpHandler {
    private final String clientId;
    private final String apiKey;
    private final Map<String, JSONObject> devices = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public MelvarelPushServer(String clientId, String apiKey) {
        this.clientId = clientId;
        this.apiKey = apiKey;
    }

    /**
     * Serves on loopback at the given port (0: any free one); returns the base URL to give the SDK.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/MobilePush/api/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public Map<String, JSONObject> devices() {
        return devices;
    }

    public List<JSONObject> events() {
        return events;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"), method, url)) {
                reply(exchange, 401, "{\"description\":\"Bad token\"}");
                return;
            }
            String body = read(exchange.getRequestBody());
            if (method.equals("POST") && path.endsWith("/Devices/Register")) {
                JSONObject device = new JSONObject(body);
                String id = idOf(device.optString("Identity") + "|" + device.optString("DeviceToken"));
                device.put("Id", id);
                devices.put(id, device);
                reply(exchange, 200, new JSONObject().put("Id", id).toString());
            } else if (method.equals("POST") && path.contains("/Events/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                if (!devices.containsKey(id)) {
                    reply(exchange, 404, "{\"description\":\"Unknown device\"}");
                    return;
                }
                events.add(new JSONObject(body));
                reply(exchange, 202, "");
            } else if (method.equals("GET") && (path.contains("/IAM/") || path.contains("/IAC/"))) {
                reply(exchange, 200, new JSONArray().toString());
            } else if (method.equals("GET") && path.contains("/Devices/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                reply(exchange, 200, new JSONObject().put("EncryptionKey", idOf("key|" + id)).toString());
            } else {
                reply(exchange, 404, "{\"description\":\"No such call\"}");
            }
        } catch (Exception e) {
            reply(exchange, 400, "{\"description\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /**
     * A device registering again with the same identity and token keeps its id.
     */
    private String idOf(String identity) {
        for (Map.Entry<String, JSONObject> e : devices.entrySet()) {
            JSONObject d = e.getValue();
            if ((d.optString("Identity") + "|" + d.optString("DeviceToken")).equals(identity)) {
                return e.getKey();
            }
        }
        return UUID.nameUUIDFromBytes((identity + devices.size()).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private boolean authorized(String header, String method, String url) throws Exception {
        if (header == null || !header.startsWith("bearer " + clientId + ":")) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = java.util.Base64.getEncoder().encodeToString(mac.doFinal((method + " " + url).getBytes(StandardCharsets.UTF_8)));
        return header.equals("bearer " + clientId + ":" + expected);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
