/*
 * Connects TrackedView to TrackingController. States are passed on as built, while actions are
 * first tagged with this view's state name under UserActionsLocations so the controller records
 * where they came from.
 */
package com.welletix.bahnbonus.controller.tracking

class TrackedViewRoot : TrackedView {
    override fun getTrackingStateName(): String? {
        TODO("Not yet implemented")
    }

    /** Specify information that reflects this screen. */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        getStateTrackingBuilder()
        TODO("Not yet implemented")
    }

    override fun trackState(builder: TrackingModel.Builder) {
        TrackingController.trackState(builder)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        builder.add(TrackingKey.UserActionsLocations, getTrackingStateName())
        TrackingController.trackAction(builder)
    }
}
