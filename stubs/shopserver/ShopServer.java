/*
 * Stand-in for the shop's server, which can't be had: the app's ApiInterface posts login.php,
 * company_login.php and syncronize.php under one base URL (the app's base_url string resource).
 * Plain Java on the loopback address only, keeping its data in memory while it runs.
 *
 * - login.php and company_login.php are a sign-in stand-in: they check the one user it was started
 *   with (user 1 of company 1, whose user code is the user name) and that company's password.
 * - syncronize.php does the real work: it keeps the bills (by bill_id) and fields (by company and
 *   field) it receives, stamping each with server_updated_date, and answers with the company's
 *   bills and fields stamped at or after last_updated_date, and the admin passwords it was
 *   started with.
 *
 * Start: ShopServer <port> <user name> <password> <company password> [admin password] [super-admin password]
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ShopServer {

    private static final int USER_ID = 1;
    private static final int COMPANY_ID = 1;

    private final HttpServer server;
    private final String userName, password, companyPassword, adminPassword, superAdminPassword;
    private final Map<String, JsonObject> bills = new LinkedHashMap<>();
    private final Map<String, JsonObject> fields = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        if (args.length < 4) {
            System.err.println("usage: ShopServer <port> <user name> <password> <company password> [admin password] [super-admin password]");
            System.exit(2);
        }
        start(args);
        System.out.println("Shop server stand-in listening on http://127.0.0.1:" + args[0] + "/");
    }

    /**
     * Starts the server with the arguments main takes.
     */
    public static ShopServer start(String... args) throws IOException {
        return new ShopServer(Integer.parseInt(args[0]), args[1], args[2], args[3],
                args.length > 4 ? args[4] : null, args.length > 5 ? args[5] : null);
    }

    private ShopServer(int port, String userName, String password, String companyPassword,
                       String adminPassword, String superAdminPassword) throws IOException {
        this.userName = userName;
        this.password = password;
        this.companyPassword = companyPassword;
        this.adminPassword = adminPassword;
        this.superAdminPassword = superAdminPassword;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (path.endsWith("/login.php")) {
            answer = login(form);
        } else if (path.endsWith("/company_login.php")) {
            answer = companyLogin(form);
        } else if (path.endsWith("/syncronize.php")) {
            answer = synchronize(form);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject login(Map<String, String> form) {
        if (!userName.equals(form.get("username")) || !password.equals(form.get("password"))) {
            return answer(false, "Invalid user name or password");
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", USER_ID);
        data.addProperty("company_id", COMPANY_ID);
        data.addProperty("user_code", userName);
        JsonObject answer = answer(true, "Login successful");
        answer.add("data", data);
        return answer;
    }

    private JsonObject companyLogin(Map<String, String> form) {
        if (!String.valueOf(COMPANY_ID).equals(form.get("company_id")) || !companyPassword.equals(form.get("password"))) {
            return answer(false, "Wrong company password");
        }
        return answer(true, "Company password verified");
    }

    private JsonObject synchronize(Map<String, String> form) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        for (JsonElement bill : parseArray(form.get("bills"))) {
            JsonObject row = stamp(bill.getAsJsonObject(), now);
            bills.put(row.get("bill_id").getAsString(), row);
        }
        for (JsonElement field : parseArray(form.get("fields"))) {
            JsonObject row = stamp(field.getAsJsonObject(), now);
            fields.put(row.get("company_id").getAsInt() + "/" + row.get("fields").getAsString(), row);
        }
        String companyId = form.get("company_id");
        String since = form.containsKey("last_updated_date") ? form.get("last_updated_date") : "";
        JsonObject data = new JsonObject();
        data.add("bills", changedSince(bills, companyId, since));
        data.add("fields", changedSince(fields, companyId, since));
        data.addProperty("app_admin_password", adminPassword);
        data.addProperty("app_superadmin_password", superAdminPassword);
        JsonObject answer = answer(true, "Synchronized");
        answer.add("data", data);
        return answer;
    }

    /**
     * The stored row is synchronized and carries the time the server received it.
     */
    private static JsonObject stamp(JsonObject row, String now) {
        row.addProperty("is_synchronized", 1);
        row.addProperty("server_updated_date", now);
        return row;
    }

    /**
     * Rows of the company stamped at or after since. The stamps have whole seconds, so a row that
     * arrives in the same second as the last answer is sent again rather than missed.
     */
    private static JsonArray changedSince(Map<String, JsonObject> rows, String companyId, String since) {
        JsonArray changed = new JsonArray();
        for (JsonObject row : rows.values()) {
            if (row.get("company_id").getAsString().equals(companyId)
                    && row.get("server_updated_date").getAsString().compareTo(since) >= 0) {
                changed.add(row);
            }
        }
        return changed;
    }

    private static JsonArray parseArray(String json) {
        return json == null ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    private static JsonObject answer(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }
}
