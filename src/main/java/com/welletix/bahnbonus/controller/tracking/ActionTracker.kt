/*
 * Functional interface that receives a tracking model builder describing a user action.
 */
package com.welletix.bahnbonus.controller.tracking

fun interface ActionTracker {
    fun trackAction(builder: TrackingModel.Builder)
}
