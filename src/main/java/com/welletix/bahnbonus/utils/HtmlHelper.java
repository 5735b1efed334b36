package com.welletix.bahnbonus.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.welletix.bahnbonus.db.local.FileHelper;
import com.welletix.bahnbonus.model.staticdata.HtmlContentType;

/**
 * Contains some utils for displaying Html in the app.
 *
 */

public final class HtmlHelper {

    /**
     * Converts Html to an Android Spanned instance
     * @param htmlText The html text to convert
     * @return An Android {@link Spanned} instance
     */
    public static Spanned toSpanned(String htmlText) {
        // Newlines are turned into <br/> first, because HTML parsing treats a bare newline as
        // whitespace and the line break would be lost.
        htmlText = htmlText.replace("\n", "<br/>");
        return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Merges the HTML body with the deatils pages HTML
     * @param htmlBody The HTML body
     * @param contentType The {@link HtmlContentType} to create the html details. May be null, so no
     *                    custom style is linked.
     * @return The merged HTML
     */
    public static String buildDetailsHtml(FileHelper fileHelper, String htmlBody,
                                          HtmlContentType contentType) {
        String baseHtmlContent = fileHelper.readAsset("html/details_site.html");

        // The stylesheet link is added only for a non-null content type with a non-empty
        // stylesheet name; otherwise an HTML comment fills the placeholder.
        String customStyle = contentType != null && !TextUtils.isEmpty(contentType.getStylesheet()) ?
                String.format("<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/html/styles/%s\"/>", contentType.getStylesheet()) :
                "<!-- no custom style -->";

        // The style placeholder is replaced before the body goes in, so a literal "@CUSTOM_STYLE"
        // inside the body text stays untouched.
        baseHtmlContent = baseHtmlContent.replace("@CUSTOM_STYLE", customStyle);
        baseHtmlContent = baseHtmlContent.replace("@CONTENT",
                htmlBody != null ? htmlBody : "");

        return baseHtmlContent;
    }
}
