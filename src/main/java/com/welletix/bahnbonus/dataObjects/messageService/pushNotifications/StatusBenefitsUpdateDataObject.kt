/*
 * Carries only the reason text for a change to status benefits.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

data class StatusBenefitsUpdateDataObject(
        val reason: String
)
