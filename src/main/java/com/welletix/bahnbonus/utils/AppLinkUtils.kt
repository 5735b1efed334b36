/*
 * Turns app links whose host and path match the two constants below into a custom-scheme deep link
 * built from the "page" and "id" query parameters. Any other URI is returned unchanged.
 */
package com.welletix.bahnbonus.utils

import android.net.Uri
import com.welletix.bahnbonus.kotlinExtensions.toUri

class AppLinkUtils {
	companion object {
		private const val APP_LINK_PATH = "/bahnbonusapp"
		private const val APP_LINK_HOST = "app-links.example"

		fun toDeepLink(uri: Uri): Uri {
			if (!this.isAppLink(uri)) return uri

			val builder = StringBuilder()
			builder.append("bahnbonus://")

			var page = uri.getQueryParameter("page")
			builder.append(page ?: "home")
			uri.getQueryParameter("id")?.let { builder.append("/").append(it) }
			return builder.toString().toUri()
		}

		fun isAppLink(uri: Uri): Boolean =
			uri.host == APP_LINK_HOST && uri.path == APP_LINK_PATH
	}
}
