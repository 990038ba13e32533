package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Stand-in for the app's backend and its market-data API (not the real service): a small HTTP
 * server on 127.0.0.1 that serves every path of ApiPaths with real per-user state (users made at
 * sign-in, balances in satoshis, mining history, redeem records, transactions), plus levels,
 * notifications, app status and market figures read from the JSON files beside this class.
 * Used by the tests and by the start command. Request bodies carry hidden keys, so only their
 * values are read, in order. All state is guarded by this object's lock.
 */
public class StandInServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static class User {
        String id, email, token, device, level = "1", status = "active";
        long balance;
        final List<JsonObject> history = new ArrayList<JsonObject>();
        final List<JsonObject> redeems = new ArrayList<JsonObject>();
        final List<JsonObject> transactions = new ArrayList<JsonObject>();
    }

    private final int port;
    private final Clock clock;
    private final JsonArray levels = load("levels.json").getAsJsonArray();
    private final JsonArray notifications = load("notifications.json").getAsJsonArray();
    private final JsonObject status = load("app_status.json").getAsJsonObject();
    private final JsonObject market = load("market.json").getAsJsonObject();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final List<JsonObject> allTransactions = new ArrayList<JsonObject>();
    private int nextRedeemId = 1;
    private int nextTransactionId = 1;
    private HttpServer http;

    public StandInServer(int port) {
        this(port, Clock.systemUTC());
    }

    public StandInServer(int port, Clock clock) {
        this.port = port;
        this.clock = clock.withZone(ZoneOffset.UTC);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.url());
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public synchronized String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- test hooks: change state as an operator would ----

    /** Marks the user suspended (the account is made if it does not exist yet). */
    public synchronized void suspend(String email) {
        user(email, "").status = "suspended";
    }

    /** Sets the user's balance in satoshis (the account is made if it does not exist yet). */
    public synchronized void setBalance(String email, long satoshis) {
        user(email, "").balance = satoshis;
    }

    /** The live app status (loaded from app_status.json); changes show in later replies. */
    public JsonObject appStatus() {
        return status;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            String method = exchange.getRequestMethod();
            if (path.equals("/pricemultifull") && method.equals("GET")) {
                reply = prices(query(exchange.getRequestURI().getRawQuery()));
            } else if (method.equals("POST")) {
                List<String> values = values(readBody(exchange.getRequestBody()));
                synchronized (this) {
                    reply = route(path, values);
                }
            } else {
                reply = null;
            }
            if (reply == null || reply.has("Response")) code = 404;
            if (reply == null) reply = obj("error", true);
        } catch (Exception e) {
            code = 500;
            reply = obj("error", true, "message", e.toString());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers one POST path; null for an unknown path. */
    private JsonObject route(String path, List<String> v) {
        switch (path) {
            case "/api/user/auth": return signIn(at(v, 0).trim(), at(v, 1));
            case "/api/levels": return obj("error", false, "levels", levels);
            case "/api/notifications": return obj("error", false, "notifications", notifications());
            case "/api/app_maintenance": return appMaintenance();
            case "/api/get_transactions": return obj("error", false, "transactions", newestFirst(allTransactions));
            case "/api/get_deviceID": case "/api/update/satoshis": case "/api/get_tokens":
            case "/api/user/history": case "/api/user/transactions":
            case "/api/user/redeem_history": case "/api/user/redeem":
                break;
            default: return null;
        }
        // The user routes: values[0] is the email, values[1] the access token.
        User u = users.get(at(v, 0));
        if (u == null || !u.token.equals(at(v, 1))) return obj("error", true);
        switch (path) {
            case "/api/get_deviceID":
                boolean matched = u.device.equals(at(v, 2));
                return obj("status", matched ? "matched" : "mismatch", "info", matched
                        ? "This device is registered to the account." : "This account is registered to another device.");
            case "/api/update/satoshis": return updateSatoshis(u, at(v, 3));
            case "/api/get_tokens": return obj("error", false, "status", u.status, "extra_tokens", "0",
                    "updated_user_tokens", String.valueOf(u.balance));
            case "/api/user/history": return obj("error", false, "history", newestFirst(u.history));
            case "/api/user/transactions": return obj("error", false, "transactions", newestFirst(u.transactions));
            case "/api/user/redeem_history": return obj("error", false, "redeem_history", newestFirst(u.redeems));
            default: return redeem(u, at(v, 3).trim());
        }
    }

    // ---- backend ----

    private JsonObject signIn(String email, String device) {
        if (!email.contains("@")) return obj("error", true);
        User u = user(email, device);
        if (u.device.isEmpty()) u.device = device;
        JsonObject options = levelFigures(u);
        options.add("redeem_value", status.get("redeem_value"));
        JsonObject settings = obj("redeem_check", !u.redeems.isEmpty(), "options", options,
                "other_apps", status.get("other_apps"), "redeem_history", newestFirst(u.redeems));
        return obj("error", false, "user", userJson(u), "settings", settings,
                "app_settings", appSettings(u), "message_count", notifications.size());
    }

    private JsonObject updateSatoshis(User u, String newBalance) {
        long gain;
        try {
            gain = new BigDecimal(newBalance.trim()).setScale(0, RoundingMode.DOWN).longValueExact() - u.balance;
        } catch (RuntimeException e) {
            gain = -1;
        }
        if (gain < 0 || gain > Long.parseLong(level(u).get("range_max").getAsString())) {
            return obj("error", true, "satoshis", String.valueOf(u.balance));
        }
        if (gain > 0) {
            u.balance += gain;
            u.history.add(obj("satoshis", String.valueOf(gain), "created_at", now()));
            addTransaction(u, "+" + gain + " satoshis");
        }
        return obj("error", false, "satoshis", String.valueOf(u.balance), "app_settings", appSettings(u),
                "message_count", notifications.size(), "user", userJson(u));
    }

    private JsonObject redeem(User u, String address) {
        BigDecimal btc = BigDecimal.valueOf(u.balance).movePointLeft(8);
        DayOfWeek day = LocalDate.now(clock).getDayOfWeek();
        int errorCode = 0;
        if (u.status.equals("suspended")) errorCode = 403;
        else if (address.isEmpty()) errorCode = 400;
        else if (btc.compareTo(new BigDecimal(status.get("redeem_value").getAsString())) < 0) errorCode = 402;
        else if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) errorCode = 405;
        if (errorCode != 0) return obj("error", true, "error_code", errorCode);

        String amount = btc.stripTrailingZeros().toPlainString();
        JsonObject record = obj("id", String.valueOf(nextRedeemId++), "email", u.email, "btc_address", address,
                "btc_amount", amount, "status", "0", "additional_info", "Waiting for transfer.", "created_at", now());
        u.redeems.add(record);
        u.balance = 0;
        addTransaction(u, "-" + amount + " BTC");
        return obj("error", false, "redeem_history", record, "remaining_value", 0);
    }

    private JsonObject appMaintenance() {
        JsonObject r = obj("error", false);
        for (Map.Entry<String, JsonElement> e : status.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("redeem_value")) r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private JsonArray notifications() {
        JsonArray out = new JsonArray();
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            String date = DATE.format(LocalDateTime.now(clock).minusDays(n.get("days_ago").getAsLong()));
            out.add(obj("message", n.get("message"), "created_at", date,
                    "action_button", n.get("action_button"), "action_url", n.get("action_url")));
        }
        return out;
    }

    private User user(String email, String device) {
        User u = users.get(email);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(users.size() + 1);
            u.email = email;
            u.device = device;
            u.token = UUID.randomUUID().toString().replace("-", "");
            users.put(email, u);
        }
        return u;
    }

    private JsonObject level(User u) {
        int i = Math.max(1, Math.min(levels.size(), Integer.parseInt(u.level)));
        return levels.get(i - 1).getAsJsonObject();
    }

    private JsonObject levelFigures(User u) {
        JsonObject level = level(u);
        return obj("range_min", level.get("range_min"), "range_max", level.get("range_max"),
                "mining_time", level.get("mining_time"), "cooldown_time", level.get("cooldown_time"));
    }

    private JsonObject appSettings(User u) {
        JsonObject r = obj("app_version", status.get("app_version"), "app_version_status",
                status.get("app_version_status"), "maintenance_mode", status.get("maintenance_mode"));
        for (Map.Entry<String, JsonElement> e : levelFigures(u).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private JsonObject userJson(User u) {
        return obj("id", u.id, "email", u.email, "satoshis", String.valueOf(u.balance), "level", u.level,
                "access_token", u.token);
    }

    private void addTransaction(User u, String amount) {
        JsonObject t = obj("transaction_id", String.format("TX%08d", nextTransactionId++), "amount", amount,
                "created_at", now());
        u.transactions.add(t);
        allTransactions.add(t);
    }

    // ---- market data ----

    private JsonObject prices(Map<String, String> query) {
        String fsyms = query.get("fsyms"), tsyms = query.get("tsyms");
        JsonObject error = obj("Response", "Error", "Message", "There is no data for the symbols asked.");
        if (fsyms == null || tsyms == null) return error;
        JsonObject display = new JsonObject();
        for (String from : fsyms.split(",")) {
            JsonObject byTo = new JsonObject();
            for (String to : tsyms.split(",")) {
                JsonObject m = market.has(from) ? market.getAsJsonObject(from) : null;
                if (m == null || !m.has(to)) return error;
                m = m.getAsJsonObject(to);
                double price = m.get("price").getAsDouble(), supply = m.get("supply").getAsDouble();
                String sign = symbol(to);
                byTo.add(to, obj("PRICE", String.format(Locale.US, "%s %,.2f", sign, price),
                        "MKTCAP", sign + " " + shortNumber(price * supply),
                        "SUPPLY", String.format(Locale.US, "%s %,.1f", symbol(from), supply),
                        "VOLUME24HOURTO", sign + " " + shortNumber(m.get("volume24h").getAsDouble())));
            }
            display.add(from, byTo);
        }
        // Only the DISPLAY strings are returned here. The public pricemultifull endpoint whose
        // path and fsyms/tsyms parameters this mirrors also returns a RAW object of plain numbers,
        // so a caller that reads RAW finds nothing.
        return obj("DISPLAY", display);
    }

    private static String symbol(String code) {
        return code.equals("USD") ? "$" : code.equals("EUR") ? "\u20ac" : code.equals("BTC") ? "\u0243" : code;
    }

    /** 846925800000 as "846.93 B", as the market API shows large figures. */
    private static String shortNumber(double n) {
        String[] units = {"T", "B", "M", "K"};
        double[] sizes = {1e12, 1e9, 1e6, 1e3};
        for (int i = 0; i < units.length; i++) {
            if (n >= sizes[i]) return String.format(Locale.US, "%.2f %s", n / sizes[i], units[i]);
        }
        return String.format(Locale.US, "%.2f", n);
    }

    // ---- helpers ----

    private String now() {
        return DATE.format(LocalDateTime.now(clock));
    }

    /** A JSON object from key, value pairs; a value is a JsonElement, Boolean, Number or String. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            r.add((String) keysAndValues[i], v == null || v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return r;
    }

    private static JsonArray newestFirst(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) out.add(items.get(i));
        return out;
    }

    private static String at(List<String> values, int i) {
        return i < values.size() ? values.get(i) : "";
    }

    /** The values of a JSON object body, in order; none for an empty body. */
    private static List<String> values(String body) {
        List<String> out = new ArrayList<String>();
        if (body.trim().isEmpty()) return out;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            out.add(v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return out;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonElement load(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/server/" + name);
        if (in == null) throw new IllegalStateException("missing resource /server/" + name);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
