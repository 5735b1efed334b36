/*
 * Maps the API's event types one-to-one onto app-side types, each carrying a string used for
 * tracking.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.EventType

enum class EventTypeDataObject(val trackableString: String) {
    STATUS_BENEFITS_UPDATE("Leistungselementeupdate"),
    STATUS_BENEFIT_VOUCHER_UPDATE(""),
    STATUS_LEVEL_UPDATE("Statuslevelupdate"),
    /**
     * UNKNOWN has no API counterpart, so from never returns it; EventDataObject substitutes it
     * when mapping throws.
     */
    UNKNOWN("Unbekannt");

    companion object {
        /**
         * The when has no else branch, so it must list every EventType.
         */
        fun from(eventType: EventType) = when (eventType) {
            EventType.STATUS_LEVEL_UPDATE -> STATUS_LEVEL_UPDATE
            EventType.STATUS_BENEFITS_UPDATE -> STATUS_BENEFITS_UPDATE
            EventType.STATUS_BENEFIT_VOUCHER_UPDATE -> STATUS_BENEFIT_VOUCHER_UPDATE
        }
    }
}
