/*
 * Top-level option entries that each pair a title string resource with an icon drawable resource.
 */
package com.welletix.bahnbonus.ui.account.infoOption

import com.welletix.bahnbonus.R

sealed class InfoMainOption(titleRes: Int, val iconRes : Int) : OptionItem(titleRes) {
  object Profile : InfoMainOption(R.string.o, com.welletix.dbux.R.drawable.a)
  object Notifications : InfoMainOption(R.string.p, com.welletix.dbux.R.drawable.c)
}
