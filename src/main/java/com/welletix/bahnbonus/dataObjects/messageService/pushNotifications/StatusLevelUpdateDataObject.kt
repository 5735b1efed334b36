/*
 * Carries a loyalty level change, with the old level as an optional string and the new level as a
 * LoyaltyLevelDataObject.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.StatusLevelUpdate
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject

data class StatusLevelUpdateDataObject(
        val oldLevel: String? = null,
        val newLevel: LoyaltyLevelDataObject,
        val reason: String? = null
) {
    companion object {
        /**
         * Only newLevel is converted, through LoyaltyLevelDataObject.from; oldLevel and reason are
         * copied unchanged, nulls included.
         */
        @JvmStatic
        fun from(statusLevelUpdate: StatusLevelUpdate) =
            StatusLevelUpdateDataObject(
                statusLevelUpdate.oldLevel,
                LoyaltyLevelDataObject.from(statusLevelUpdate.newLevel),
                statusLevelUpdate.reason
            )
    }
}
