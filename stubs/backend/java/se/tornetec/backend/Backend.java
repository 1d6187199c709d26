/*
 * Backend replacement: the app's backend (API.BASE_URL_PRODUCTION) cannot be reached, so this
 * small HTTP server on localhost answers every path the app calls. It keeps users, tokens, cards,
 * orders, likes, vouchers and check-ins in memory, and reads its events from backend/events.json,
 * whose session times count from today. Errors answer {"error":true,"message":..,"http_status":..};
 * where the app reads nothing, the body is empty.
 */
package se.tornetec.backend;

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
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class Backend {
    private final HttpServer server;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final PrivateKey cardKey;

    private final Map<String, JsonObject> types = new LinkedHashMap<>();
    private final Map<String, JsonObject> vouchers = new HashMap<>();
    private final Map<Long, JsonObject> events = new LinkedHashMap<>();
    private final Map<Long, Session> sessions = new LinkedHashMap<>();

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private int nextUser = 1;
    private int nextTicket = 100001;

    static class User {
        String id, email, password, firstName, lastName, phone, gender, dateOfBirth, profilePicture;
        String facebookToken, facebookId, shareCode, cardToken, cardLastDigits;
        String language = "en";
        boolean receiveNotifications = true;
        double balance;
        final Set<Long> likedEvents = new LinkedHashSet<>();
        final Map<String, Boolean> interests = new HashMap<>();
        final Set<String> redeemed = new LinkedHashSet<>();
    }

    static class Session {
        long id, eventId;
        Date start;
        int tickets;
        double reducedPrice, originalPrice;
        JsonArray statusLabel;
    }

    static class Order {
        String id, code, ticketNumber, voucherCode;
        List<String> voucherErrors;
        User user;
        Session session;
        int quantity;
        double unitPrice, discount, rewards, total;
        boolean paid, checkedIn;
    }

    /** An answer other than 200, with a message the user can read. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private Backend(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        cardKey = loadCardKey();
        loadEvents();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on the given port of the loopback address; 0 takes a free one. */
    public static Backend start(int port) throws Exception {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Whether a device registered this push id. */
    public synchronized boolean knowsDevice(String deviceId) {
        return devices.containsKey(deviceId);
    }

    /** Whether a new password was asked for this email. */
    public synchronized boolean passwordResetAsked(String email) {
        return passwordResets.contains(email);
    }

    public void stop() {
        server.stop(0);
    }

    private PrivateKey loadCardKey() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Backend.class.getResourceAsStream("/backend/card_key.p12")) {
            store.load(in, "backend".toCharArray());
        }
        return (PrivateKey) store.getKey("card", "backend".toCharArray());
    }

    private void loadEvents() throws IOException {
        JsonObject data;
        try (InputStream in = Backend.class.getResourceAsStream("/backend/events.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement type : data.getAsJsonArray("types")) {
            types.put(type.getAsJsonObject().get("id").getAsString(), type.getAsJsonObject());
        }
        for (JsonElement voucher : data.getAsJsonArray("vouchers")) {
            vouchers.put(voucher.getAsJsonObject().get("code").getAsString(), voucher.getAsJsonObject());
        }
        Calendar today = appToday();
        for (JsonElement element : data.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            long eventId = event.get("id").getAsLong();
            events.put(eventId, event);
            for (JsonElement s : event.getAsJsonArray("sessions")) {
                JsonObject json = s.getAsJsonObject();
                Session session = new Session();
                session.id = json.get("id").getAsLong();
                session.eventId = eventId;
                session.start = sessionStart(today, json.get("day").getAsInt(), json.get("time").getAsString());
                session.tickets = json.get("tickets").getAsInt();
                session.reducedPrice = json.get("reducedPrice").getAsDouble();
                session.originalPrice = json.get("originalPrice").getAsDouble();
                session.statusLabel = json.has("statusLabel") ? json.getAsJsonArray("statusLabel") : new JsonArray();
                sessions.put(session.id, session);
            }
        }
    }

    /** Midnight of the app's today: its days turn at 05:00, so 02:00 still belongs to yesterday. */
    static Calendar appToday() {
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.HOUR_OF_DAY) < 5) {
            today.add(Calendar.DAY_OF_YEAR, -1);
        }
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    static Date sessionStart(Calendar today, int day, String time) {
        Calendar start = (Calendar) today.clone();
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        start.add(Calendar.DAY_OF_YEAR, day + (hour < 5 ? 1 : 0));
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return start.getTime();
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        try {
            JsonObject request = readBody(exchange);
            Object answer;
            synchronized (this) {
                answer = route(exchange, method, path, request);
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                contentType = "image/png";
            } else if (answer instanceof String) {
                exchange.getResponseHeaders().add("Location", (String) answer);
                status = 302;
                body = new byte[0];
            } else {
                body = answer == null ? new byte[0] : gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            ApiError error = e instanceof ApiError ? (ApiError) e : new ApiError(500, "Internal server error");
            status = error.status;
            JsonObject json = new JsonObject();
            json.addProperty("error", true);
            json.addProperty("message", error.getMessage());
            json.addProperty("http_status", error.status);
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private Object route(HttpExchange exchange, String method, String path, JsonObject body) {
        String[] p = path.substring(1).split("/");
        String query = exchange.getRequestURI().getQuery();
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");

        if (path.startsWith("/media/") || path.startsWith("/icons/") || path.startsWith("/qr/")) {
            return image(p[0], p[1].replace(".png", ""));
        }
        if (p[0].equals("s") && p.length == 3) {
            return p[1].equals("event") ? "tornetec://event/" + p[2] : "tornetec://rewards";
        }
        String route = method + " " + path.replaceAll("/[0-9]+(?=/|$)", "/{id}");
        switch (route) {
            case "POST /api/v1/user/register":
                return register(body);
            case "POST /api/v1/user/login":
                return login(body);
            case "POST /api/v1/user/facebooklogin":
                return facebookLogin(body);
            case "POST /api/v1/user/logout":
                tokens.remove(token);
                return null;
            case "POST /api/v1/user/forgotpassword":
                return forgotPassword(body);
            case "GET /api/v1/user":
                return userJson(user(token), false);
            case "PUT /api/v1/user":
                return updateUser(user(token), body);
            case "GET /api/v1/user/orders":
                return orders(user(token));
            case "GET /api/v1/user/interests":
                return interests(user(token));
            case "POST /api/v1/user/card":
                return saveCard(user(token), body);
            case "DELETE /api/v1/user/card": {
                User user = user(token);
                user.cardToken = null;
                user.cardLastDigits = null;
                return null;
            }
            case "POST /api/v1/order/sync":
                return orderJson(syncOrder(user(token), body));
            case "POST /api/v1/order/create/mondido":
                return createOrder(user(token), body);
            case "POST /api/v1/voucher/redeem":
                return redeem(user(token), body);
            case "POST /api/v1/device/register":
                devices.put(string(body, "deviceId"), tokens.containsKey(token) ? tokens.get(token).id : null);
                return null;
            case "GET /api/v1/event": {
                String language = query != null && query.startsWith("language=") ? query.substring(9) : null;
                JsonArray list = new JsonArray();
                for (long id : events.keySet()) {
                    list.add(eventJson(id, null, language));
                }
                return list;
            }
            case "GET /api/v1/event/{id}":
                return eventJson(eventId(p[3]), null, null);
            case "POST /api/v1/event/{id}/like":
                user(token).likedEvents.add(eventId(p[3]));
                return null;
            case "DELETE /api/v1/event/{id}/like":
                user(token).likedEvents.remove(eventId(p[3]));
                return null;
            case "GET /api/v2/checkin/list":
                user(token);
                return checkinList();
            case "POST /api/v2/checkin":
                user(token);
                return checkIn(body);
            default:
                if (path.startsWith("/api/v1/sharelink/") && p.length == 5) {
                    JsonObject link = new JsonObject();
                    link.addProperty("link", baseUrl + "/s/" + p[3] + "/" + p[4]);
                    return link;
                }
                throw new ApiError(404, "Not found");
        }
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private User user(String token) {
        User user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new ApiError(401, "Please log in again");
        }
        return user;
    }

    private long eventId(String id) {
        long eventId = Long.parseLong(id);
        if (!events.containsKey(eventId)) {
            throw new ApiError(404, "This event does not exist");
        }
        return eventId;
    }

    // ---- users ----

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(nextUser++);
        user.shareCode = "TT" + UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.US);
        usersById.put(user.id, user);
        return user;
    }

    private User findByEmail(String email) {
        for (User user : usersById.values()) {
            if (email != null && email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject register(JsonObject body) {
        String email = string(body, "email");
        String password = string(body, "password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            throw new ApiError(400, "Enter an email and a password");
        }
        if (findByEmail(email) != null) {
            throw new ApiError(409, "An account with this email already exists");
        }
        User user = newUser();
        user.email = email;
        user.password = password;
        return userJson(user, false);
    }

    private JsonObject login(JsonObject body) {
        User user = findByEmail(string(body, "email"));
        if (user == null || user.password == null || !user.password.equals(string(body, "password"))) {
            throw new ApiError(401, "Wrong email or password");
        }
        return loggedIn(user, body, false);
    }

    /** The token names a Facebook identity; the first login with it makes a new user. */
    private JsonObject facebookLogin(JsonObject body) {
        String facebookToken = string(body, "token");
        if (facebookToken == null) {
            throw new ApiError(401, "Facebook login failed");
        }
        for (User user : usersById.values()) {
            if (facebookToken.equals(user.facebookToken)) {
                return loggedIn(user, body, false);
            }
        }
        User user = newUser();
        user.facebookToken = facebookToken;
        user.facebookId = sha256(facebookToken).substring(0, 16);
        return loggedIn(user, body, true);
    }

    private JsonObject loggedIn(User user, JsonObject body, boolean isNew) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        if (string(body, "deviceId") != null) {
            devices.put(string(body, "deviceId"), user.id);
        }
        JsonObject json = userJson(user, isNew);
        json.addProperty("authToken", token);
        return json;
    }

    private Object forgotPassword(JsonObject body) {
        User user = findByEmail(string(body, "email"));
        if (user == null) {
            throw new ApiError(404, "There is no account with this email");
        }
        passwordResets.add(user.email);
        return null;
    }

    private JsonObject userJson(User user, boolean isNew) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("email", user.email);
        json.addProperty("firstName", user.firstName);
        json.addProperty("lastName", user.lastName);
        json.addProperty("phone", user.phone);
        json.addProperty("gender", user.gender);
        json.addProperty("dateOfBirth", user.dateOfBirth);
        json.addProperty("profilePicture", user.profilePicture);
        json.addProperty("language", user.language);
        json.addProperty("facebookId", user.facebookId);
        json.addProperty("isNew", isNew ? 1 : 0);
        json.add("likedEvents", gson.toJsonTree(user.likedEvents));
        JsonObject card = new JsonObject();
        card.addProperty("token", user.cardToken);
        card.addProperty("lastDigits", user.cardLastDigits);
        json.add("creditCard", card);
        json.addProperty("balance", user.balance);
        json.addProperty("shareCode", user.shareCode);
        json.addProperty("receiveNotifications", user.receiveNotifications);
        return json;
    }

    private Object updateUser(User user, JsonObject body) {
        if (body.has("email")) {
            User other = findByEmail(string(body, "email"));
            if (other != null && other != user) {
                throw new ApiError(409, "An account with this email already exists");
            }
        }
        if (body.has("password")) {
            JsonObject password = body.getAsJsonObject("password");
            if (user.password == null || !user.password.equals(string(password, "old"))) {
                throw new ApiError(400, "The current password is wrong");
            }
            String newPassword = string(password, "new");
            if (newPassword == null || newPassword.isEmpty() || !newPassword.equals(string(password, "confirm"))) {
                throw new ApiError(400, "The new passwords do not match");
            }
            user.password = newPassword;
        }
        if (body.has("firstname")) user.firstName = string(body, "firstname");
        if (body.has("lastname")) user.lastName = string(body, "lastname");
        if (body.has("gender")) user.gender = string(body, "gender");
        if (body.has("dateOfBirth")) user.dateOfBirth = string(body, "dateOfBirth");
        if (body.has("email")) user.email = string(body, "email");
        if (body.has("phone")) user.phone = string(body, "phone");
        if (body.has("language")) user.language = string(body, "language");
        if (body.has("profilePicture")) user.profilePicture = string(body, "profilePicture");
        if (body.has("receiveNotifications")) user.receiveNotifications = body.get("receiveNotifications").getAsBoolean();
        if (body.has("interests")) {
            for (Map.Entry<String, JsonElement> interest : body.getAsJsonObject("interests").entrySet()) {
                if (types.containsKey(interest.getKey())) {
                    user.interests.put(interest.getKey(), interest.getValue().getAsBoolean());
                }
            }
        }
        return null;
    }

    private JsonArray interests(User user) {
        JsonArray list = new JsonArray();
        for (JsonObject type : types.values()) {
            String id = type.get("id").getAsString();
            JsonObject interest = new JsonObject();
            interest.addProperty("id", id);
            interest.addProperty("name", type.get("name").getAsString());
            interest.addProperty("selectedByUser", user.interests.getOrDefault(id, false));
            interest.addProperty("iconUrl", baseUrl + "/icons/" + id + ".png");
            list.add(interest);
        }
        return list;
    }

    // ---- cards ----

    /** Card fields come as Base64 of RSA/PKCS1 over the Base64 of the text (API.encryptString). */
    private String decrypt(JsonObject body, String key) {
        String value = string(body, key);
        if (value == null) {
            throw new ApiError(400, "The card details are missing");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, cardKey);
            byte[] inner = cipher.doFinal(Base64.getMimeDecoder().decode(value));
            return new String(Base64.getMimeDecoder().decode(inner), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(400, "The card details could not be read");
        }
    }

    /** Checks the card as a payment provider would and returns its last four digits. */
    private String checkCard(JsonObject body) {
        String number = decrypt(body, "cardNumber");
        String cvv = decrypt(body, "cardCVV");
        String expiry = decrypt(body, "cardExpiry");
        if (!number.matches("[0-9]{12,19}") || !cvv.matches("[0-9]{3,4}") || !expiry.matches("(0[1-9]|1[0-2])[0-9]{2}")) {
            throw new ApiError(402, "The card was declined");
        }
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(expiry.substring(2));
        int month = Integer.parseInt(expiry.substring(0, 2));
        if (year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)) {
            throw new ApiError(402, "The card has expired");
        }
        return number.substring(number.length() - 4);
    }

    private Object saveCard(User user, JsonObject body) {
        user.cardLastDigits = checkCard(body);
        user.cardToken = UUID.randomUUID().toString();
        return null;
    }

    // ---- orders ----

    private Order syncOrder(User user, JsonObject body) {
        Session session = sessions.get(body.has("sessionId") ? body.get("sessionId").getAsLong() : -1);
        if (session == null) {
            throw new ApiError(404, "This event time does not exist");
        }
        Order order = orders.get(string(body, "orderId"));
        if (order == null || order.user != user || order.paid) {
            order = new Order();
            order.id = UUID.randomUUID().toString();
            order.user = user;
        }
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 0;
        checkTickets(session, quantity);
        order.session = session;
        order.quantity = quantity;
        String code = string(body, "voucherCode");
        if (code != null) {
            JsonObject voucher = vouchers.get(code.trim().toUpperCase(Locale.US));
            if (voucher != null && voucher.get("kind").getAsString().equals("discount")) {
                order.voucherCode = voucher.get("code").getAsString();
                order.voucherErrors = new ArrayList<>();
            } else {
                order.voucherCode = null;
                order.voucherErrors = new ArrayList<>();
                order.voucherErrors.add("The code " + code + " is not valid");
            }
        }
        price(order);
        orders.put(order.id, order);
        return order;
    }

    private static void checkTickets(Session session, int quantity) {
        if (quantity < 1) {
            throw new ApiError(400, "Choose at least one ticket");
        }
        if (session.tickets == 0) {
            throw new ApiError(400, "This event is sold out");
        }
        if (quantity > session.tickets) {
            throw new ApiError(400, "Only " + session.tickets + " tickets are left");
        }
    }

    /** Unit price times quantity, less the voucher's discount, less rewards from the balance. */
    private void price(Order order) {
        order.unitPrice = order.session.reducedPrice;
        double subtotal = order.unitPrice * order.quantity;
        order.discount = order.voucherCode == null ? 0 : Math.min(vouchers.get(order.voucherCode).get("value").getAsDouble(), subtotal);
        order.rewards = Math.min(order.user.balance, subtotal - order.discount);
        order.total = subtotal - order.discount - order.rewards;
    }

    private JsonObject createOrder(User user, JsonObject body) {
        Order order = orders.get(string(body, "orderId"));
        if (order == null || order.user != user) {
            JsonObject sync = new JsonObject();
            sync.add("sessionId", body.get("eventSessionId"));
            sync.add("quantity", body.get("quantity"));
            order = syncOrder(user, sync);
        }
        if (!order.paid) {
            order.quantity = body.has("quantity") ? body.get("quantity").getAsInt() : order.quantity;
            checkTickets(order.session, order.quantity);
            price(order);
            if (body.has("cardNumber")) {
                String lastDigits = checkCard(body);
                if (body.has("saveCard") && body.get("saveCard").getAsBoolean()) {
                    user.cardLastDigits = lastDigits;
                    user.cardToken = UUID.randomUUID().toString();
                }
            } else if (order.total > 0 && user.cardToken == null) {
                throw new ApiError(402, "Add a card to pay");
            }
            user.balance -= order.rewards;
            order.session.tickets -= order.quantity;
            order.paid = true;
            order.ticketNumber = String.valueOf(nextTicket++);
            order.code = "TT-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.US);
        }
        JsonObject reply = new JsonObject();
        reply.add("order", orderJson(order));
        return reply;
    }

    private JsonObject orderJson(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", order.id);
        json.add("event", eventJson(order.session.eventId, order.session, order.user.language));
        json.addProperty("quantity", order.quantity);
        json.addProperty("unitPrice", order.unitPrice);
        json.addProperty("totalPrice", order.total);
        json.addProperty("rewards", order.rewards);
        if (order.voucherErrors != null) {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("valid", order.voucherCode != null);
            if (order.voucherCode != null) {
                voucher.addProperty("description", vouchers.get(order.voucherCode).get("description").getAsString());
            }
            voucher.add("errors", gson.toJsonTree(order.voucherErrors));
            JsonObject discount = new JsonObject();
            discount.addProperty("total", order.discount);
            voucher.add("discount", discount);
            json.add("voucher", voucher);
        }
        if (order.paid) {
            json.addProperty("qrUrl", baseUrl + "/qr/" + order.id + ".png");
            json.addProperty("ticketNumber", order.ticketNumber);
            String name = ((order.user.firstName == null ? "" : order.user.firstName) + " "
                    + (order.user.lastName == null ? "" : order.user.lastName)).trim();
            json.addProperty("buyerInfo", name + (order.user.email == null ? "" : "\n" + order.user.email));
        }
        return json;
    }

    private JsonArray orders(User user) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && order.paid) {
                list.add(order);
            }
        }
        list.sort((a, b) -> a.session.start.compareTo(b.session.start));
        JsonArray json = new JsonArray();
        for (Order order : list) {
            json.add(orderJson(order));
        }
        return json;
    }

    private JsonObject redeem(User user, JsonObject body) {
        String code = string(body, "voucherId");
        JsonObject voucher = code == null ? null : vouchers.get(code.trim().toUpperCase(Locale.US));
        if (voucher == null || !voucher.get("kind").getAsString().equals("gift")) {
            throw new ApiError(404, "This voucher does not exist");
        }
        if (!user.redeemed.add(voucher.get("code").getAsString())) {
            throw new ApiError(400, "You have already redeemed this voucher");
        }
        user.balance += voucher.get("value").getAsDouble();
        JsonObject reply = new JsonObject();
        reply.addProperty("balance", user.balance);
        return reply;
    }

    // ---- events ----

    /**
     * An event as the app reads it. With a session (an order's), that session is the only one and
     * sets the start time.
     */
    private JsonObject eventJson(long id, Session only, String language) {
        JsonObject data = events.get(id);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        for (String key : new String[]{"eventName", "shortEventName", "ingress", "description", "organizer", "ticketInfo"}) {
            JsonObject translation = language == null || !data.has("translations") ? null
                    : data.getAsJsonObject("translations").getAsJsonObject(language);
            json.add(key, translation != null && translation.has(key) ? translation.get(key) : data.get(key));
        }
        JsonArray eventTypes = new JsonArray();
        for (JsonElement typeId : data.getAsJsonArray("types")) {
            JsonObject type = types.get(typeId.getAsString());
            JsonObject eventType = new JsonObject();
            eventType.add("id", type.get("id"));
            eventType.add("name", type.get("name"));
            eventType.addProperty("iconURL", baseUrl + "/icons/" + type.get("id").getAsString() + ".png");
            eventType.add("trackingType", type.get("trackingType"));
            eventTypes.add(eventType);
        }
        json.add("eventTypes", eventTypes);
        json.add("units", data.get("units"));
        json.add("points", data.get("points"));
        JsonArray sessionList = new JsonArray();
        Date first = null, last = null;
        for (Session session : sessions.values()) {
            if (session.eventId == id && (only == null || only == session)) {
                JsonObject s = new JsonObject();
                s.addProperty("id", session.id);
                s.addProperty("startTime", iso(session.start));
                s.addProperty("tickets", session.tickets);
                s.add("statusLabel", session.statusLabel);
                s.addProperty("reducedPrice", session.reducedPrice);
                s.addProperty("originalPrice", session.originalPrice);
                sessionList.add(s);
                first = first == null || session.start.before(first) ? session.start : first;
                last = last == null || session.start.after(last) ? session.start : last;
            }
        }
        json.add("sessions", sessionList);
        JsonArray media = new JsonArray();
        for (JsonElement name : data.getAsJsonArray("media")) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "image");
            item.addProperty("url", baseUrl + "/media/" + name.getAsString() + ".png");
            media.add(item);
        }
        json.add("media", media);
        json.add("venue", data.get("venue"));
        json.add("trackingName", data.get("shortEventName"));
        if (first != null) {
            json.addProperty("startTime", iso(first));
            json.addProperty("endTime", iso(new Date(last.getTime() + 3 * 60 * 60 * 1000L)));
        }
        return json;
    }

    // ---- check-in ----

    private JsonArray checkinList() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        JsonArray list = new JsonArray();
        for (Session session : sessions.values()) {
            int tickets = 0, checkedTickets = 0, people = 0, checkedPeople = 0;
            for (Order order : orders.values()) {
                if (order.paid && order.session == session) {
                    tickets++;
                    people += order.quantity;
                    if (order.checkedIn) {
                        checkedTickets++;
                        checkedPeople += order.quantity;
                    }
                }
            }
            if (tickets > 0) {
                JsonObject data = events.get(session.eventId);
                JsonObject json = new JsonObject();
                json.addProperty("session_id", session.id);
                json.add("event_name", data.get("eventName"));
                json.add("venue", data.getAsJsonObject("venue").get("name"));
                json.addProperty("start", format.format(session.start));
                json.addProperty("checked_tickets", checkedTickets);
                json.addProperty("total_tickets", tickets);
                json.addProperty("checked_people", checkedPeople);
                json.addProperty("total_people", people);
                list.add(json);
            }
        }
        return list;
    }

    /** The code is a ticket's QR text, or the session id and the ticket number joined by "+". */
    private JsonObject checkIn(JsonObject body) {
        long sessionId = body.has("session_id") ? body.get("session_id").getAsLong() : -1;
        String code = string(body, "code");
        Order ticket = null;
        for (Order order : orders.values()) {
            if (order.paid && code != null && (code.equals(order.code) || code.equals(order.session.id + "+" + order.ticketNumber))) {
                ticket = order;
            }
        }
        if (ticket == null) {
            throw new ApiError(404, "Unknown ticket");
        }
        if (ticket.session.id != sessionId) {
            throw new ApiError(400, "This ticket is for another event");
        }
        if (ticket.checkedIn) {
            throw new ApiError(409, "This ticket is already checked in");
        }
        ticket.checkedIn = true;
        JsonObject json = new JsonObject();
        json.addProperty("Id", Integer.parseInt(ticket.ticketNumber));
        json.addProperty("UserFirst", ticket.user.firstName);
        json.addProperty("UserLast", ticket.user.lastName);
        json.addProperty("Quantity", ticket.quantity);
        json.addProperty("CheckedIn", 1);
        return json;
    }

    // ---- images ----

    private byte[] image(String kind, String name) {
        if (kind.equals("qr")) {
            Order order = orders.get(name);
            if (order == null || !order.paid) {
                throw new ApiError(404, "Unknown ticket");
            }
            return Images.qrCode(order.code, 256);
        }
        int color = 0xff000000 | (sha256(name).hashCode() & 0x7f7f7f);
        return kind.equals("media") ? Images.solid(400, 300, color, false) : Images.solid(64, 64, color, true);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
