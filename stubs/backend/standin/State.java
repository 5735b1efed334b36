// Stand-in for the programme's backend and sign-in server, which cannot be had here: the in-memory
// state of the stand-in, seeded from the JSON files in stubs/backend/data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    // seeded data
    JsonObject customer;
    JsonObject loyalty;
    JsonObject rewards;
    JsonObject benefits;
    JsonObject content;
    JsonObject pages;
    JsonObject co2;
    JsonObject messages;

    // rewards
    JsonObject cart;
    int nextCartItemId = 1;
    final List<JsonObject> orders = new ArrayList<>();
    // self service, benefits, message service
    final List<JsonObject> feedbackSubmissions = new ArrayList<>();
    final List<JsonObject> statusSharings = new ArrayList<>();
    final Map<String, JsonObject> pocResponses = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    // sign-in
    final Map<String, JsonObject> authorizationCodes = new HashMap<>();
    final Map<String, JsonObject> refreshTokens = new HashMap<>();
    final Set<String> sessions = new HashSet<>();

    static State seed() {
        State s = new State();
        s.customer = StandInServer.readData("customer.json").getAsJsonObject();
        s.loyalty = StandInServer.readData("loyalty.json").getAsJsonObject();
        s.rewards = StandInServer.readData("rewards.json").getAsJsonObject();
        s.benefits = StandInServer.readData("benefits.json").getAsJsonObject();
        s.content = StandInServer.readData("content.json").getAsJsonObject();
        s.pages = StandInServer.readData("pages.json").getAsJsonObject();
        s.co2 = StandInServer.readData("co2.json").getAsJsonObject();
        s.messages = StandInServer.readData("messages.json").getAsJsonObject();
        s.cart = RewardsStandIn.newCart();
        return s;
    }

    JsonObject account() {
        return loyalty.getAsJsonObject("account");
    }

    /** The account's status, null when the account has none. */
    JsonObject status() {
        JsonElement status = account().get("status");
        return status == null || status.isJsonNull() ? null : status.getAsJsonObject();
    }

    JsonArray transactions() {
        return loyalty.getAsJsonArray("transactions");
    }

    /** Values for the {placeholders} of seeded texts, pages and forms. */
    Map<String, String> placeholders() {
        JsonObject c = customer.getAsJsonObject("customer");
        JsonObject a = account();
        Map<String, String> values = new HashMap<>();
        values.put("firstName", c.get("firstName").getAsString());
        values.put("lastName", c.get("lastName").getAsString());
        values.put("email", c.get("email").getAsString());
        values.put("accountNumber", a.get("accountNumber").getAsString());
        values.put("bonusPoints", a.getAsJsonObject("points").get("bonus").getAsString());
        values.put("statusPoints", a.getAsJsonObject("points").get("status").getAsString());
        JsonObject status = status();
        values.put("level", status == null ? "" : status.get("level").getAsString());
        values.put("expiringPoints", status == null ? "0" : status.get("expiringPoints").getAsString());
        values.put("expirationDate", status == null ? "" : status.get("expirationDate").getAsString());
        return values;
    }
}
