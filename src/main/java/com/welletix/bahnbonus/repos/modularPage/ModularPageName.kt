/*
 * Lists the modular pages the app can show; each entry carries the route string that the
 * repository sends to the page service.
 */
package com.welletix.bahnbonus.repos.modularPage

enum class ModularPageName(val route: String) {
    PAGE_DASHBOARD("dashboard"),
    PAGE_DIGITAL_CARD("digital-card"),
    PAGE_ABOUT_BAHN_BONUS( "about-bahnbonus"),
    PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER("about-statuslevel-silber"),
    PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD("about-statuslevel-gold"),
    PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM("about-statuslevel-platin"),
    PAGE_PARTNERS_OVERVIEW("partners-overview")
}
