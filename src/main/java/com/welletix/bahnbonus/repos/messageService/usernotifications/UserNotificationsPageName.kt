/*
 * Names each notification page and the route string the message service is asked for when loading
 * it.
 */
package com.welletix.bahnbonus.repos.messageService.usernotifications

enum class UserNotificationsPageName(val route: String) {

    PAGE_DASHBOARD("dashboard"),

    PAGE_STATUS_OVERVIEW("status-overview"),

    PAGE_BONUS_POINTS_OVERVIEW("bonus-points-overview")
}
