// Stand-in for the programme's rewards shop service, which cannot be had here: category tree,
// product lists, search and count, product detail, cart and order placement.
package standin;

import static standin.StandInServer.badRequest;
import static standin.StandInServer.json;
import static standin.StandInServer.notFound;
import static standin.StandInServer.required;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class RewardsStandIn {

    static final String BASE = StandInServer.API + "rewards-service/v1/";

    private RewardsStandIn() {}

    static void register() {
        route("GET", BASE + "category-tree", true, r -> {
            JsonObject reply = new JsonObject();
            reply.add("categories", StandInServer.state().rewards.get("categoryTree"));
            return json(reply);
        });
        route("GET", BASE + "category/list/([^/]+)", true, r -> {
            JsonObject node = findCategory(StandInServer.state().rewards.getAsJsonArray("categoryTree"), r.path(1));
            if (node == null) throw notFound("category " + r.path(1));
            Set<String> slugs = new HashSet<>();
            collectSlugs(node, slugs);
            return json(productList(products(slugs, null, null)));
        });
        route("GET", BASE + "product/list/search", true, r -> json(productList(search(r.query))));
        route("GET", BASE + "product/amount/search", true, r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("total_count", search(r.query).size());
            return json(reply);
        });
        route("GET", BASE + "product/detail/([^/]+)", true, r -> json(detail(product(r.path(1)))));
        route("GET", BASE + "cart/view", true, r -> json(cartView()));
        route("POST", BASE + "cart/add", true, r -> {
            Map<String, String> f = r.form();
            JsonObject product = product(required(f, "product"));
            if (!flag(product, "can_add_to_cart") || !flag(product, "is_available")) {
                throw new StandInServer.ApiException(409, "CONFLICT", "product " + f.get("product") + " cannot be added to the cart");
            }
            int quantity = f.containsKey("quantity") ? number(f.get("quantity"), "quantity") : 1;
            if (quantity < 1) throw badRequest("quantity must be at least 1");
            JsonObject item = cartItem("product_id", product.get("product_id").getAsInt());
            if (item != null) {
                item.addProperty("quantity", item.get("quantity").getAsInt() + quantity);
            } else {
                item = new JsonObject();
                item.addProperty("id", StandInServer.state().nextCartItemId++);
                item.addProperty("product_id", product.get("product_id").getAsInt());
                item.addProperty("quantity", quantity);
                StandInServer.state().cart.getAsJsonArray("items").add(item);
            }
            return json(cartView());
        });
        route("POST", BASE + "cart/update", true, r -> {
            Map<String, String> f = r.form();
            JsonObject item = requireItem(f);
            int quantity = number(required(f, "quantity"), "quantity");
            if (quantity < 0) throw badRequest("quantity must not be negative");
            if (quantity == 0) {
                StandInServer.state().cart.getAsJsonArray("items").remove(item);
            } else {
                item.addProperty("quantity", quantity);
            }
            return json(cartView());
        });
        route("POST", BASE + "cart/remove", true, r -> {
            StandInServer.state().cart.getAsJsonArray("items").remove(requireItem(r.form()));
            return json(cartView());
        });
        route("POST", BASE + "order/place", true, RewardsStandIn::placeOrder);
    }

    static JsonObject newCart() {
        JsonObject cart = new JsonObject();
        cart.addProperty("order_id", UUID.randomUUID().toString());
        cart.add("items", new JsonArray());
        return cart;
    }

    private static JsonObject findCategory(JsonArray categories, String slug) {
        if (categories == null) return null;
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("slug").getAsString().equals(slug)) return c;
            JsonObject found = findCategory(c.getAsJsonArray("categories"), slug);
            if (found != null) return found;
        }
        return null;
    }

    private static void collectSlugs(JsonObject category, Set<String> slugs) {
        slugs.add(category.get("slug").getAsString());
        if (category.has("categories")) {
            for (JsonElement e : category.getAsJsonArray("categories")) collectSlugs(e.getAsJsonObject(), slugs);
        }
    }

    /** Products in any of the categories (null: all) within the points range (bounds included). */
    private static List<JsonObject> products(Set<String> slugs, Integer minPoints, Integer maxPoints) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : StandInServer.state().rewards.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int price = p.get("price").getAsInt();
            boolean inCategory = slugs == null;
            for (JsonElement c : p.getAsJsonArray("categories")) inCategory |= slugs != null && slugs.contains(c.getAsString());
            if (inCategory && (minPoints == null || price >= minPoints) && (maxPoints == null || price <= maxPoints)) list.add(p);
        }
        return list;
    }

    private static List<JsonObject> search(Map<String, String> q) {
        String categories = q.get("categories");
        Set<String> slugs = null;
        if (categories != null && !categories.isBlank()) {
            slugs = new HashSet<>();
            for (String slug : categories.split(",")) {
                JsonObject node = findCategory(StandInServer.state().rewards.getAsJsonArray("categoryTree"), slug.trim());
                if (node != null) collectSlugs(node, slugs);
            }
        }
        Integer min = q.get("minPoints") == null ? null : number(q.get("minPoints"), "minPoints");
        Integer max = q.get("maxPoints") == null ? null : number(q.get("maxPoints"), "maxPoints");
        return products(slugs, min, max);
    }

    private static JsonObject productList(List<JsonObject> products) {
        JsonObject list = new JsonObject();
        list.addProperty("total_count", products.size());
        JsonArray previews = new JsonArray();
        products.forEach(p -> previews.add(preview(p)));
        list.add("products", previews);
        return list;
    }

    private static JsonObject preview(JsonObject p) {
        JsonObject preview = StandInServer.pick(p, "product_id", "title", "price", "stroked_price", "banderole_text");
        preview.addProperty("image", image(p));
        return preview;
    }

    private static String image(JsonObject p) {
        JsonArray images = p.getAsJsonArray("images");
        return images.isEmpty() ? null : images.get(0).getAsString();
    }

    private static JsonObject product(String id) {
        for (JsonElement e : StandInServer.state().rewards.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw notFound("product " + id);
    }

    private static JsonObject detail(JsonObject p) {
        JsonObject detail = StandInServer.omit(p, "categories", "money", "fitting_products");
        int bonus = StandInServer.state().account().getAsJsonObject("points").get("bonus").getAsInt();
        detail.addProperty("enough_points", bonus >= p.get("price").getAsInt());
        JsonArray fitting = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("fitting_products")) fitting.add(preview(product(id.getAsString())));
        detail.add("fitting_products", fitting);
        return detail;
    }

    private static boolean flag(JsonObject p, String key) {
        return p.has(key) && p.get(key).getAsBoolean();
    }

    private static int number(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw badRequest(name + " must be a number");
        }
    }

    private static JsonObject cartItem(String key, int value) {
        for (JsonElement e : StandInServer.state().cart.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject requireItem(Map<String, String> form) {
        JsonObject item = cartItem("id", number(required(form, "cart_item_id"), "cart_item_id"));
        if (item == null) throw notFound("cart item " + form.get("cart_item_id"));
        return item;
    }

    /** The cart with prices, totals and flags taken from the products. */
    private static JsonObject cartView() {
        JsonObject cart = StandInServer.state().cart;
        JsonArray items = new JsonArray();
        int pointsTotal = 0;
        boolean withPayment = false;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject stored = e.getAsJsonObject();
            JsonObject p = product(stored.get("product_id").getAsString());
            int quantity = stored.get("quantity").getAsInt();
            int price = p.get("price").getAsInt();
            int money = p.has("money") ? p.get("money").getAsInt() : 0;
            JsonObject item = new JsonObject();
            item.add("id", stored.get("id"));
            item.add("product_id", stored.get("product_id"));
            item.addProperty("quantity", quantity);
            item.addProperty("points_per_unit", price);
            item.addProperty("points_total", price * quantity);
            item.addProperty("money_per_unit", money);
            item.addProperty("money_total", money * quantity);
            item.add("product_name", p.get("title"));
            item.addProperty("product_image", image(p));
            item.addProperty("with_payment", money > 0);
            item.addProperty("can_add_to_cart", flag(p, "can_add_to_cart"));
            items.add(item);
            pointsTotal += price * quantity;
            withPayment |= money > 0;
        }
        JsonObject view = new JsonObject();
        view.addProperty("points_total", pointsTotal);
        view.addProperty("with_payment", withPayment);
        view.add("order_id", cart.get("order_id"));
        view.add("items", items);
        return view;
    }

    /** Checks the address, deducts the points, records the bonus transaction, empties the cart and answers with the placed order's cart. */
    private static StandInServer.Reply placeOrder(StandInServer.Request r) {
        Map<String, String> f = r.form();
        State st = StandInServer.state();
        String salutation = required(f, "shippingAddressSalutation");
        if (!Arrays.asList("m", "f", "d").contains(salutation)) throw badRequest("shippingAddressSalutation must be m, f or d");
        for (String key : new String[]{"shippingAddressFirstname", "shippingAddressLastname", "shippingAddressStreet",
                "shippingAddressCity", "shippingAddressZipcode", "shippingAddressCountry", "shippingAddressEmail"}) {
            required(f, key);
        }
        if (!f.get("shippingAddressCountry").matches("[A-Z]{2}")) throw badRequest("shippingAddressCountry must be a two-letter country code");
        if (!f.get("shippingAddressEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw badRequest("shippingAddressEmail is not an e-mail address");
        JsonObject cart = cartView();
        if (cart.getAsJsonArray("items").isEmpty()) throw badRequest("the cart is empty");
        int total = cart.get("points_total").getAsInt();
        JsonObject points = st.account().getAsJsonObject("points");
        if (total > points.get("bonus").getAsInt()) {
            throw new StandInServer.ApiException(409, "CONFLICT", "not enough bonus points for the order");
        }
        points.addProperty("bonus", points.get("bonus").getAsInt() - total);
        LoyaltyStandIn.record("Prämienbestellung " + cart.get("order_id").getAsString(), -total, 0, false);
        JsonObject order = new JsonObject();
        order.add("cart", cart);
        order.add("address", StandInServer.GSON.toJsonTree(f));
        st.orders.add(order);
        st.cart = newCart();
        return json(cart);
    }
}
