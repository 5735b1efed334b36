/*
 * Opens a URI in whichever handler matches its scheme. parseUri turns free text into a
 * java.net.URI and can add a fallback scheme. validateUri rejects relative or unknown URIs and
 * rewrites mailto and tel forms. openUri then sends the result to a Custom Tab or browser, the
 * dialer, the mail app, the clipboard, NavigationActivity or the store page. HTTP(S) links first
 * pass through ImpersonationRepository, with a progress dialog shown until a result arrives;
 * failures are logged and some also show an error dialog through DialogResolver.
 */
package com.welletix.bahnbonus.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.core.content.ContextCompat
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.customtabs.CustomTabsHelper
import com.welletix.bahnbonus.kotlinExtensions.copyToClipboard
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.kotlinExtensions.toUriBuilder
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.ImpersonationRepository
import com.welletix.bahnbonus.ui.DialogResolver
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.progressDialogProvider
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.utils.UriOpener.ValidScheme.*
import com.welletix.bahnbonus.utils.UriOpener.ValidScheme.Companion.fromUri
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object UriOpener : KoinComponent {

    private val appPackage: String
        get() = BuildConfig.APPLICATION_ID

    @JvmStatic
    val marketUri: URI get() = URI.create("market://details?id=$appPackage")

    /**
     * Scheme names are compared case-insensitively. fromName uses getValue, which throws
     * NoSuchElementException for an unknown scheme, so fromUri is only reached after isValidScheme
     * has passed, as openUri does via validateUri.
     */
    enum class ValidScheme(val scheme: String) {
        HTTP("http"),
        HTTPS("https"),
        MAILTO("mailto"),
        TEL("tel"),
        COPY("copy"),
        APP("bahnbonus"),
        MARKET("market");

        // A null URI or a URI without a scheme gives false.
        fun matchesUri(uri: URI?) = scheme.equals(uri?.scheme, ignoreCase = true)
        fun matchesName(scheme: String?) = this.scheme.equals(scheme, ignoreCase = true)

        companion object {

            private val schemesByName = values().associateBy { it.scheme.lowercase() }
            private fun fromName(name: String) = schemesByName.getValue(name.lowercase())

            val URI.fromUri get() = fromName(scheme)
            val Uri.fromAndroidUri get() = scheme?.let { fromName(it) }
        }
    }

    @JvmStatic
    fun isValidScheme(uri: URI) = ValidScheme.values().any { it.matchesUri(uri) }

    @JvmStatic
    fun parseUri(input: String, fallback: ValidScheme?): URI? {
        val trimmed = input.replace(" ", "").trim()

        val uri = trimmed.toUriOrNull() ?: return null

        // An absolute URI with a known scheme is returned unchanged and the fallback is ignored.
        if (uri.isAbsolute && isValidScheme(uri)) {
            return uri
        }

        // scheme unknown, fallback enabled?
        fallback ?: return null

        // first part (before ':')
        val scheme = fallback.scheme

        // remove the old scheme if present
        var remainder = trimmed
            .replace(Regex("^${fallback.scheme}\\b"), "")
            .trimStart('/')
            .trimStart(':')

        remainder = when (fallback) {
            ValidScheme.HTTP,
            ValidScheme.HTTPS,
            ValidScheme.COPY,
            ValidScheme.APP,
            ValidScheme.MARKET ->
                "//$remainder"

            ValidScheme.MAILTO,
            ValidScheme.TEL ->
                remainder
        }

        // Still null if the rebuilt string does not parse.
        return "$scheme:$remainder".toUriOrNull()
    }

    @JvmStatic
    fun openWithFallback(context: Context, fallbackScheme: ValidScheme, uri: String) {
        // Does nothing when parsing fails.
        openUri(context, parseUri(uri, fallbackScheme) ?: return)
    }

    /**
     * Tries three steps in order: a Custom Tab, then any ACTION_VIEW handler, then error dialog
     * G1. Only ActivityNotFoundException from the browser step is caught; any other exception from
     * it propagates.
     */
    private fun handleWebsite(context: Context, uri: URI) {
        try {
            CustomTabsHelper.createIntent(context).launchUrl(context, uri.toUri())
        } catch (e: Exception) {
            Timber.e(e, "Cannot open CustomTab!")

            try {
                // FALLBACK: Load URL in your favourite browser
                ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, uri.toUri()), null)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "Cannot open link in Browser!")
                DialogResolver.showDialogLazy {
                    DbDialog(context, DbDialogViewData.createFromError(R.string.G1))
                }
            }
        }
    }

    private fun handlePhone(context: Context, uri: URI) {
        // The start runs on the main dispatcher, whatever thread the caller is on. The scope is
        // created per call and kept nowhere.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                context.startActivity(Intent(Intent.ACTION_DIAL, uri.toUri()))
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "Cannot open Phone app!")
            }
        }
    }

    /**
     * Same pattern as handlePhone but with ACTION_SENDTO, and it shows error dialog H1 when no
     * mail app exists.
     */
    private fun handleEmail(context: Context, uri: URI) {
        CoroutineScope(Dispatchers.Main).launch {
            val intent = Intent(Intent.ACTION_SENDTO, uri.toUri())

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "Cannot open Email app!")
                DialogResolver.showDialogLazy {
                    DbDialog(context, DbDialogViewData.createFromError(R.string.H1))
                }
            }
        }
    }

    /**
     * The repository flow is collected in EventBus.scope, and each emission switches to Main for
     * UI work. Any non-Success state shows a progress dialog. Success dismisses it and opens the
     * returned URL, or the rebuilt URI when the data is null.
     */
    private fun handleWebsiteWithIdm(context: Context, uri: URI) {
        val dialogResolver = DialogResolver

        // Shadows the parameter; this rebuilt value is what the repository receives and what is
        // used as fallback.
        val uri = uri
            .toUriBuilder()
            .toUri()

        EventBus.scope.launch {
            get<ImpersonationRepository>()
                .getManipulatedUrl(uri)
                .collect {
                    withContext(Dispatchers.Main) {
                        when (it) {
                            is DataResource.Success -> {
                                dialogResolver.dismissDialog()
                                handleWebsite(context, it.data ?: uri)
                            }

                            else -> dialogResolver.showDialog(context.progressDialogProvider())
                        }
                    }
                }
        }
    }

    /**
     * The URI is passed only as intent data; NavigationActivity decides what it means.
     */
    private fun openInApp(context: Context, uri: URI) {
        context.startActivity(Intent(context, NavigationActivity::class.java).apply { data = uri.toUri() })
    }

    /**
     * A method to handle all supported Uris.
     * Opens the handler app if available, otherwise presents a message to the user which Intent failed.
     *
     * HANDLING:
     * - starts the supported intent based on the scheme
     * - performs additional checks if necessary
     *
     * CAUTION:
     * - may present help dialog to user
     * - does not validate any data inside the Uri!
     *
     * @param uri the URI of any supported type
     * @param context to start the intent from
     */
    @JvmStatic
    fun openUri(context: Context, uri: URI, callback: CustomTabsCallback? = null) {
        // Relative URIs and unknown schemes end here with a log entry and no user feedback.
        val correctedUri = validateUri(uri) ?: run {
            Timber.w("Unknown uri scheme ${uri.scheme} or invalid uri $uri: Unable to handle!")
            return
        }

        // HTTP(S) passes the original uri, but validateUri returns it unchanged for those schemes,
        // so both are the same.
        when (uri.fromUri) {
            HTTP, HTTPS -> handleWebsiteWithIdm(context, uri)
            MAILTO -> handleEmail(context, correctedUri)
            TEL -> handlePhone(context, correctedUri)
            COPY -> context.copyToClipboard(correctedUri.fragment ?: context.getString(R.string.y0), correctedUri.authority)
            APP -> openInApp(context, correctedUri)
            MARKET -> handleWebsite(context, correctedUri)
        }
    }

    /**
     * A method to check if a Uri is conforming to this bridge.
     * CAUTION:  This does not do a full validation of the content.
     */
    fun validateUri(uri: URI): URI? {
        if (!uri.isAbsolute || !isValidScheme(uri))
            return null

        return when (uri.fromUri) {
              HTTP,
              HTTPS,
              COPY,
              APP,
              MARKET -> uri

            MAILTO ->
                URI("${MAILTO.scheme}:${uri.rawSchemeSpecificPart.trimStart('/')}")

            TEL ->
                URI("${TEL.scheme}:${
                    uri.rawSchemeSpecificPart.trimStart('/').let {
                        if (it.startsWith("00")) "+" + it.substring(2) else it
                    }
                }")
        }
    }

}
