// Stands in for the app's ordering API server, which can't be had here: an HTTP server on
// 127.0.0.1 holding its state in memory, loaded from seed.json beside this file.
package com.garrero.toast.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's requests from its state: restaurants, menus (API2 form), users with their
 * sessions, phones and password reset codes, and device tokens. A rejected request gets a 422
 * (401 for a missing or expired session, field "token") with {"errors": {field: message}}. The
 * mail it sends (reset codes) is written to its log. Run: ApiServer [port].
 */
public class ApiServer implements HttpHandler {

    public static final int DEFAULT_PORT = 18631;

    private final HttpServer http;
    private final JsonArray restaurants;
    private final JsonObject menus;
    private final JsonArray users;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final List<String> deviceTokens = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        server.log("listening on 127.0.0.1:" + port);
        return server;
    }

    private ApiServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        restaurants = seed.getAsJsonArray("restaurants");
        menus = seed.getAsJsonObject("menus");
        users = seed.getAsJsonArray("users");
        for (JsonElement user : users) {
            nextId = Math.max(nextId, user.getAsJsonObject().get("id").getAsInt() + 1);
            for (JsonElement phone : user.getAsJsonObject().getAsJsonArray("phones")) {
                nextId = Math.max(nextId, phone.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
    }

    public void stop() {
        http.stop(0);
    }

    /** The restaurants it serves, as it holds them. */
    public JsonArray getRestaurants() {
        return restaurants;
    }

    /** The menus it serves by id, as it holds them. */
    public JsonObject getMenus() {
        return menus;
    }

    /** Every line logged, mail included. */
    public List<String> getLog() {
        return log;
    }

    public List<String> getDeviceTokens() {
        return deviceTokens;
    }

    /** Ends every session, as time would. */
    public synchronized void expireSessions() {
        sessions.clear();
        log("all sessions expired");
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[api] " + line);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        log(route);
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        int status = 200;
        JsonElement out;
        try {
            out = answer(exchange, route, in);
        } catch (Rejected e) {
            status = e.status;
            out = e.answer;
            log("rejected: " + out);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement answer(HttpExchange exchange, String route, JsonObject in) throws Rejected {
        if (route.equals("GET /restaurants")) {
            return restaurants;
        } else if (route.startsWith("GET /menus/")) {
            JsonObject menu = menus.getAsJsonObject(route.substring("GET /menus/".length()));
            if (menu == null) throw new Rejected(404, "menu", "No such menu");
            return menu;
        } else if (route.equals("POST /login")) {
            JsonObject user = findUser("email", text(in, "email"));
            if (user == null || !text(in, "password").equals(text(user, "password"))) {
                throw new Rejected(401, "login", "Wrong email or password");
            }
            return startSession(exchange, user);
        } else if (route.equals("POST /login/google")) {
            if (text(in, "token").isEmpty() || text(in, "id").isEmpty()) {
                throw new Rejected(422, "google", "Google sign-in failed");
            }
            JsonObject user = findUser("google_id", text(in, "id"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", nextId++);
                user.addProperty("name", text(in, "name"));
                user.addProperty("google_id", text(in, "id"));
                user.addProperty("opt_out", false);
                user.add("phones", new JsonArray());
                users.add(user);
                log("made user " + user.get("id") + " for Google id " + text(in, "id"));
            }
            return startSession(exchange, user);
        } else if (route.equals("POST /device")) {
            if (text(in, "token").isEmpty()) throw new Rejected(422, "token", "No device token");
            deviceTokens.add(text(in, "token"));
            return new JsonObject();
        } else if (route.equals("POST /password/forgot")) {
            JsonObject user = findUser("email", text(in, "email"));
            if (user == null) throw new Rejected(422, "email", "No account uses that email");
            String code = String.format("%06d", random.nextInt(1000000));
            resetCodes.put(text(user, "email"), code);
            log("mail to " + text(user, "email") + ": your password reset code is " + code);
            return new JsonObject();
        } else if (route.equals("POST /password/reset")) {
            JsonObject user = findUser("email", text(in, "email"));
            String code = user == null ? null : resetCodes.get(text(user, "email"));
            if (code == null || !code.equals(text(in, "password_code"))) {
                throw new Rejected(422, "verify", "That reset code is not valid");
            }
            String password = text(in, "new_password");
            if (password.length() < 6) throw new Rejected(422, "password", "The password needs at least 6 characters");
            if (!password.equals(text(in, "confirm_password"))) throw new Rejected(422, "password", "The passwords do not match");
            user.addProperty("password", password);
            resetCodes.remove(text(user, "email"));
            return new JsonObject();
        }
        JsonObject user = sessionUser(exchange);
        JsonArray phones = user.getAsJsonArray("phones");
        if (route.equals("PUT /user")) {
            if (in.has("opt_out")) user.addProperty("opt_out", in.get("opt_out").getAsBoolean());
            return userAnswer(user);
        } else if (route.equals("POST /user/phones")) {
            JsonObject phone = new JsonObject();
            phone.addProperty("id", nextId);
            phone.addProperty("phone", validPhone(in));
            nextId++;
            phones.add(phone);
            return phone;
        } else if (route.startsWith("PUT /user/phones/")) {
            JsonObject phone = findPhone(phones, route.substring("PUT /user/phones/".length()));
            phone.addProperty("phone", validPhone(in));
            return phone;
        } else if (route.equals("DELETE /user/phones")) {
            JsonObject phone = findPhone(phones, text(in, "id"));
            phones.remove(phone);
            return phone;
        }
        throw new Rejected(404, "path", "No such request");
    }

    private JsonObject startSession(HttpExchange exchange, JsonObject user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; HttpOnly");
        return userAnswer(user);
    }

    private JsonObject sessionUser(HttpExchange exchange) throws Rejected {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("session=") && sessions.containsKey(cookie.substring(8))) return sessions.get(cookie.substring(8));
            }
        }
        throw new Rejected(401, "token", "Your session has expired");
    }

    /** The user as the app sees it: no password, no Google id. */
    private static JsonObject userAnswer(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.remove("google_id");
        return answer;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement user : users) {
            if (!value.isEmpty() && value.equalsIgnoreCase(text(user.getAsJsonObject(), key))) return user.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findPhone(JsonArray phones, String id) throws Rejected {
        for (JsonElement phone : phones) {
            if (text(phone.getAsJsonObject(), "id").equals(id)) return phone.getAsJsonObject();
        }
        throw new Rejected(422, "phone", "No such phone number");
    }

    /** The number's 10 digits; anything else is rejected. */
    private static String validPhone(JsonObject in) throws Rejected {
        String digits = text(in, "phone").replaceAll("[\\s().-]", "");
        if (!digits.matches("\\d{10}")) throw new Rejected(422, "phone", "Enter a 10-digit phone number");
        return digits;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static class Rejected extends Exception {
        final int status;
        final JsonObject answer = new JsonObject();

        Rejected(int status, String field, String message) {
            this.status = status;
            JsonObject errors = new JsonObject();
            errors.addProperty(field, message);
            answer.add("errors", errors);
        }
    }
}
