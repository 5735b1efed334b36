/*
 * Secondary option entries, each a singleton holding only the title string resource it passes to
 * OptionItem, so a when over these sealed subtypes can be exhaustive.
 */
package com.welletix.bahnbonus.ui.account.infoOption

import com.welletix.bahnbonus.R

sealed class InfoSubOptions(titleRes: Int) : OptionItem(titleRes) {
  object AboutUs : InfoSubOptions(R.string.f)
  object AboutStatuslevel : InfoSubOptions(R.string.e)
  object AboutApp : InfoSubOptions(R.string.q)
  object Feedback : InfoSubOptions(R.string.j)
  object FAQ : InfoSubOptions(R.string.i)
  object Privacy : InfoSubOptions(R.string.h)
  object AGBs : InfoSubOptions(R.string.g)
  object Imprint : InfoSubOptions(R.string.k)
  object Libraries : InfoSubOptions(R.string.l)
}
