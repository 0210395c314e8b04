/*
 * Stands for the shop's web API ("index.php?route=api/api/<name>"), which can't be had here.
 * A small working replacement written from the app's callers (ApiInterface, the models in
 * com.solmelin.webservices.pojo and what the screens read): every route reads its form fields and
 * answers JSON in the models' shape, computed from the request, the state kept in memory (users,
 * addresses, wish lists, carts, orders) and the catalogue in catalogue.json (class path). It also
 * serves small solid-colour PNG images at /image/<name>.png for the URLs it hands out.
 */
package com.solmelin.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopServer {

    static final double GST_RATE = 0.18;
    static final String[] ADDRESS_KEYS = {"firstname", "lastname", "address1", "address2", "city", "postcode",
            "zone_id", "landmark", "phone_number", "alternate_number", "country"};
    static final Set<String> USER_ROUTES = Set.of("updateProfile", "changeAddress", "getDefaultAddress",
            "addWishlistProduct", "removWishlist", "wishlistList", "addtoCart", "showCartList", "updateCartQuantity",
            "removCartlist", "cartTotalList", "proceedToCheckout", "successRazorPayment", "getOrderHistory",
            "getOrderDetail");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final String root;
    private final Catalogue catalogue;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> refused = new HashSet<>();
    private int nextUserId = 1, nextCartId = 1, nextOrderId = 1;

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(shop.baseUrl());
    }

    private ShopServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(ShopServer.class.getClassLoader().getResourceAsStream("catalogue.json"),
                StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(in, Catalogue.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return root + "/index.php/";
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on the named routes answer 404, as an unknown route does. */
    public synchronized void refuse(String... routes) {
        refused.addAll(Arrays.asList(routes));
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/image/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(7, path.length() - 4)));
                return;
            }
            Map<String, String> form = new Form();
            parse(ex.getRequestURI().getRawQuery(), form);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            String route = form.get("route");
            Object reply = path.startsWith("/index.php") && route.startsWith("api/api/")
                    && !refused.contains(route.substring(8)) ? route(route.substring(8), form) : null;
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", json(fail("Unknown route " + route)));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(reply));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", json(fail(e.toString())));
        }
    }

    private Object route(String name, Map<String, String> f) {
        switch (name) {
            case "registration": return registration(f);
            case "userLogin": return login(f);
            case "forgottonPassword": return forgotPassword(f);
            case "changePassword": return changePassword(f);
            case "getCountryState": return obj("error", "0", "result", catalogue.states);
            case "showBannerData": return banners();
            case "getBannerLikeBrand": return brandStores();
            case "getBestsellerProduct": return bestSellers();
            case "bestDeals": return obj("products", list(p -> p.deal, this::listItem));
            case "getAllCategory": return categories();
            case "getProductList": return productList(f);
            case "singleProductDetail": return productDetail(f);
            case "searchProduct": return search(f);
            case "showTermsCondition": return catalogue.terms;
            case "showPrivacyPolicy": return catalogue.privacy;
            case "payumoneyPaymentFailed": return obj("error", "1", "msg", "Payment " + f.get("status") + ", no order was placed");
            case "successpumPayment": return ok("Payment of " + f.get("amount") + " for " + f.get("productinfo") + " by "
                    + f.get("firstname") + " received, transaction " + f.get("txnid"));
        }
        // The remaining routes act on one user's state.
        User u = users.get(f.containsKey("customer_id") ? f.get("customer_id") : f.get("user_id"));
        if (u == null) {
            return !USER_ROUTES.contains(name) ? null : name.equals("cartTotalList")
                    ? obj("error", "1", "msg", "Unknown user", "total_item", 0) : fail("Unknown user");
        }
        switch (name) {
            case "updateProfile": return updateProfile(u, f);
            case "changeAddress": return changeAddress(u, f);
            case "getDefaultAddress": return obj("error", "0", "address", u.address);
            case "addWishlistProduct": return addWish(u, f);
            case "removWishlist": return u.wish.remove(f.get("product_id"))
                    ? ok("Product removed from wish list") : fail("Product is not in the wish list");
            case "wishlistList": return wishList(u);
            case "addtoCart": return addToCart(u, f);
            case "showCartList": return cartList(u);
            case "updateCartQuantity": return updateQuantity(u, f);
            case "removCartlist": return removeLine(u, f);
            case "cartTotalList": return obj("error", "0", "total_item", u.cart.size());
            case "proceedToCheckout": return obj("error", "0", "delivery_address", List.of(u.address), "total", money(total(u.cart)));
            case "successRazorPayment": return placeOrder(u, f);
            case "getOrderHistory": return orderHistory(u, f);
            case "getOrderDetail": return orderDetail(u, f);
            default: return null;
        }
    }

    // ---- accounts ----

    private Object registration(Map<String, String> f) {
        String email = f.get("email").trim();
        if (email.isEmpty()) {
            return fail("Please enter an email");
        }
        if (byEmail(email) != null) {
            return fail("Email " + email + " is already registered");
        }
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.firstname = f.get("firstname");
        u.lastname = f.get("lastname");
        u.email = email;
        u.telephone = f.get("telephone");
        u.password = f.get("password");
        u.businessType = f.get("business_type");
        u.pincode = f.get("pincode");
        u.referrer = f.get("referrer_email");
        u.gst = f.get("gst_no");
        for (String k : ADDRESS_KEYS) {
            u.address.put(k, "");
        }
        users.put(u.id, u);
        return obj("error", "0", "msg", "Registration successful, welcome " + u.firstname, "user_id", u.id);
    }

    private Object login(Map<String, String> f) {
        User u = byEmail(f.get("email").trim());
        if (u == null || !u.password.equals(f.get("password")) || !u.businessType.equals(f.get("business_type"))) {
            return fail("Invalid email, password or business type");
        }
        return obj("error", "0", "msg", "Login successful", "user_id", u.id, "firstname", u.firstname,
                "lastname", u.lastname, "email", u.email, "telephone", u.telephone, "business_type", u.businessType,
                "gst_no", u.gst, "pan_no", u.pan, "pincode", u.pincode, "referrer_email", u.referrer,
                "image", image("user-" + u.id));
    }

    private Object forgotPassword(Map<String, String> f) {
        User u = byEmail(f.get("email").trim());
        return u == null ? fail("No account is registered with " + f.get("email"))
                : ok("Password reset instructions were sent to " + u.email);
    }

    private Object changePassword(Map<String, String> f) {
        User u = byEmail(f.get("email").trim());
        if (u == null) {
            return fail("No account is registered with " + f.get("email"));
        }
        u.password = f.get("password");
        return ok("Password changed successfully");
    }

    private Object updateProfile(User u, Map<String, String> f) {
        u.telephone = f.get("mobile");
        u.gst = f.get("gst_no");
        u.pan = f.get("pan_no");
        u.pincode = f.get("pincode");
        u.businessType = f.get("business_type");
        return ok("Profile updated");
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    // ---- addresses ----

    private Object changeAddress(User u, Map<String, String> f) {
        String zone = f.get("state_id");
        if (catalogue.states.stream().noneMatch(s -> s.zone_id.equals(zone))) {
            return fail("Please select a state");
        }
        String name = f.get("name").trim();
        int space = name.indexOf(' ');
        u.address.put("firstname", space < 0 ? name : name.substring(0, space));
        u.address.put("lastname", space < 0 ? "" : name.substring(space + 1).trim());
        u.address.put("address1", f.get("flat_no"));
        u.address.put("address2", f.get("locality_area"));
        u.address.put("city", f.get("city"));
        u.address.put("postcode", f.get("pincode"));
        u.address.put("zone_id", zone);
        u.address.put("landmark", f.get("landmark"));
        u.address.put("phone_number", f.get("phone_number"));
        u.address.put("alternate_number", f.get("alternate_number"));
        u.address.put("country", catalogue.country);
        return ok("Address saved");
    }

    // ---- catalogue ----

    private Object banners() {
        return list(p -> p.banner, p -> obj("product_id", p.id, "image", image("banner-" + p.id)));
    }

    private Object brandStores() {
        return list(p -> p.brand, p -> obj("title", p.manufacturer, "image", image(p.image)));
    }

    private Object bestSellers() {
        return list(p -> p.bestseller, p -> obj("product_id", p.id, "name", p.name, "price", p.price,
                "thumb_swap", image(p.image)));
    }

    private Object categories() {
        List<Object> out = new ArrayList<>();
        for (Category c : catalogue.categories) {
            List<Object> subs = c.subcategories.stream()
                    .map(s -> obj("subcategory_id", s.id, "name", s.name)).collect(Collectors.toList());
            out.add(obj("name", c.name, "image", image(c.image), "subcategory", subs));
        }
        return obj("error", "0", "category", out);
    }

    private Object productList(Map<String, String> f) {
        List<Object> found = list(p -> p.subcategory.equals(f.get("subcategory_id")), this::listItem);
        return found.isEmpty() ? fail("No product found") : obj("error", "0", "product", found);
    }

    private Object search(Map<String, String> f) {
        String q = f.get("product_name").toLowerCase(Locale.ROOT);
        List<Object> found = list(p -> p.name.toLowerCase(Locale.ROOT).contains(q), this::listItem);
        return found.isEmpty() ? fail("No product found") : obj("error", "0", "result", found);
    }

    private Object productDetail(Map<String, String> f) {
        Product p = product(f.get("product_id"));
        if (p == null) {
            return fail("No product found");
        }
        List<Object> images = p.images.stream().map(i -> obj("thumb", image(i))).collect(Collectors.toList());
        return obj("error", "0", "product_id", p.id, "name", p.name, "price", p.price, "quantity", p.quantity,
                "sku", p.sku, "manufacturer", p.manufacturer, "description", p.description,
                "popup", image(p.image), "images", images);
    }

    /** One product in a list: the description is given as plain text. */
    private Map<String, Object> listItem(Product p) {
        String text = p.description.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                .replaceAll("<[^>]*>", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
        return obj("product_id", p.id, "name", p.name, "price", p.price, "description", text, "thumb", image(p.image));
    }

    private List<Object> list(Predicate<Product> which, Function<Product, Object> shape) {
        return catalogue.products.stream().filter(which).map(shape).collect(Collectors.toList());
    }

    private Product product(String id) {
        return catalogue.products.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    // ---- wish list ----

    private Object addWish(User u, Map<String, String> f) {
        Product p = product(f.get("product_id"));
        if (p == null) {
            return fail("No product found");
        }
        u.wish.add(p.id);
        return ok(p.name + " added to wish list");
    }

    private Object wishList(User u) {
        if (u.wish.isEmpty()) {
            return fail("No product in the wish list");
        }
        List<Object> out = u.wish.stream().map(this::product)
                .map(p -> obj("product_id", p.id, "name", p.name, "price", p.price, "thumb", image(p.image)))
                .collect(Collectors.toList());
        return obj("error", "0", "products", out);
    }

    // ---- cart ----

    private Object addToCart(User u, Map<String, String> f) {
        Product p = product(f.get("product_id"));
        if (p == null) {
            return fail("No product found");
        }
        Line line = u.cart.stream().filter(l -> l.product == p).findFirst().orElse(null);
        if (line == null) {
            line = new Line();
            line.cartId = String.valueOf(nextCartId++);
            line.product = p;
            u.cart.add(line);
        }
        line.qty++;
        return totals(u, ok(p.name + " added to cart"));
    }

    private Object cartList(User u) {
        if (u.cart.isEmpty()) {
            return fail("Cart is empty");
        }
        List<Object> lines = u.cart.stream().map(l -> obj("cart_id", l.cartId, "product_id", l.product.id,
                "name", l.product.name, "thumb", image(l.product.image), "price", l.product.price,
                "quantity", String.valueOf(l.qty))).collect(Collectors.toList());
        return totals(u, obj("error", "0", "product", lines));
    }

    private Object updateQuantity(User u, Map<String, String> f) {
        Line line = line(u, f.get("cart_id"));
        if (line == null) {
            return fail("No such cart line");
        }
        line.qty = Integer.parseInt(f.get("qty").trim());
        if (line.qty <= 0) {
            u.cart.remove(line);
            return totals(u, ok(line.product.name + " removed from cart"));
        }
        return totals(u, ok("Quantity of " + line.product.name + " set to " + line.qty));
    }

    private Object removeLine(User u, Map<String, String> f) {
        Line line = line(u, f.get("cart_id"));
        if (line == null) {
            return fail("No such cart line");
        }
        u.cart.remove(line);
        return totals(u, ok(line.product.name + " removed from cart"));
    }

    private Line line(User u, String cartId) {
        return u.cart.stream().filter(l -> l.cartId.equals(cartId)).findFirst().orElse(null);
    }

    /** Adds the cart's line count and its totals (sub-total, GST, total) to a reply. */
    private Map<String, Object> totals(User u, Map<String, Object> reply) {
        double sub = subTotal(u.cart), tax = gst(sub);
        reply.put("total_prduct", u.cart.size());
        reply.put("sub_total", money(sub));
        reply.put("gst_amount", money(tax));
        reply.put("total", money(sub + tax));
        return reply;
    }

    /** The cart's value rounded to paise; GST is 18% of it, rounded the same way. */
    static double subTotal(List<Line> lines) {
        return round(lines.stream().mapToDouble(l -> Double.parseDouble(l.product.price) * l.qty).sum());
    }

    static double gst(double sub) {
        return round(sub * GST_RATE);
    }

    static double total(List<Line> lines) {
        double sub = subTotal(lines);
        return sub + gst(sub);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    // ---- orders ----

    private Object placeOrder(User u, Map<String, String> f) {
        if (u.cart.isEmpty()) {
            return fail("Cart is empty, no order was placed");
        }
        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        o.lines = new ArrayList<>(u.cart);
        o.total = money(total(o.lines));
        o.amount = f.get("amount");
        o.txnid = f.get("txnid");
        o.status = f.get("status").equalsIgnoreCase("success") ? "Complete" : "Pending";
        u.orders.add(o);
        u.cart.clear();
        return ok("Payment " + o.txnid + " of " + o.amount + " received, order #" + o.id + " placed");
    }

    private Object orderHistory(User u, Map<String, String> f) {
        List<Order> newest = new ArrayList<>(u.orders);
        Collections.reverse(newest);
        int start = f.get("start").isEmpty() ? 0 : Integer.parseInt(f.get("start"));
        int limit = f.get("limit").isEmpty() ? newest.size() : Integer.parseInt(f.get("limit"));
        List<Object> out = newest.stream().skip(start).limit(limit).map(o -> obj("order_id", o.id,
                "name", o.lines.stream().map(l -> l.product.name).collect(Collectors.joining(", ")),
                "date_added", o.date, "total_product", o.total, "status", o.status, "txnid", o.txnid))
                .collect(Collectors.toList());
        return out.isEmpty() ? fail("No order history") : obj("error", "0", "all_orders", out);
    }

    private Object orderDetail(User u, Map<String, String> f) {
        Order o = u.orders.stream().filter(x -> x.id.equals(f.get("order_id"))).findFirst().orElse(null);
        if (o == null) {
            return fail("No such order");
        }
        List<Object> out = o.lines.stream().map(l -> obj("product_id", l.product.id, "name", l.product.name,
                "quantity", String.valueOf(l.qty), "price", money(Double.parseDouble(l.product.price)),
                "image", image(l.product.image))).collect(Collectors.toList());
        return obj("error", "0", "order_id", o.id, "all_product", out);
    }

    // ---- helpers ----

    private String image(String name) {
        return root + "/image/" + name + ".png";
    }

    /** A small PNG of one colour chosen from the name; banners are wide enough to fill their strip. */
    static byte[] png(String name) throws IOException {
        boolean banner = name.startsWith("banner-");
        BufferedImage img = new BufferedImage(banner ? 720 : 48, banner ? 320 : 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor(((name.hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.5f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return obj("error", "0", "msg", msg);
    }

    static Map<String, Object> fail(String msg) {
        return obj("error", "1", "msg", msg);
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields; a missing field reads as "". */
    static class Form extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            return getOrDefault(key, "");
        }
    }

    // ---- data ----

    static class Catalogue {
        String country;
        List<State> states;
        List<Category> categories;
        List<Product> products;
        Page terms, privacy;
    }

    static class State {
        String zone_id, name;
    }

    static class Category {
        String name, image;
        List<Sub> subcategories;
    }

    static class Sub {
        String id, name;
    }

    static class Product {
        String id, name, price, quantity, sku, manufacturer, description, image, subcategory;
        List<String> images;
        boolean banner, bestseller, deal, brand;
    }

    static class Page {
        String title, description;
    }

    static class User {
        String id, firstname, lastname, email, telephone, password, businessType, pincode, referrer, gst, pan = "";
        final Map<String, String> address = new LinkedHashMap<>();
        final Set<String> wish = new LinkedHashSet<>();
        final List<Line> cart = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
    }

    static class Line {
        String cartId;
        Product product;
        int qty;
    }

    static class Order {
        String id, date, total, amount, txnid, status;
        List<Line> lines;
    }
}
