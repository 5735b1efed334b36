/*
 * Turns AppAuth browser descriptors into short log text. Each descriptor becomes its package name,
 * with "[CustomTab] " in front when it uses a custom tab.
 */
package com.welletix.bahnbonus.controller.customtabs

import androidx.annotation.VisibleForTesting
import net.openid.appauth.browser.BrowserDescriptor

@VisibleForTesting
internal class BrowserDescriptorSerializer {

	private var descriptor: BrowserDescriptor? = null

	override fun toString(): String =
		buildString {
			descriptor?.also {
				append(Companion.toString(it))
			}
		}

	companion object {

		fun toString(vararg browserDescriptors: BrowserDescriptor?): String {
			// A null entry becomes an empty string but keeps its separator, so a custom-tab
			// descriptor followed by null gives "[CustomTab] pkg, ".
			return browserDescriptors.joinToString(", ") { descriptor ->
				buildString {
					descriptor?.also { browserDescriptor ->
						if (browserDescriptor.useCustomTab) {
							append("[CustomTab] ")
						}
						append(browserDescriptor.packageName)
					}
				}
			}
		}
	}
}
