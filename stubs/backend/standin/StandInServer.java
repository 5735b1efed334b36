// Stand-in for the programme's backend services and sign-in server (https://apis.rail-operator.example),
// which cannot be had here. One HTTPS server on 127.0.0.1:443, reached through the JVM settings
// -Djdk.net.hosts.file=stubs/backend/hosts and -Djavax.net.ssl.trustStore=stubs/backend/standin-truststore.p12;
// its state lives in memory, seeded from the JSON files in stubs/backend/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Entry point: {@link #start()} (idempotent, once per JVM, daemon threads) and {@link #reset()}
 * (state back to the seed).
 */
public final class StandInServer {

    static final String ORIGIN = "https://apis.rail-operator.example";
    static final String API = "/ro/apis/bonusprogram/";
    static final Gson GSON = new GsonBuilder().create();
    static final String KEYSTORE = "stubs/backend/standin-keystore.p12";
    static final char[] STORE_PASSWORD = "standin".toCharArray();

    /** Robolectric loads this class once per sandbox: the JVM-wide handles sit in the system properties. */
    private static final String STARTED_KEY = "standin.server.reset";

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private record Route(String method, Pattern path, boolean personalized, Handler handler) {}

    private static final List<Route> routes = new ArrayList<>();
    private static State state;

    private StandInServer() {}

    /** Starts the stand-in once per JVM; later calls (from any class loader) do nothing. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(STARTED_KEY) != null) return;
            try {
                state = State.seed();
                if (routes.isEmpty()) register();
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", StandInServer::dispatch);
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(server::start, "stand-in-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                Runnable reset = () -> {
                    synchronized (StandInServer.class) {
                        state = State.seed();
                    }
                };
                System.getProperties().put(STARTED_KEY, reset);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** Puts the state of the running stand-in back to the seed of stubs/backend/data. */
    public static void reset() {
        start();
        ((Runnable) System.getProperties().get(STARTED_KEY)).run();
    }

    static State state() {
        return state;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void register() {
        SignInStandIn.register();
        LoyaltyStandIn.register();
        RewardsStandIn.register();
        SelfServiceStandIn.register();
        BenefitsStandIn.register();
        ContentStandIn.register();
        Co2StandIn.register();
        MessageStandIn.register();
    }

    /** Path patterns are regular expressions over the raw path; groups become path parameters. */
    static void route(String method, String path, boolean personalized, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), personalized, handler));
    }

    private static void dispatch(HttpExchange exchange) {
        Reply reply;
        try {
            reply = answer(exchange);
        } catch (ApiException e) {
            reply = e.reply();
        } catch (Exception e) {
            reply = error(500, "INTERNAL", e.toString());
        }
        try {
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            if (reply.body.length > 0 && reply.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } catch (Exception ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    private static Reply answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Request request = new Request(exchange, m);
            synchronized (StandInServer.class) {
                if (route.personalized) request.claims = SignInStandIn.checkBearer(exchange, state);
                return route.handler.handle(request);
            }
        }
        return pathKnown ? error(405, "METHOD_NOT_ALLOWED", exchange.getRequestMethod() + " " + path)
                : error(404, "NOT_FOUND", path);
    }

    static final class Request {
        final HttpExchange exchange;
        final Map<String, String> query;
        final byte[] body;
        final Matcher match;
        JsonObject claims;

        Request(HttpExchange exchange, Matcher match) throws Exception {
            this.exchange = exchange;
            this.match = match;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        String path(int group) {
            return URLDecoder.decode(match.group(group), StandardCharsets.UTF_8);
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiException(400, "BAD_REQUEST", "JSON object body expected");
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Reply json(int status, Object body) {
        String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Reply json(Object body) {
        return json(200, body);
    }

    /** A success without a body (the app reads these as Response&lt;Unit&gt; / Response&lt;Void&gt;). */
    static Reply empty(int status) {
        return new Reply(status, new byte[0], null);
    }

    /** The app's error body {status, systemInformation, errorId, errorCode}. */
    static Reply error(int status, String errorCode, String systemInformation) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("systemInformation", systemInformation);
        body.addProperty("errorId", UUID.randomUUID().toString());
        body.addProperty("errorCode", errorCode);
        return json(status, body);
    }

    static final class ApiException extends RuntimeException {
        final int status;
        final String errorCode;

        ApiException(int status, String errorCode, String systemInformation) {
            super(systemInformation);
            this.status = status;
            this.errorCode = errorCode;
        }

        Reply reply() {
            Reply reply = error(status, errorCode, getMessage());
            if (status == 401) reply.header("WWW-Authenticate", "Bearer");
            return reply;
        }
    }

    static ApiException notFound(String what) {
        return new ApiException(404, "NOT_FOUND", what + " not found");
    }

    static ApiException badRequest(String what) {
        return new ApiException(400, "BAD_REQUEST", what);
    }

    static JsonElement readData(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name);
        if (in == null) throw new IllegalStateException("stand-in data file missing on the class path: " + name);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of {@code object} with only the given keys (those present). */
    static JsonObject pick(JsonObject object, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (object.has(key)) copy.add(key, object.get(key).deepCopy());
        }
        return copy;
    }

    /** A copy of {@code object} without the given keys. */
    static JsonObject omit(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isBlank()) throw badRequest(key + " is required");
        return value;
    }

    /** Fills {name} placeholders in every string of a JSON tree. */
    static JsonElement fill(JsonElement element, Map<String, String> values) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            for (Map.Entry<String, String> e : values.entrySet()) text = text.replace("{" + e.getKey() + "}", e.getValue());
            return new JsonPrimitive(text);
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) copy.add(fill(e, values));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) copy.add(e.getKey(), fill(e.getValue(), values));
            return copy;
        }
        return element;
    }
}
