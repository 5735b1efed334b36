/*
 * A TrackedView that opts out of tracking: it reports that state must not be tracked on create,
 * throws if its state name or data is requested, and hands every tracking call to trackers that do
 * nothing.
 */
package com.welletix.bahnbonus.controller.tracking

class ExcludeTrackedView : TrackedView, StateTracker, ActionTracker {
    private val stateTracker = ExcludeTrackState()
    private val actionTracker = ExcludeTrackAction()

    override fun canTrackStateOnCreate(): Boolean = false

    /**
     * Both accessors throw NotImplementedError, so code handling this view must not ask for its
     * state name or data.
     */
    override fun getTrackingStateName(): String {
        throw NotImplementedError("tracking must not be used here")
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        throw NotImplementedError("tracking must not be used here")
    }

    override fun trackState(trackedView: TrackedView) {
        // Methods that is intended to be empty
    }

    override fun trackState(builder: TrackingModel.Builder) {
        stateTracker.trackState(builder)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        actionTracker.trackAction(builder)
    }
}
