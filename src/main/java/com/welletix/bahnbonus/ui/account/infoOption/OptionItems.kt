/*
 * Ordered lists of each option group. mainOptions puts Notifications before Profile, the reverse
 * of their declaration order, while subOptions and faqOptions keep their declaration order.
 */
package com.welletix.bahnbonus.ui.account.infoOption

object OptionItems {
  val mainOptions = listOf(
      InfoMainOption.Notifications,
      InfoMainOption.Profile,
  )

  val subOptions = listOf(
      InfoSubOptions.AboutUs,
      InfoSubOptions.AboutStatuslevel,
      InfoSubOptions.AboutApp,
      InfoSubOptions.Feedback,
      InfoSubOptions.FAQ,
      InfoSubOptions.Privacy,
      InfoSubOptions.AGBs,
      InfoSubOptions.Imprint,
      InfoSubOptions.Libraries
  )

  val faqOptions = listOf(
      FaqOptions.Points,
      FaqOptions.Statuslevel,
      FaqOptions.Benefits,
      FaqOptions.Products,
      FaqOptions.Profile,
  )
}
