/*
 * Sealed root of all option entries, where every subtype must supply one title string resource.
 */
package com.welletix.bahnbonus.ui.account.infoOption

sealed class OptionItem(val titleRes: Int) {
}
