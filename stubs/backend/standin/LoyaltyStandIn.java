// Stand-in for the programme's loyalty service, which cannot be had here: account, cards, programme
// infos and the transactions paged by cursor.
package standin;

import static standin.StandInServer.json;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

final class LoyaltyStandIn {

    static final String BASE = StandInServer.API + "loyalty-service/";
    static final int PAGE_SIZE = 10;

    private LoyaltyStandIn() {}

    static void register() {
        route("GET", BASE + "v2/customer/loyalty", true, r -> json(StandInServer.state().account()));
        route("GET", BASE + "v2/customer/cards", true, r -> {
            String type = r.query.get("type");
            JsonArray items = new JsonArray();
            for (JsonElement card : StandInServer.state().loyalty.getAsJsonArray("cards")) {
                if (type == null || type.equals(card.getAsJsonObject().get("type").getAsString())) items.add(card);
            }
            JsonObject reply = new JsonObject();
            reply.add("items", items);
            return json(reply);
        });
        route("GET", BASE + "v2/program-infos", true, r -> {
            JsonObject reply = new JsonObject();
            reply.add("levelBorders", StandInServer.state().loyalty.get("levelBorders"));
            return json(reply);
        });
        route("GET", BASE + "v3/customer/transactions", true, LoyaltyStandIn::transactions);
    }

    /**
     * Newest first, filtered by type (bonus/status: the entries that move those points); {@code after}
     * gives the page that starts at the cursor, {@code before} the page that ends there.
     */
    private static StandInServer.Reply transactions(StandInServer.Request r) {
        String type = r.query.get("type");
        if (type != null && !type.equals("bonus") && !type.equals("status")) throw StandInServer.badRequest("type must be bonus or status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : StandInServer.state().transactions()) {
            JsonObject t = e.getAsJsonObject();
            if (type == null || t.getAsJsonObject("points").get(type).getAsInt() != 0) list.add(t);
        }
        list.sort(Comparator.comparing((JsonObject t) -> t.get("date").getAsString()).reversed());
        int from = 0;
        if (r.query.get("after") != null) {
            from = offset(r.query.get("after"), list.size());
        } else if (r.query.get("before") != null) {
            from = Math.max(0, offset(r.query.get("before"), list.size()) - PAGE_SIZE);
        }
        int to = Math.min(list.size(), from + PAGE_SIZE);
        JsonObject page = new JsonObject();
        JsonArray items = new JsonArray();
        list.subList(from, to).forEach(items::add);
        page.add("items", items);
        page.addProperty("prevKey", from > 0 ? cursor(Math.max(0, from - PAGE_SIZE)) : null);
        page.addProperty("nextKey", to < list.size() ? cursor(to) : null);
        return json(page);
    }

    private static String cursor(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("o:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    private static int offset(String cursor, int size) {
        try {
            String raw = new String(Base64.getUrlDecoder().decode(cursor), StandardCharsets.UTF_8);
            int offset = Integer.parseInt(raw.substring(2));
            if (!raw.startsWith("o:") || offset < 0 || offset > size) throw new IllegalArgumentException();
            return offset;
        } catch (RuntimeException e) {
            throw StandInServer.badRequest("unknown cursor " + cursor);
        }
    }

    /** Records a transaction (newest first in the pages, dated today): a debit carries negative points; isCredit marks an earmarked credit. */
    static void record(String description, int bonus, int status, boolean isCredit) {
        JsonObject t = new JsonObject();
        t.addProperty("date", LocalDate.now().toString());
        JsonObject points = new JsonObject();
        points.addProperty("bonus", bonus);
        points.addProperty("status", status);
        t.add("points", points);
        t.addProperty("description", description);
        t.addProperty("isCredit", isCredit);
        StandInServer.state().transactions().add(t);
    }
}
