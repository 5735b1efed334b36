// Stand-in for the programme's message service, which cannot be had here: device registration and
// removal (stored), user notifications by route and push messages by id. The paths are those of
// the app's api.messageService.MessageService.
package standin;

import static standin.StandInServer.json;
import static standin.StandInServer.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;

final class MessageStandIn {

    static final String BASE = StandInServer.API + "message-service/v1/";

    private MessageStandIn() {}

    static void register() {
        route("GET", BASE + "push-messages/([^/]+)", true, r -> {
            JsonElement message = StandInServer.state().messages.getAsJsonObject("pushMessages").get(r.path(1));
            if (message == null) throw StandInServer.notFound("push message " + r.path(1));
            return json(StandInServer.fill(message, StandInServer.state().placeholders()));
        });
        route("POST", BASE + "devices", true, r -> {
            JsonObject body = r.json();
            if (!body.has("registrationToken") || body.get("registrationToken").isJsonNull()
                    || body.get("registrationToken").getAsString().isBlank()) {
                throw StandInServer.badRequest("registrationToken is required");
            }
            JsonObject device = new JsonObject();
            device.addProperty("userId", r.claims.get("kundenkontoid").getAsString());
            device.addProperty("appIdentifier", r.claims.get("azp").getAsString());
            device.addProperty("deviceType", "android");
            device.addProperty("registrationTime", OffsetDateTime.now().toString());
            device.add("deviceName", body.get("deviceName"));
            StandInServer.state().devices.put(body.get("registrationToken").getAsString(), device);
            return json(201, StandInServer.omit(device, "deviceName"));
        });
        route("DELETE", BASE + "devices/([^/]+)", true, r -> {
            StandInServer.state().devices.remove(r.path(1));
            return StandInServer.empty(200);
        });
        route("GET", BASE + "user-notifications/([^/]+)", true, r -> {
            JsonElement list = StandInServer.state().messages.getAsJsonObject("userNotifications").get(r.path(1));
            if (list == null) throw StandInServer.notFound("user notifications of " + r.path(1));
            return json(StandInServer.fill(list, StandInServer.state().placeholders()));
        });
    }
}
