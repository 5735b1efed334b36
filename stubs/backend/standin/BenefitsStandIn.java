// Stand-in for the programme's benefits service, which cannot be had here: benefits, partners and
// their categories and benefits, status benefits with vouchers, the status-sharing form with its
// (stored) submissions and the (stored) POC responses.
package standin;

import static standin.StandInServer.json;
import static standin.StandInServer.notFound;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class BenefitsStandIn {

    static final String BASE = StandInServer.API + "benefits-service/v1/";

    private BenefitsStandIn() {}

    static void register() {
        route("PUT", BASE + "pocResponse", true, r -> {
            JsonObject body = StandInServer.pick(r.json(), "campaignId", "offerId", "responseType");
            if (!body.has("campaignId") || body.get("campaignId").isJsonNull()) throw StandInServer.badRequest("campaignId is required");
            StandInServer.state().pocResponses.put(body.get("campaignId").getAsString(), body);
            return StandInServer.empty(200);
        });
        route("GET", BASE + "status-benefits", true, r -> {
            JsonObject status = StandInServer.state().status();
            JsonElement level = status == null ? null : status.get("level");
            JsonArray list = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("statusBenefits")) {
                JsonObject b = e.getAsJsonObject();
                if (level != null && b.getAsJsonArray("levels").contains(level)) list.add(StandInServer.omit(b, "levels"));
            }
            return json(list);
        });
        route("GET", BASE + "benefits/([^/]+)", true, r -> json(benefit(find("benefits", r.path(1)))));
        route("GET", BASE + "categories", true, r -> {
            JsonObject reply = new JsonObject();
            reply.add("categories", data().get("categories"));
            return json(reply);
        });
        route("GET", BASE + "partners", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("partners")) list.add(partnerMin(e.getAsJsonObject()));
            return json(list);
        });
        route("GET", BASE + "partners/([^/]+)", true, r -> {
            JsonObject p = find("partners", r.path(1));
            JsonObject partner = StandInServer.omit(p, "categoryId", "statusSharing");
            partner.addProperty("benefitsPath", "partners/" + p.get("id").getAsString() + "/benefits");
            partner.add("offeredBenefitTypes", offeredTypes(p));
            return json(partner);
        });
        route("GET", BASE + "partners/([^/]+)/benefits", true, r -> {
            String id = find("partners", r.path(1)).get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("benefits")) {
                if (e.getAsJsonObject().get("partnerId").getAsString().equals(id)) list.add(benefit(e.getAsJsonObject()));
            }
            return json(list);
        });
        route("GET", BASE + "partners/([^/]+)/forms/status-sharing", true, r -> json(statusSharingForm(r.path(1))));
        route("POST", BASE + "partners/([^/]+)/status-sharings", true, r -> {
            JsonObject submission = SelfServiceStandIn.checkSubmission(statusSharingForm(r.path(1)), r.json());
            submission.addProperty("partnerId", r.path(1));
            StandInServer.state().statusSharings.add(submission);
            return StandInServer.empty(201);
        });
    }

    private static JsonObject data() {
        return StandInServer.state().benefits;
    }

    private static JsonObject find(String list, String id) {
        JsonObject found = StandInServer.byKey(data().getAsJsonArray(list), "id", id);
        if (found == null) throw notFound(list.substring(0, list.length() - 1) + " " + id);
        return found;
    }

    /** Partners that take part in status sharing have the seeded form, with the customer's values. */
    private static JsonObject statusSharingForm(String partnerId) {
        JsonObject partner = find("partners", partnerId);
        if (!partner.has("statusSharing") || !partner.get("statusSharing").getAsBoolean()) throw notFound("status-sharing form of " + partnerId);
        JsonObject form = SelfServiceStandIn.form(data().getAsJsonObject("statusSharingForm"));
        return StandInServer.fill(form, Map.of("partnerName", partner.get("name").getAsString())).getAsJsonObject();
    }

    private static JsonArray offeredTypes(JsonObject partner) {
        JsonArray types = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("benefits")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("partnerId").getAsString().equals(partner.get("id").getAsString()) && !types.contains(b.get("type"))) types.add(b.get("type"));
        }
        return types;
    }

    static JsonObject partnerMin(JsonObject p) {
        JsonObject min = StandInServer.pick(p, "id", "name", "logoUrl", "teaserUrl", "poiPath");
        JsonObject category = StandInServer.byKey(data().getAsJsonArray("categories"), "id", p.get("categoryId").getAsString());
        min.add("category", category == null ? null : category.deepCopy());
        min.addProperty("benefitsPath", "partners/" + p.get("id").getAsString() + "/benefits");
        min.add("offeredBenefitTypes", offeredTypes(p));
        return min;
    }

    /** A benefit with its partner and the POC response stored for its campaign. */
    static JsonObject benefit(JsonObject b) {
        JsonObject benefit = StandInServer.omit(b, "partnerId");
        JsonObject partner = find("partners", b.get("partnerId").getAsString());
        benefit.addProperty("partnerPath", "partners/" + partner.get("id").getAsString());
        benefit.add("partnerMin", partnerMin(partner));
        if (b.has("campaignID") && !b.get("campaignID").isJsonNull()) {
            JsonObject poc = StandInServer.state().pocResponses.get(b.get("campaignID").getAsString());
            if (poc != null) benefit.add("pocResponse", poc.deepCopy());
        }
        return benefit;
    }

    static JsonObject benefit(String id) {
        return benefit(find("benefits", id));
    }
}
