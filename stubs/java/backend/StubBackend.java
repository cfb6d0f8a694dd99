/*
 * Stand-in for the shop's backend, which can't be had here. It serves every endpoint of the app's
 * APIs interface under /v1/ on 127.0.0.1, with the JSON shapes the app's beans read, and does the
 * work on in-memory state seeded from backend/data.json: sign-in by phone and one-time code (the
 * code is printed on the console, as the SMS would carry it), profiles, the loyalty card, the
 * catalogue, baskets, family groups, contact messages and addresses. GET /images/<name>.png gives
 * a plain solid-colour placeholder image.
 * Run it with: java backend.StubBackend [port] (default 8080); the app reads its address from the
 * system property api.base.url.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend {

    /**
     * Colours of the placeholder images, picked by the image's name.
     */
    private static final int[] COLOURS = {0x4E79A7, 0xF28E2B, 0x59A14F, 0xE15759, 0x76B7B2, 0xB07AA1};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Data data;
    // phone -> the code last sent to it and not yet used
    private final Map<String, String> codes = new HashMap<>();
    // access token -> user id
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Map<String, String>> messages = new ArrayList<>();

    private StubBackend(int port) throws IOException {
        data = gson.fromJson(readData(), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port);
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend running at " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The code last sent to this phone and not yet used, or null.
     */
    public synchronized String lastOtp(String phone) {
        return codes.get(phone);
    }

    /**
     * What reached contact-us: one map (userId, email, subject, body) per message.
     */
    public synchronized List<Map<String, String>> contactMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * The basket of the user with this phone: item id -> quantity.
     */
    public synchronized Map<Integer, Integer> basket(String phone) {
        User user = userByPhone(phone);
        return new LinkedHashMap<>(user == null ? Map.of() : basketOf(user));
    }

    private static String readData() throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream("/backend/data.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]));
                return;
            }
            JsonObject reply;
            int status = 200;
            try {
                if (!path.startsWith("/v1/")) throw new Failure(404, "No such endpoint");
                Map<String, String> params = params(exchange);
                synchronized (this) {
                    reply = answer(exchange, path.substring(4).split("/"), params);
                }
            } catch (Failure failure) {
                status = failure.status;
                reply = reply(false, failure.getMessage(), null);
            } catch (NumberFormatException e) {
                reply = reply(false, "Invalid number: " + e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = reply(false, String.valueOf(e), null);
            }
            send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Routes one /v1/ call. A path of three segments carries an id in the middle one, as in
     * "cart/{itemId}/delete".
     */
    private JsonObject answer(HttpExchange exchange, String[] parts, Map<String, String> p) {
        String id = parts.length == 3 ? parts[1] : null;
        String route = exchange.getRequestMethod() + " " + (id == null ? String.join("/", parts) : parts[0] + "/{id}/" + parts[2]);
        switch (route) {
            case "POST login":
            case "POST otp/resend":
                return sendCode(p.get("phone"));
            case "POST otp/verify":
                return verify(p.get("phone"), p.get("otp"), p.get("deviceToken"));
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.replaceFirst("^Bearer ", "").trim();
        if (!tokens.containsKey(token)) throw new Failure(401, "Please sign in");
        User user = userById(tokens.get(token));
        switch (route) {
            case "POST logout":
                tokens.remove(token);
                return ok("Signed out", new JsonArray());
            case "GET user/profile":
                return ok("", profile(user));
            case "POST user/update":
                return updateProfile(user, p.get("name"), p.get("gender"));
            case "GET user/points":
                return ok("", points(user));
            case "POST points/activate":
                return activate(user, p.get("userCode"), p.get("password"));
            case "GET menu/sections":
                return ok("", withUrls(data.sections));
            case "GET category/{id}/items":
                JsonArray items = data.items.get(Integer.parseInt(id));
                if (items == null) throw new Failure("No such category");
                return ok("", withUrls(items));
            case "GET slider":
                return ok("", withUrls(data.slider));
            case "GET offers":
                return ok("", withUrls(data.offers));
            case "GET offer/{id}/details":
                for (JsonElement offer : data.offers)
                    if (offer.getAsJsonObject().get("id").getAsString().equals(id)) return ok("", withUrls(offer));
                throw new Failure("No such offer");
            case "GET branches":
                return ok("", withUrls(data.branches));
            case "GET branches/nearest":
                return ok("", withUrls(nearestBranch(Double.parseDouble(p.getOrDefault("lat", "")), Double.parseDouble(p.getOrDefault("lng", "")))));
            case "GET notifications":
                return ok("", withUrls(data.notifications));
            case "GET cart":
                return ok("", basketReply(user));
            case "POST cart/add":
                return addToBasket(user, Integer.parseInt(p.get("itemId")), Integer.parseInt(p.get("quantity")));
            case "POST cart/{id}/delete":
                if (basketOf(user).remove(Integer.parseInt(id)) == null) throw new Failure("This item is not in the basket");
                return ok("Removed from the basket", basketReply(user));
            case "GET family/members":
                return familyMembers(user);
            case "POST family/join":
                return joinFamily(user, p.get("familyCode"));
            case "POST family/acceptance":
                return acceptMember(user, Integer.parseInt(p.get("memberId")), p.get("isAccepted"));
            case "POST family/remove":
                return removeMember(user, Integer.parseInt(p.get("memberId")));
            case "POST contact-us":
                return contactUs(user, p.get("email"), p.getOrDefault("subject", ""), p.get("body"));
            case "GET user/address":
                return ok("", addresses(user));
            case "DELETE user/{id}/delete-address":
                int addressId = Integer.parseInt(id);
                if (!data.addresses.removeIf(a -> a.id == addressId && a.userId == user.id)) throw new Failure("No such address");
                return ok("Address deleted", addresses(user));
            default:
                throw new Failure(404, "No such endpoint");
        }
    }

    /**
     * Issues a fresh 4-digit code for the phone; the console stands for the SMS.
     */
    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("\\+?\\d{6,15}")) throw new Failure("Enter a valid phone number");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": your verification code is " + code);
        JsonObject sent = new JsonObject();
        sent.addProperty("otp", Integer.parseInt(code));
        sent.addProperty("status", "sent");
        User user = userByPhone(phone);
        if (user != null) sent.addProperty("userId", user.id);
        return ok("Verification code sent", sent);
    }

    private JsonObject verify(String phone, String code, String deviceToken) {
        if (code == null || !code.equals(codes.get(phone))) throw new Failure("Wrong verification code");
        codes.remove(phone);
        User user = userByPhone(phone);
        boolean registered = user != null;
        if (!registered) {
            user = new User();
            user.id = data.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
            user.phone = phone;
            user.uniqueToken = newFamilyCode();
            data.users.add(user);
        }
        user.deviceToken = deviceToken;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        JsonObject verified = new JsonObject();
        verified.addProperty("access_token", token);
        verified.addProperty("isRegistered", registered ? 1 : 0);
        verified.addProperty("verified", true);
        return ok("Verified", verified);
    }

    private String newFamilyCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        while (code.length() < 6) code.append(letters.charAt(random.nextInt(letters.length())));
        for (User user : data.users)
            if (user.uniqueToken.equals(code.toString())) return newFamilyCode();
        return code.toString();
    }

    private JsonObject profile(User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", user.id);
        profile.addProperty("name", user.name);
        profile.addProperty("phone", user.phone);
        profile.addProperty("gender", user.gender);
        profile.addProperty("uniqueToken", user.uniqueToken);
        return profile;
    }

    /**
     * Changes only what is sent; gender is "1" for male and "0" for female.
     */
    private JsonObject updateProfile(User user, String name, String gender) {
        if (name != null && name.trim().isEmpty()) throw new Failure("Name is required");
        if (gender != null && !gender.matches("[01]")) throw new Failure("Gender must be 1 (male) or 0 (female)");
        if (name != null) user.name = name.trim();
        if (gender != null) user.gender = gender;
        return ok("Profile updated", profile(user));
    }

    /**
     * One entry: isActivated is 1 with the card's barcode image, or 2 while no card is activated.
     */
    private JsonArray points(User user) {
        Card card = activeCard(user);
        JsonObject points = new JsonObject();
        points.addProperty("isActivated", card != null ? 1 : 2);
        if (card != null) points.addProperty("barcode", url("/images/barcode_" + card.number + ".png"));
        JsonArray list = new JsonArray();
        list.add(points);
        return list;
    }

    private JsonObject activate(User user, String number, String password) {
        if (activeCard(user) != null) throw new Failure("Your card is already activated");
        Card card = null;
        for (Card each : data.cards)
            if (each.number.equals(number)) card = each;
        if (card == null || !card.password.equals(password)) throw new Failure("Wrong user number or password");
        if (card.userId != null && card.userId != user.id) throw new Failure("This card belongs to another user");
        card.userId = user.id;
        card.activated = true;
        return ok("Card activated", points(user));
    }

    private Card activeCard(User user) {
        for (Card card : data.cards)
            if (card.activated && card.userId != null && card.userId == user.id) return card;
        return null;
    }

    private JsonObject nearestBranch(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.branches) {
            JsonObject branch = element.getAsJsonObject();
            double distance = distanceKm(lat, lng, branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble());
            if (distance < best) {
                best = distance;
                nearest = branch;
            }
        }
        if (nearest == null) throw new Failure("No branches");
        return nearest;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private JsonObject findItem(int itemId) {
        for (JsonArray items : data.items.values())
            for (JsonElement item : items)
                if (item.getAsJsonObject().get("itemId").getAsInt() == itemId) return item.getAsJsonObject();
        return null;
    }

    /**
     * item id -> quantity; a basket line's id is its item's id.
     */
    private Map<Integer, Integer> basketOf(User user) {
        return data.carts.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
    }

    private JsonObject addToBasket(User user, int itemId, int quantity) {
        if (findItem(itemId) == null) throw new Failure("No such item");
        if (quantity < 1) throw new Failure("Quantity must be at least 1");
        basketOf(user).merge(itemId, quantity, Integer::sum);
        return ok("Added to the basket", basketReply(user));
    }

    private JsonObject basketReply(User user) {
        JsonArray lines = new JsonArray();
        int totalItems = 0;
        double totalPrice = 0;
        for (Map.Entry<Integer, Integer> entry : basketOf(user).entrySet()) {
            JsonObject item = findItem(entry.getKey());
            double price = item.get("price").getAsDouble();
            double linePrice = Math.round(price * entry.getValue() * 100) / 100.0;
            JsonObject line = new JsonObject();
            line.addProperty("cartItemId", entry.getKey());
            line.addProperty("itemId", entry.getKey());
            line.addProperty("name", item.get("name").getAsString());
            line.addProperty("translation", item.get("translation").getAsString());
            line.addProperty("itemPrice", price);
            line.addProperty("quantity", entry.getValue());
            line.addProperty("price", linePrice);
            line.addProperty("photo", url(item.get("image").getAsString()));
            lines.add(line);
            totalItems += entry.getValue();
            totalPrice += linePrice;
        }
        JsonObject basket = new JsonObject();
        basket.addProperty("cartId", user.id);
        basket.addProperty("userId", user.id);
        basket.add("items", lines);
        basket.addProperty("totalItems", totalItems);
        basket.addProperty("totalPrice", Math.round(totalPrice * 100) / 100.0);
        return basket;
    }

    /**
     * A family is a parent and the users whose parentId is his id; memberStatus 1 is pending and
     * 2 accepted. A member's id is his user id.
     */
    private JsonObject familyMembers(User user) {
        JsonArray members = new JsonArray();
        boolean isParent = !membersOf(user).isEmpty();
        if (isParent) {
            for (User member : membersOf(user)) members.add(member(member, member.memberStatus));
        } else if (user.parentId != null) {
            User parent = userById(user.parentId);
            members.add(member(parent, 2));
            for (User member : membersOf(parent))
                if (member.memberStatus == 2 || member == user) members.add(member(member, member.memberStatus));
        } else {
            throw new Failure("You are not in a family");
        }
        JsonObject family = new JsonObject();
        family.addProperty("isParent", isParent);
        family.add("members", members);
        return ok("", family);
    }

    private List<User> membersOf(User parent) {
        List<User> members = new ArrayList<>();
        for (User user : data.users)
            if (user.parentId != null && user.parentId == parent.id) members.add(user);
        return members;
    }

    private JsonObject member(User user, int status) {
        JsonObject member = new JsonObject();
        member.addProperty("memberId", user.id);
        member.addProperty("name", user.name == null || user.name.isEmpty() ? user.phone : user.name);
        member.addProperty("status", status);
        return member;
    }

    /**
     * Asks to join the family of the user whose uniqueToken is the code; the request stays
     * pending until that parent accepts it.
     */
    private JsonObject joinFamily(User user, String code) {
        User parent = null;
        for (User each : data.users)
            if (each.uniqueToken.equalsIgnoreCase(code == null ? "" : code.trim())) parent = each;
        if (parent == null) throw new Failure("No family has this code");
        if (parent == user) throw new Failure("This is your own code");
        if (user.parentId != null || !membersOf(user).isEmpty()) throw new Failure("You are already in a family");
        if (parent.parentId != null) throw new Failure("This code belongs to a member of another family");
        user.parentId = parent.id;
        user.memberStatus = 1;
        return ok("Your request was sent to " + (parent.name == null ? parent.phone : parent.name), null);
    }

    /**
     * isAccepted "2" accepts the pending member, "1" rejects him.
     */
    private JsonObject acceptMember(User parent, int memberId, String isAccepted) {
        User member = userById(memberId);
        if (member == null || member.parentId == null || member.parentId != parent.id) throw new Failure("No such member in your family");
        if (member.memberStatus != 1) throw new Failure("This member is not waiting for an answer");
        if ("2".equals(isAccepted)) {
            member.memberStatus = 2;
        } else if ("1".equals(isAccepted)) {
            member.parentId = null;
        } else {
            throw new Failure("isAccepted must be 2 (accept) or 1 (reject)");
        }
        return ok("Done", null);
    }

    /**
     * The parent removes a member; a member removing himself leaves the family.
     */
    private JsonObject removeMember(User user, int memberId) {
        User member = userById(memberId);
        boolean leaving = member == user && user.parentId != null;
        boolean removing = member != null && member.parentId != null && member.parentId == user.id;
        if (!leaving && !removing) throw new Failure("No such member in your family");
        member.parentId = null;
        return ok(leaving ? "You left the family" : "Member removed", null);
    }

    private JsonObject contactUs(User user, String email, String subject, String body) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure("Enter a valid email");
        if (body == null || body.trim().isEmpty()) throw new Failure("The message is empty");
        Map<String, String> message = new LinkedHashMap<>();
        message.put("userId", String.valueOf(user.id));
        message.put("email", email);
        message.put("subject", subject);
        message.put("body", body);
        messages.add(message);
        return ok("Message sent", null);
    }

    private JsonArray addresses(User user) {
        JsonArray list = new JsonArray();
        for (Address address : data.addresses) {
            if (address.userId != user.id) continue;
            JsonObject row = gson.toJsonTree(address).getAsJsonObject();
            row.remove("userId");
            list.add(row);
        }
        return list;
    }

    private User userByPhone(String phone) {
        for (User user : data.users)
            if (user.phone.equals(phone)) return user;
        return null;
    }

    private User userById(int id) {
        for (User user : data.users)
            if (user.id == id) return user;
        return null;
    }

    /**
     * The data names images by paths such as "/images/slider1.png"; answers carry full URLs.
     */
    private String url(String path) {
        return path.startsWith("/images/") ? baseUrl() + path.substring(1) : path;
    }

    private JsonElement withUrls(JsonElement element) {
        JsonElement copy = element.deepCopy();
        if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, withUrls(array.get(i)));
        } else if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : copy.getAsJsonObject().entrySet())
                entry.setValue(withUrls(entry.getValue()));
        } else if (copy.isJsonPrimitive() && copy.getAsJsonPrimitive().isString()) {
            return gson.toJsonTree(url(copy.getAsString()));
        }
        return copy;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return reply(true, message, data);
    }

    private static JsonObject reply(boolean success, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("status_message", message);
        if (data != null) reply.add("data", data);
        return reply;
    }

    /**
     * Form fields, a JSON body's keys and the query string, in one map.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeInto(params, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !body.trim().isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (!entry.getValue().isJsonNull()) params.put(entry.getKey(), entry.getValue().getAsString());
        } else {
            decodeInto(params, body);
        }
        return params;
    }

    private static void decodeInto(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            params.put(URLDecoder.decode(key, UTF_8), equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A 48x48 PNG of one colour, written by hand: signature, header, zlib-packed rows, end.
     */
    private static byte[] png(int rgb) throws IOException {
        int size = 48, stride = 1 + size * 3;
        byte[] rows = new byte[size * stride];
        for (int i = 0; i < rows.length; i++) {
            int x = i % stride;
            if (x > 0) rows[i] = (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(packed)) {
            zip.write(rows);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(UTF_8));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * A refused call: HTTP 200 with success false unless another status is given.
     */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(String message) {
            this(200, message);
        }

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * The state, as data.json holds it. The catalogue stays JSON and is served as it is.
     */
    private static class Data {
        JsonArray sections, slider, offers, branches, notifications;
        Map<Integer, JsonArray> items;
        List<User> users;
        List<Card> cards;
        List<Address> addresses;
        Map<Integer, Map<Integer, Integer>> carts;
    }

    private static class User {
        int id;
        String phone, name, gender, uniqueToken, deviceToken;
        Integer parentId;
        int memberStatus;
    }

    private static class Card {
        String number, password;
        Integer userId;
        boolean activated;
    }

    private static class Address {
        int id, userId;
        String name, address;
    }
}
