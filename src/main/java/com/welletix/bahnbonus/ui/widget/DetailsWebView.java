/*
 * A WebView for showing static HTML detail text. The constructor first configures the view: a
 * transparent background, a DetailsWebViewClient, and no focus, vertical scrollbar, long-click,
 * haptics or JavaScript. It then loads any HTML given in a styled XML attribute. Both public
 * loaders wrap the content with HtmlHelper.buildDetailsHtml before handing it to
 * loadDataWithBaseURL. setContent is the shortcut that passes no style.
 */
package com.welletix.bahnbonus.ui.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.controller.DetailsWebViewClient;
import com.welletix.bahnbonus.db.local.FileHelper;
import com.welletix.bahnbonus.model.staticdata.HtmlContentType;
import com.welletix.bahnbonus.utils.HtmlHelper;

public class DetailsWebView extends WebView {
    public DetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureWebView(context);
        // Runs after configureWebView, so the client and settings are already in place when the
        // first content loads.
        loadContentAttribute(attrs);
    }

    private void configureWebView(Context context) {
        DetailsWebViewClient mWebViewClient = new DetailsWebViewClient();
        int transparentBlack = ContextCompat.getColor(context, android.R.color.transparent);
        setBackgroundColor(transparentBlack);
        setWebViewClient(mWebViewClient);
        setFocusable(false);
        setVerticalScrollBarEnabled(false);
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(false);
    }

    private void loadContentAttribute(AttributeSet attrs) {
        Theme theme = getContext().getTheme();
        // Reads this view's styleable set with no default style attribute or resource, so only the
        // XML attributes and the theme supply values.
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.j, 0, 0);
        try {
            String content = array.getString(R.styleable.j_k);
            // A missing or empty attribute (getString gives null or "") skips loading and leaves
            // the view blank.
            if (!TextUtils.isEmpty(content)) {
                setContent(content);
            }
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if setContent throws.
            array.recycle();
        }
    }

    public void loadHtmlContent(String content, HtmlContentType htmlStyle) {
        FileHelper fileHelper = new FileHelper(getContext());
        String data = HtmlHelper.buildDetailsHtml(fileHelper, content, htmlStyle);
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // With the asset-folder base URL, relative references in the generated HTML resolve
        // against files in the app's assets; no history URL is recorded.
        loadDataWithBaseURL("file:///android_asset/", data, mimeType, encoding, null);
    }

    public void setContent(String data) {
        // Passes null as the style; how null is rendered is up to HtmlHelper.buildDetailsHtml.
        loadHtmlContent(data, null);
    }
}
