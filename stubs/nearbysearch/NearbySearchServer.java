package nearbysearch;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the places nearby-search web service, which this machine cannot reach: an HTTP
 * server on loopback that answers GET .../nearbysearch/json?location=LAT,LNG&radius=M&keyword=K
 * with the shops of shops.json within M metres of the point whose name holds K (case aside), as
 * {"status":"OK","results":[...]}, or "ZERO_RESULTS" when none; a bad request gets
 * {"status":"INVALID_REQUEST","error":{"message":...,"code":400}}. It also serves the result icons.
 * The app is pointed at it through the system property PLACES_URL_PROPERTY.
 */
public final class NearbySearchServer {

    public static final String PLACES_URL_PROPERTY = "easytasmac.places.url";
    private static final String SEARCH_PATH = "/maps/api/place/nearbysearch/";
    private static final double EARTH_RADIUS_M = 6371000;

    private final HttpServer mServer;
    private final JsonArray mShops;
    private final AtomicInteger mSearches = new AtomicInteger();

    private NearbySearchServer() throws IOException {
        try (InputStream in = NearbySearchServer.class.getResourceAsStream("shops.json")) {
            mShops = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(SEARCH_PATH + "json", this::search);
        mServer.createContext("/icon/", this::icon);
        mServer.start();
    }

    /** Starts a server on a free loopback port and points the app's places setting at it. */
    public static NearbySearchServer start() throws IOException {
        NearbySearchServer server = new NearbySearchServer();
        System.setProperty(PLACES_URL_PROPERTY, server.getBaseUrl() + SEARCH_PATH);
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** How many searches it has answered. */
    public int getSearchCount() {
        return mSearches.get();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Unlike the real service, no key parameter is checked, so requests without a key still get
     * results.
     */
    private void search(HttpExchange exchange) throws IOException {
        mSearches.incrementAndGet();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        try {
            String[] location = query.get("location").split(",");
            double lat = Double.parseDouble(location[0]);
            double lng = Double.parseDouble(location[1]);
            double radius = Double.parseDouble(query.get("radius"));
            String keyword = query.containsKey("keyword") ? query.get("keyword").toLowerCase(Locale.ROOT) : "";
            JsonArray results = new JsonArray();
            // All shops within range are returned in file order, while the real service ranks by
            // prominence and gives at most 20 per page with a next_page_token.
            for (JsonElement element : mShops) {
                JsonObject shop = element.getAsJsonObject().deepCopy();
                JsonObject point = shop.getAsJsonObject("geometry").getAsJsonObject("location");
                // The keyword is matched against the name only, while the real service also
                // matches types, addresses and other place content.
                if (distance(lat, lng, point.get("lat").getAsDouble(), point.get("lng").getAsDouble()) <= radius
                        && shop.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    if (shop.has("icon"))
                        shop.addProperty("icon", getBaseUrl() + shop.get("icon").getAsString());
                    results.add(shop);
                }
            }
            answer.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
            answer.add("results", results);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid request: location=LAT,LNG and radius=METRES are needed");
            error.addProperty("code", 400);
            answer.addProperty("status", "INVALID_REQUEST");
            // The real service reports an error as an error_message string beside the status, not
            // as this nested error object.
            answer.add("error", error);
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icon/".length());
        try (InputStream in = NearbySearchServer.class.getResourceAsStream(name)) {
            if (in == null || name.contains("/")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, "image/png", in.readAllBytes());
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }
}
