/*
 * Builds Custom Tabs intents with a fixed look and decides which browser AppAuth opens. Resolving
 * a browser first reports every installed browser to Crashlytics. It then picks one of three
 * results: a no-browser descriptor when neither lookup finds anything, the patched selector's
 * preferred browser, or a descriptor built from the Custom Tabs package lookup.
 */
package com.welletix.bahnbonus.controller.customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.welletix.dbux.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserSelector
import net.openid.appauth.browser.NoDefaultBrowserDescriptor
import net.openid.appauth.browser.PatchedBrowserSelector
import timber.log.Timber

internal object CustomTabsHelper {
	
	private fun selectBrowser(context: Context): BrowserDescriptor? =
		PatchedBrowserSelector.getPreferredBrowser(context, AnyBrowserMatcher.INSTANCE)
	
	@JvmStatic
	fun createIntent(context: Context) = createBuilder(context).build()
	
	@JvmStatic
	fun createBuilder(context: Context) = CustomTabsIntent.Builder()
		.setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
		.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
		.setInstantAppsEnabled(false)
		.setShowTitle(true)
		.setUrlBarHidingEnabled(false)
		.setDefaultColorSchemeParams(
			CustomTabColorSchemeParams.Builder()
				.setToolbarColor(
					ContextCompat.getColor(context, R.color.custom_tab_color),
				)
				.build(),
		)
	
	@JvmStatic
	fun resolveBrowser(context: Context): BrowserDescriptor {
		val browsers = BrowserSelector.getAllBrowsers(context)
		// An entry reads like "[CUSTOM_TAB] pkg [NULL_SIGNATURE]", and the last tag appears when
		// any signature hash is null.
		val values = browsers.map {
			buildString {
				if (it.useCustomTab) append("[CUSTOM_TAB] ")
				append(it.packageName)
				if (it.signatureHashes.any { it == null }) {
					append(" [NULL_SIGNATURE]")
				}
			}
		}
		FirebaseCrashlytics.getInstance().log("browsers: $values")
		// This non-fatal is recorded on every call, even when a browser is found later, so the
		// logged browser list is sent with a report.
		FirebaseCrashlytics.getInstance().recordException(Exception("CustomTabsException"))
		
		if (isNoBrowserAvailable(context)) {
			Timber.d("APP_AUTH providing empty browserPackage will end up in System exceptions. CustomTabs will not work! Using fallback to open in browser")
			FirebaseCrashlytics.getInstance()
				.log("We did not find a custom tabs or default browser")
			FirebaseCrashlytics.getInstance().recordException(Exception("CustomTabsException"))
			return NoDefaultBrowserDescriptor()
		}
		return selectBrowser(context)?.also {
			Timber.d("APP_AUTH_USING: %s", BrowserDescriptorSerializer.toString(it))
		} ?: BrowserDescriptor(findBrowserPackage(context) ?: "browser not found", HashSet(), "", true).also {
			Timber.d("APP_AUTH_USING_FALLBACK: %s", BrowserDescriptorSerializer.toString(it))
		}
	}
	
	private fun findBrowserPackage(context: Context): String? =
		CustomTabsClient.getPackageName(context, null, false)
	
	private fun isNoBrowserAvailable(context: Context) = findBrowserPackage(context) == null && selectBrowser(context) == null
}
