// Stand-in for the programme's content service and modular page service, which cannot be had
// here: texts, static HTML pages, modular pages by route (benefit references resolved, customer
// values filled in) and a placeholder image for the seeded image URLs and the image assets.
package standin;

import static standin.StandInServer.json;
import static standin.StandInServer.notFound;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class ContentStandIn {

    static final String CONTENT = StandInServer.API + "content-service/v1/";
    static final String PAGES = StandInServer.API + "modular-page-service/v1/";
    static final String IMAGES = "/ro/static/images/";
    private static byte[] placeholderPng;

    private ContentStandIn() {}

    static void register() {
        route("GET", CONTENT + "texts", false, r -> json(StandInServer.state().content.get("texts")));
        route("GET", CONTENT + "staticdata/([^/]+)", false, r -> {
            JsonElement html = StandInServer.state().content.getAsJsonObject("staticPages").get(r.path(1));
            if (html == null) throw notFound("static page " + r.path(1));
            JsonObject page = new JsonObject();
            page.addProperty("name", r.path(1));
            page.add("text", html);
            return json(page);
        });
        route("GET", PAGES + "pages/([^/]+)", true, r -> {
            JsonElement page = StandInServer.state().pages.getAsJsonObject("pages").get(r.path(1));
            if (page == null) throw notFound("page " + r.path(1));
            JsonObject filled = StandInServer.fill(page, StandInServer.state().placeholders()).getAsJsonObject();
            for (JsonElement module : filled.getAsJsonArray("modules")) resolveBenefits(module.getAsJsonObject());
            return json(filled);
        });
        route("GET", IMAGES + ".+|" + CONTENT + "image-assets", false, r -> new StandInServer.Reply(200, placeholderPng(), "image/png"));
    }

    /** Seeded modules name benefits by id ({benefitId} / {benefitIds}); the page carries the benefits. */
    private static void resolveBenefits(JsonObject module) {
        JsonObject single = module.getAsJsonObject("single-benefit");
        if (single != null && single.has("benefitId")) {
            single.add("benefit", BenefitsStandIn.benefit(single.remove("benefitId").getAsString()));
        }
        JsonObject multi = module.getAsJsonObject("multi-benefit");
        if (multi != null && multi.has("benefitIds")) {
            JsonArray benefits = new JsonArray();
            for (JsonElement id : multi.remove("benefitIds").getAsJsonArray()) benefits.add(BenefitsStandIn.benefit(id.getAsString()));
            multi.add("benefits", benefits);
        }
    }

    private static byte[] placeholderPng() throws Exception {
        if (placeholderPng == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) image.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0 ? Color.LIGHT_GRAY : Color.GRAY).getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }
}
