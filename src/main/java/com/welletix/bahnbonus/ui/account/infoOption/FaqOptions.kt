/*
 * Five FAQ entries, each a singleton that keeps its HtmlContentType and takes its title resource
 * from that type's titleRes, so the title always follows the content type.
 */
package com.welletix.bahnbonus.ui.account.infoOption

import com.welletix.bahnbonus.model.staticdata.HtmlContentType

sealed class FaqOptions(val type: HtmlContentType) : OptionItem(type.titleRes) {
  object Points : FaqOptions(HtmlContentType.FAQPOINTS)
  object Statuslevel : FaqOptions(HtmlContentType.FAQSTATUSLEVEL)
  object Benefits : FaqOptions(HtmlContentType.FAQBENEFITS)
  object Products : FaqOptions(HtmlContentType.FAQPRODUCTS)
  object Profile : FaqOptions(HtmlContentType.FAQPROFIL)
}
