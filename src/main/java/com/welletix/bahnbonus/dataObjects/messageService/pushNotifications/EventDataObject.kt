/*
 * Converts an API Event into an app-side data object. It maps the event type and converts only
 * those of the three optional update payloads that are present, leaving each absent one null.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.Event

import kotlin.jvm.JvmStatic

data class EventDataObject(
    val eventTypeDataObject: EventTypeDataObject,
    val statusLevelUpdateDataObject: StatusLevelUpdateDataObject? = null,
    val statusBenefitsUpdateDataObject: StatusBenefitsUpdateDataObject? = null,
    val statusBenefitVoucherUpdateDataObject: StatusBenefitVoucherUpdateDataObject? = null
) {
    companion object {
        @JvmStatic
        fun from(event: Event) = EventDataObject(
            eventTypeDataObject = try {
                EventTypeDataObject.from(event.eventType)
            } catch (e: Throwable) {
               EventTypeDataObject.UNKNOWN
            },
            statusLevelUpdateDataObject = event.statusLevelUpdate?.let {
                StatusLevelUpdateDataObject.from(it)
            },
            statusBenefitsUpdateDataObject = event.statusBenefitsUpdate?.let {
                StatusBenefitsUpdateDataObject(it.benefits)
            },
            statusBenefitVoucherUpdateDataObject = event.statusBenefitVoucherUpdate?.let {
                StatusBenefitVoucherUpdateDataObject.from(it)
            }
            )
    }
}
