package com.welletix.bahnbonus.controller.tracking

/**
 * A no-op tracker: actions passed here are dropped.
 */
class ExcludeTrackAction : ActionTracker {
    override fun trackAction(builder: TrackingModel.Builder) {
        // Methods that is intended to be empty
    }
}
