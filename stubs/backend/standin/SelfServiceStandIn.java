// Stand-in for the programme's self service, which cannot be had here: customer data, e-mail
// marketing, customer status and the feedback form with its (stored) submissions.
package standin;

import static standin.StandInServer.badRequest;
import static standin.StandInServer.json;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class SelfServiceStandIn {

    static final String BASE = StandInServer.API + "self-service/v1/";

    private SelfServiceStandIn() {}

    static void register() {
        route("GET", BASE + "customerdata", true, r -> json(StandInServer.state().customer.get("customer")));
        route("GET", BASE + "customerdata/emailmarketing", true, r -> json(StandInServer.state().customer.get("emailMarketing")));
        route("PUT", BASE + "customerdata/emailmarketing", true, r -> {
            JsonObject body = r.json();
            if (!body.has("email") || body.get("email").isJsonNull() || body.get("email").getAsString().isBlank()) throw badRequest("email is required");
            // a mailbox name holds at most 64 characters (RFC 5321)
            if (body.get("email").getAsString().indexOf('@') > 64) throw badRequest("email local part too long");
            if (!body.has("marketingPermission") || !body.get("marketingPermission").isJsonPrimitive()) throw badRequest("marketingPermission is required");
            StandInServer.state().customer.add("emailMarketing", StandInServer.pick(body, "email", "marketingPermission"));
            return StandInServer.empty(200);
        });
        // OK, or one of the blocking codes IDM-1/2/3/5 as the seeded field customerStatus says
        route("GET", BASE + "customerdata/customerStatus", true, r -> {
            String status = StandInServer.state().customer.get("customerStatus").getAsString();
            if (status.equals("OK")) return StandInServer.empty(200);
            throw new StandInServer.ApiException(403, status, "customer status " + status);
        });
        route("GET", BASE + "customer-forms/feedback", true, r -> json(form(StandInServer.state().customer.getAsJsonObject("feedbackForm"))));
        route("POST", BASE + "customer-forms/feedback/submissions", true, r -> {
            JsonObject submission = checkSubmission(form(StandInServer.state().customer.getAsJsonObject("feedbackForm")), r.json());
            StandInServer.state().feedbackSubmissions.add(submission);
            return StandInServer.empty(201);
        });
    }

    /** A seeded form with the customer's values filled in. */
    static JsonObject form(JsonObject seeded) {
        return StandInServer.fill(seeded, StandInServer.state().placeholders()).getAsJsonObject();
    }

    /**
     * Checks a submission {fields:[{key, value}], confirmationRequested} against the form: known keys,
     * each value within maxLength and matching the field's validation pattern.
     */
    static JsonObject checkSubmission(JsonObject form, JsonObject submission) {
        if (!submission.has("fields") || !submission.get("fields").isJsonArray()) throw badRequest("fields are required");
        Map<String, JsonObject> fields = new HashMap<>();
        for (JsonElement e : form.getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            if (field.has("key") && !field.get("key").isJsonNull()) fields.put(field.get("key").getAsString(), field);
        }
        JsonArray submitted = submission.getAsJsonArray("fields");
        for (JsonElement e : submitted) {
            JsonObject s = e.getAsJsonObject();
            String key = s.has("key") ? s.get("key").getAsString() : "";
            String value = s.has("value") && !s.get("value").isJsonNull() ? s.get("value").getAsString() : "";
            JsonObject field = fields.get(key);
            if (field == null) throw badRequest("unknown field " + key);
            if (field.has("maxLength") && !field.get("maxLength").isJsonNull() && field.get("maxLength").getAsInt() > 0
                    && value.length() > field.get("maxLength").getAsInt()) {
                throw badRequest("field " + key + " is longer than " + field.get("maxLength").getAsInt());
            }
            if (field.has("validation") && !field.get("validation").isJsonNull() && !Pattern.matches(field.get("validation").getAsString(), value)) {
                throw badRequest("field " + key + " does not match its validation");
            }
        }
        return submission;
    }
}
