/*
 * Hides the WebView while a page loads and fades it in when loading finishes. Links that parse as
 * a URI are handed to UriOpener instead of loading in the WebView.
 */
package com.welletix.bahnbonus.controller

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.view.View
import com.welletix.bahnbonus.kotlinExtensions.toJavaUri
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.utils.UriOpener
import java.net.URI

class DetailsWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView,
        webResourceRequest: WebResourceRequest
    ): Boolean {
        return openUri(view, webResourceRequest.url.toJavaUri())
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return openUri(view, url.toUriOrNull())
    }

    @Suppress("DEPRECATION")
    private fun openUri(view: WebView, uri: URI?): Boolean {
        if (uri != null) {
            UriOpener.openUri(view.context, uri)
        }

        return uri != null
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Show the webview after it finished loading
        view.apply {
            // Alpha is reset to 0 before fading to 1 over 250 ms, so every page load animates in
            // from fully transparent.
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(250)
                .start()
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // INVISIBLE, unlike GONE, keeps the view's layout space while the page loads.
        view.visibility = View.INVISIBLE
    }
}
