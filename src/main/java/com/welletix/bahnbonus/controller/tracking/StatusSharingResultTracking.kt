/*
 * Outcome values for status sharing tracking: sent, or a validation error.
 */
package com.welletix.bahnbonus.controller.tracking

enum class StatusSharingResultTracking {
    SENT,
    VALIDATION_ERROR,
}
