// Stand-in for the programme's CO2 service, which cannot be had here: statistics and explanations
// computed for the asked period from the seeded train journeys.
package standin;

import static standin.StandInServer.badRequest;
import static standin.StandInServer.json;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;
import java.util.Map;

final class Co2StandIn {

    static final String BASE = StandInServer.API + "co2-service/v1/";

    private Co2StandIn() {}

    static void register() {
        route("GET", BASE + "statistics", true, Co2StandIn::statistics);
        route("GET", BASE + "explanations/([^/]+)", true, r -> {
            JsonElement seeded = data().getAsJsonObject("explanations").get(r.path(1));
            if (seeded == null) throw StandInServer.notFound("explanation " + r.path(1));
            LocalDate start = date(r.query, "startDate");
            LocalDate end = date(r.query, "endDate");
            double distance = distance(start, end);
            JsonObject reply = new JsonObject();
            reply.add("because", StandInServer.fill(seeded, Map.of("startDate", start.toString(), "endDate", end.toString(),
                    "distance", format(distance), "reduction", format(reduction(distance)))));
            return json(reply);
        });
    }

    private static JsonObject data() {
        return StandInServer.state().co2;
    }

    private static LocalDate date(Map<String, String> q, String name) {
        try {
            return LocalDate.parse(StandInServer.required(q, name));
        } catch (DateTimeParseException e) {
            throw badRequest(name + " must be yyyy-MM-dd");
        }
    }

    /** One statistic per interval (full, yearly, quarterly or monthly, as the wire names are written) within the period. */
    private static StandInServer.Reply statistics(StandInServer.Request r) {
        String interval = r.query.getOrDefault("interval", "full");
        LocalDate start = date(r.query, "startDate");
        LocalDate end = date(r.query, "endDate");
        if (end.isBefore(start)) throw badRequest("endDate is before startDate");
        int comparisons;
        try {
            comparisons = Integer.parseInt(r.query.getOrDefault("numberOfComparisons", "0"));
        } catch (NumberFormatException e) {
            throw badRequest("numberOfComparisons must be a number");
        }
        JsonArray statistics = new JsonArray();
        for (LocalDate from = start; !from.isAfter(end); ) {
            LocalDate to = switch (interval) {
                case "full" -> end;
                case "yearly" -> from.with(TemporalAdjusters.lastDayOfYear());
                case "quarterly" -> from.with(IsoFields.DAY_OF_QUARTER, 1).plusMonths(3).minusDays(1);
                case "monthly" -> from.with(TemporalAdjusters.lastDayOfMonth());
                default -> throw badRequest("interval must be full, yearly, quarterly or monthly");
            };
            if (to.isAfter(end)) to = end;
            statistics.add(statistic(from, to, comparisons));
            from = to.plusDays(1);
        }
        JsonObject reply = new JsonObject();
        reply.add("statistics", statistics);
        return json(reply);
    }

    private static JsonObject statistic(LocalDate from, LocalDate to, int numberOfComparisons) {
        double distance = distance(from, to);
        JsonObject period = new JsonObject();
        period.addProperty("startDate", from.toString());
        period.addProperty("endDate", to.toString());
        JsonObject emissions = new JsonObject();
        emissions.addProperty("co2EmissionTravelByTrain", round(distance * data().get("trainKgPerKm").getAsDouble()));
        emissions.addProperty("co2EmissionTravelByCar", round(distance * data().get("carKgPerKm").getAsDouble()));
        emissions.addProperty("co2Reduction", round(reduction(distance)));
        JsonArray comparisons = new JsonArray();
        JsonArray seeded = data().getAsJsonArray("comparisons");
        for (int i = 0; i < Math.min(numberOfComparisons, seeded.size()); i++) {
            JsonObject c = seeded.get(i).getAsJsonObject();
            String count = format(reduction(distance) / c.get("kgPerUnit").getAsDouble());
            comparisons.add(StandInServer.fill(StandInServer.omit(c, "kgPerUnit"), Map.of("count", count)));
        }
        JsonObject statistic = new JsonObject();
        statistic.add("periodOfTime", period);
        statistic.add("emissions", emissions);
        statistic.addProperty("travelDistance", round(distance));
        statistic.add("comparisons", comparisons);
        return statistic;
    }

    /** Kilometres of the seeded journeys within the period (both days included). */
    private static double distance(LocalDate from, LocalDate to) {
        double km = 0;
        for (JsonElement e : data().getAsJsonArray("journeys")) {
            LocalDate date = LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
            if (!date.isBefore(from) && !date.isAfter(to)) km += e.getAsJsonObject().get("distanceKm").getAsDouble();
        }
        return km;
    }

    private static double reduction(double distance) {
        return distance * (data().get("carKgPerKm").getAsDouble() - data().get("trainKgPerKm").getAsDouble());
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String format(double value) {
        return String.format(Locale.GERMANY, "%.1f", value);
    }
}
