// A stand-in for the ski-pass shop REST API that can't be had here: a small local HTTP server
// serving the routes of ELibertyService.kt from catalog.json. Every answer is computed from the
// request and that data file; tokens and orders live in memory until stop().
package skishop;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: {@code new SkiShopServer(catalogFile, clientId, clientSecret).start(0)} returns the base
 * URL {@code http://127.0.0.1:<port>}; {@code stop()} shuts it down.
 *
 * Every error answer is JSON: {@code {"code": <status>, "error": <short code>, "message": <text>}},
 * plus, when the last checkout step refuses card numbers,
 * {@code "description": {"json-error": {"orderitems[<i>]": {"card_number": <text>}}}}.
 */
public final class SkiShopServer {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern SKIER_CC = Pattern.compile("sk\\[(\\d{1,6})]\\[cc]");
    private static final Pattern SKIER_OPT = Pattern.compile("sk\\[(\\d{1,6})]\\[opts]\\[([^\\]]+)]");
    /** A valid ski-pass number: at least 8 characters, digits, capital letters and dashes only. */
    private static final Pattern CARD_NUMBER = Pattern.compile("[0-9A-Z-]{8,}");
    private static final String PERSONNALIZATION = "personnalization";

    private final JsonNode data;
    private final String clientId;
    private final String clientSecret;
    private final int catalogId;
    private final int contractor;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int lastItemId = 1000;
    private HttpServer server;

    /** Reads the data file now; an unreadable file fails here (UncheckedIOException). */
    public SkiShopServer(Path catalogFile, String clientId, String clientSecret) {
        try {
            this.data = JSON.readTree(catalogFile.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + catalogFile, e);
        }
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.catalogId = data.path("catalog_id").asInt();
        this.contractor = data.path("contractor").asInt();
    }

    /** Binds 127.0.0.1 on the given port (0 = a free one) and returns the base URL. */
    public synchronized String start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind port " + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonNode answer;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                answer = route(ex, body);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = e.body;
            if (status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        } catch (RuntimeException e) {
            status = 500;
            answer = error(500, "server_error", String.valueOf(e)).body;
        }
        byte[] bytes = JSON.writeValueAsBytes(answer);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonNode route(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String[] seg = path.split("/", -1); // seg[0] is "" (path starts with "/")
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());

        if (method.equals("POST") && path.equals("/oauth/v2/token")) return token(body);

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)
                || !accessTokens.contains(auth.substring(7).trim())) {
            throw error(401, "unauthorized", "missing or unknown bearer token");
        }

        if (method.equals("GET") && path.equals("/api/widgetdata/map")) return catalogMap();
        if (method.equals("GET") && seg.length == 4 && seg[1].equals("api") && seg[2].equals("catalogs")) {
            return catalogDetail(seg[3]);
        }
        if (method.equals("GET") && path.equals("/api/products")) return products(q.get("prodCat"));
        if (method.equals("GET") && path.equals("/api/simulation/resolver")) {
            return simulate(q).toJson(q.getOrDefault("embed", "").contains("availableoptions"));
        }
        if (method.equals("POST") && path.equals("/api/simulation/confirm")) return confirm(q);
        if (method.equals("PUT") && seg.length == 5 && seg[1].equals("api") && seg[2].equals("checkouts")
                && seg[4].equals("next")) {
            return next(order(seg[3]), q.get("toState"));
        }
        if (method.equals("PUT") && seg.length == 4 && seg[1].equals("api") && seg[2].equals("orders")) {
            return updateOrder(order(seg[3]), body);
        }
        throw error(404, "not_found", "no route " + method + " " + path);
    }

    // ---- routes ----

    private JsonNode token(byte[] body) {
        JsonNode req;
        try {
            req = JSON.readTree(body);
        } catch (IOException e) {
            req = null;
        }
        if (req == null || !"client_credentials".equals(req.path("grant_type").asText(null))
                || !clientId.equals(req.path("client_id").asText(null))
                || !clientSecret.equals(req.path("client_secret").asText(null))) {
            throw error(401, "invalid_client", "unknown client or unsupported grant_type");
        }
        String token = randomToken();
        accessTokens.add(token);
        return JSON.createObjectNode().put("access_token", token).put("token_type", "bearer");
    }

    private JsonNode catalogMap() {
        ObjectNode map = JSON.createObjectNode();
        for (String name : List.of("consumercategories", "pricecategories", "productcategories", "validitycategories")) {
            ObjectNode byId = map.putObject(name);
            for (JsonNode entry : data.path(name)) {
                ObjectNode copy = entry.deepCopy();
                if (name.equals("pricecategories")) copy.put("catalog_id", catalogId);
                byId.set(entry.path("id").asText(), copy);
            }
        }
        return map;
    }

    private JsonNode catalogDetail(String id) {
        if (!id.equals(String.valueOf(catalogId))) throw error(404, "not_found", "unknown catalog " + id);
        return JSON.createObjectNode().put("id", catalogId).put("contractor", contractor);
    }

    /** An unknown domain answers 404. */
    private JsonNode products(String shortname) {
        if (shortname == null) throw error(400, "bad_request", "prodCat is required");
        JsonNode domain = find("productcategories", "shortname", shortname);
        if (domain == null) throw error(404, "not_found", "unknown domain " + shortname);
        ObjectNode answer = JSON.createObjectNode();
        ArrayNode list = answer.putArray("data");
        for (JsonNode p : data.path("products")) {
            if (p.path("productcategory").asInt() != domain.path("id").asInt()) continue;
            ObjectNode product = list.addObject()
                    .put("id", p.path("id").asInt())
                    .put("validitycategory", p.path("validitycategory").asInt());
            product.set("variants", p.path("variants").deepCopy());
        }
        return answer;
    }

    private JsonNode confirm(Map<String, String> q) {
        Simulation sim = simulate(q);
        if (sim.items.isEmpty()) throw error(400, "bad_request", "no skier to order for");
        if (!sim.slug.equals(q.get("slug"))) {
            throw error(400, "bad_request", "slug " + q.get("slug") + " does not match simulation " + sim.slug);
        }
        Order order = new Order(randomToken(), sim);
        for (Item item : sim.items) item.id = ++lastItemId;
        orders.put(order.token, order);
        return order.toJson();
    }

    private JsonNode next(Order order, String toState) {
        if (toState != null) {
            if (!toState.equals(PERSONNALIZATION)) throw error(400, "bad_request", "unknown toState " + toState);
            if (!order.state.equals("new") && !order.state.equals(PERSONNALIZATION)) {
                throw error(400, "bad_state", "order is in state " + order.state);
            }
            order.state = PERSONNALIZATION;
            return order.toJson();
        }
        if (!order.state.equals(PERSONNALIZATION)) throw error(400, "bad_state", "order is in state " + order.state);
        ObjectNode fields = JSON.createObjectNode();
        for (int i = 0; i < order.sim.items.size(); i++) {
            String card = order.sim.items.get(i).cardNumber;
            String problem = card == null || card.isEmpty() ? "card number is missing"
                    : CARD_NUMBER.matcher(card).matches() ? null
                    : "invalid card number " + card + ": at least 8 characters, digits, capital letters and dashes only";
            if (problem != null) fields.putObject("orderitems[" + i + "]").put("card_number", problem);
        }
        if (fields.size() > 0) {
            ApiError e = error(400, "invalid_order", "some order items have no valid card number");
            ((ObjectNode) e.body).putObject("description").set("json-error", fields);
            throw e;
        }
        order.state = "payment";
        return order.toJson();
    }

    private JsonNode updateOrder(Order order, byte[] body) {
        if (order.state.equals("payment")) throw error(400, "bad_state", "order is already in payment");
        JsonNode req;
        try {
            req = JSON.readTree(body);
        } catch (IOException e) {
            throw error(400, "bad_request", "body is not JSON");
        }
        if (req == null || !req.path("orderitems").isArray()) throw error(400, "bad_request", "orderitems is required");
        Map<Item, String> writes = new LinkedHashMap<>(); // checked first, written only if all ids are known
        for (JsonNode entry : req.path("orderitems")) {
            Item item = order.sim.items.stream().filter(it -> entry.path("id").isInt() && it.id == entry.path("id").asInt())
                    .findFirst().orElseThrow(() -> error(400, "bad_request", "unknown order item id " + entry.path("id")));
            if (entry.has("card_number")) writes.put(item, entry.path("card_number").asText(null));
        }
        writes.forEach((item, card) -> item.cardNumber = card);
        return order.toJson();
    }

    // ---- pricing ----

    private Simulation simulate(Map<String, String> q) {
        if (!String.valueOf(contractor).equals(q.get("ctid"))) throw error(400, "bad_request", "unknown contractor " + q.get("ctid"));
        String pc = q.get("pc");
        String vc = q.get("vc");
        JsonNode domain = find("productcategories", "shortname", pc);
        if (domain == null) throw error(400, "bad_request", "unknown domain " + pc);
        JsonNode duration = find("validitycategories", "shortname", vc);
        if (duration == null) throw error(400, "bad_request", "unknown duration " + vc);
        LocalDate start;
        try {
            start = LocalDate.parse(String.valueOf(q.get("s")));
        } catch (DateTimeParseException e) {
            throw error(400, "bad_request", "s must be a date yyyy-MM-dd, got " + q.get("s"));
        }
        LocalDate from = LocalDateTime.parse(domain.path("valid_from").asText(), STAMP).toLocalDate();
        LocalDate to = LocalDateTime.parse(domain.path("valid_to").asText(), STAMP).toLocalDate();
        if (start.isBefore(from) || start.isAfter(to)) {
            throw error(400, "bad_request", "domain " + pc + " is open from " + from + " to " + to + ", not on " + start);
        }
        JsonNode product = null;
        for (JsonNode p : data.path("products")) {
            if (p.path("productcategory").asInt() == domain.path("id").asInt()
                    && p.path("validitycategory").asInt() == duration.path("id").asInt()) product = p;
        }
        if (product == null) throw error(400, "bad_request", "no product for domain " + pc + " and duration " + vc);

        TreeMap<Integer, String> categories = new TreeMap<>();
        Map<Integer, Set<String>> options = new HashMap<>();
        for (Map.Entry<String, String> e : q.entrySet()) {
            Matcher cc = SKIER_CC.matcher(e.getKey());
            Matcher opt = SKIER_OPT.matcher(e.getKey());
            if (cc.matches()) {
                categories.put(Integer.parseInt(cc.group(1)), e.getValue());
            } else if (opt.matches()) {
                if (e.getValue().equals("1")) {
                    options.computeIfAbsent(Integer.parseInt(opt.group(1)), k -> new LinkedHashSet<>()).add(opt.group(2));
                }
            } else if (e.getKey().startsWith("sk")) {
                throw error(400, "bad_request", "unknown skier parameter " + e.getKey());
            }
        }
        if (!categories.isEmpty() && categories.lastKey() != categories.size() - 1) {
            throw error(400, "bad_request", "skiers must be numbered 0.." + (categories.size() - 1));
        }
        for (int i : options.keySet()) {
            if (!categories.containsKey(i)) throw error(400, "bad_request", "options for skier " + i + " who has no sk[" + i + "][cc]");
        }

        String slug = (pc + "-" + vc + "-" + start).toLowerCase();
        List<Item> items = new ArrayList<>();
        for (Map.Entry<Integer, String> skier : categories.entrySet()) {
            int i = skier.getKey();
            String cc = skier.getValue();
            JsonNode category = cc.isEmpty() ? data.path("consumercategories").path(0)
                    : find("consumercategories", "shortname", cc);
            if (category == null || category.isMissingNode()) throw error(400, "bad_request", "unknown consumer category " + cc + " for skier " + i);
            JsonNode variant = null;
            for (JsonNode v : product.path("variants")) {
                if (v.path("consumercategory").asInt() == category.path("id").asInt()) variant = v;
            }
            if (variant == null) throw error(400, "bad_request", "no price for category " + category.path("shortname").asText() + " in product " + product.path("id"));
            Item item = new Item(i, slug, category.path("shortname").asText(), variant.path("price").asInt());
            for (String s : options.getOrDefault(i, Set.of())) {
                JsonNode option = find("options", "slug", s);
                if (option == null) throw error(400, "bad_request", "unknown option " + s + " for skier " + i);
                item.options.add(s);
                item.total += option.path("price").asInt();
            }
            items.add(item);
        }
        return new Simulation(slug, product.path("id").asInt(), items);
    }

    // ---- helpers ----

    private JsonNode find(String list, String field, String value) {
        for (JsonNode entry : data.path(list)) {
            if (entry.path(field).asText().equals(value)) return entry;
        }
        return null;
    }

    private Order order(String token) {
        Order order = orders.get(token);
        if (order == null) throw error(404, "not_found", "unknown order " + token);
        return order;
    }

    private String randomToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(key, value);
        }
        return q;
    }

    private static ApiError error(int status, String code, String message) {
        ObjectNode body = JSON.createObjectNode().put("code", status).put("error", code).put("message", message);
        return new ApiError(status, body);
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonNode body;

        ApiError(int status, JsonNode body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Item {
        final int skierIndex;
        final String slug;
        final String category;
        final List<String> options = new ArrayList<>();
        int total;
        int id;
        String cardNumber;

        Item(int skierIndex, String slug, String category, int price) {
            this.skierIndex = skierIndex;
            this.slug = slug;
            this.category = category;
            this.total = price;
        }

        ObjectNode toJson(boolean withOrderFields) {
            ObjectNode o = JSON.createObjectNode();
            if (withOrderFields) o.put("id", id);
            o.put("skier_index", skierIndex).put("total", total).put("initial_slug", slug).put("consumercategory", category);
            options.forEach(o.putArray("options")::add);
            if (withOrderFields && cardNumber != null) o.put("card_number", cardNumber);
            return o;
        }
    }

    private final class Simulation {
        final String slug;
        final int productId;
        final List<Item> items;

        Simulation(String slug, int productId, List<Item> items) {
            this.slug = slug;
            this.productId = productId;
            this.items = items;
        }

        int total() {
            return items.stream().mapToInt(it -> it.total).sum();
        }

        JsonNode toJson(boolean withOptions) {
            ObjectNode o = JSON.createObjectNode().put("total", total()).put("product", productId);
            ArrayNode list = o.putArray("orderitems");
            items.forEach(it -> list.add(it.toJson(false)));
            if (withOptions) {
                ArrayNode opts = o.putArray("availableoptions");
                for (JsonNode option : data.path("options")) {
                    opts.addObject().put("slug", option.path("slug").asText()).put("name", option.path("name").asText())
                            .put("price", option.path("price").asInt());
                }
            }
            return o;
        }
    }

    private static final class Order {
        final String token;
        final Simulation sim;
        String state = "new";

        Order(String token, Simulation sim) {
            this.token = token;
            this.sim = sim;
        }

        JsonNode toJson() {
            ObjectNode o = JSON.createObjectNode().put("token", token).put("state", state).put("total", sim.total());
            ArrayNode list = o.putArray("orderitems");
            sim.items.forEach(it -> list.add(it.toJson(true)));
            return o;
        }
    }
}
