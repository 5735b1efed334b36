/*
 * A web view that renders HTML built from a content string and an optional template. JavaScript is
 * off, the view takes no focus, the vertical scrollbar is hidden and the background is transparent
 * so the host layout shows through. Content can come from an XML attribute at construction or be
 * set later through setContent or loadContent.
 */
package de.db.kubi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import de.db.kubi.R;
import de.db.kubi.controller.ContentWebViewClient;
import de.db.kubi.data.html.HtmlTemplate;
import de.db.kubi.util.HtmlBuilder;

public class DetailsWebView extends WebView {

    public DetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Configuration runs before the attributes are read, so content given in XML loads with
        // the web view client and settings already in place.
        configureWebView(context);
        readAttributes(attrs);
    }

    private void configureWebView(Context context) {
        ContentWebViewClient webViewClient = new ContentWebViewClient();
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        setWebViewClient(webViewClient);
        setFocusable(false);
        setVerticalScrollBarEnabled(false);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(false);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attrArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DetailsWebView, 0, 0);
        try {
            final String content = attrArray.getString(0);
            // A missing or empty attribute leaves the view without loaded content.
            if (!TextUtils.isEmpty(content)) {
                setContent(content);
            }
        } finally {
            attrArray.recycle();
        }
    }

    public void loadContent(String content, HtmlTemplate template) {
        String data = HtmlBuilder.buildHtml(getContext(), content, template);
        // With the asset base URL, relative references in the generated HTML resolve against the
        // app's bundled assets; no history URL is passed.
        loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
    }

    public void setContent(String content) {
        // This is the path the XML attribute uses; it builds the page without a template.
        loadContent(content, null);
    }
}
