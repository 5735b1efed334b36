/*
 * Event kinds; Gson matches JSON strings against these constant names.
 */
package com.welletix.bahnbonus.api.messageService.messages

enum class EventType {
    STATUS_LEVEL_UPDATE,
    STATUS_BENEFITS_UPDATE,
    STATUS_BENEFIT_VOUCHER_UPDATE,
}
