/*
 * Helpers for Android Uri and java.net.URI: choose a drawable for a link from its scheme, test a
 * Uri against the configured redirect Uri, and convert between the two Uri types. When parsing
 * fails, the helpers log the error and return null.
 */
package com.welletix.bahnbonus.kotlinExtensions

import android.net.Uri
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.utils.UriBuilder
import com.welletix.bahnbonus.utils.UriOpener
import com.welletix.bahnbonus.utils.UriOpener.ValidScheme
import com.welletix.bahnbonus.utils.UriOpener.ValidScheme.Companion.fromAndroidUri
import com.welletix.dbux.R
import timber.log.Timber
import java.net.URI
import java.net.URISyntaxException

fun Uri.getSchemeIconRes(): Int? {
    // Returns null when fromAndroidUri finds no scheme. Any recognised scheme without its own icon
    // falls back to the generic link icon.
    return fromAndroidUri?.let {
        when (it) {
            ValidScheme.HTTP, ValidScheme.HTTPS -> R.drawable.ic_web
            ValidScheme.MAILTO -> R.drawable.ic_mail
            ValidScheme.TEL -> R.drawable.ic_phone
            else -> R.drawable.ic_link
        }
    }
}

fun Uri.isBuildConfigUri(): Boolean {
    val hostToMatch = BuildConfig.redirectUri.host
    // Both host and path are matched by prefix, so a Uri with extra trailing path segments still
    // counts as the redirect. A missing host or path is treated as empty.
    return host.orEmpty().startsWith(hostToMatch) && path.orEmpty().startsWith(BuildConfig.redirectUri.path)
}

fun URI.toUri(): Uri = Uri.parse(toString())

fun URI.toUriBuilder(): UriBuilder = UriBuilder(this)

fun Uri.toJavaUri(): URI? {
    return try {
        URI(this.toString())
    } catch (e: NullPointerException) {
        Timber.e(e)
        null
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        null
    } catch (e: URISyntaxException) {
        Timber.e(e)
        null
    }
}
