package com.welletix.bahnbonus.controller.tracking

/**
 * Interface created to control tracking related tasks. Any view or view model in the app could use this interface and has to declare
 * tracking name and tracking builder.
 */
interface TrackedView : ActionTracker, StateTracker {

    /** Specify the tracking name here. */
    fun getTrackingStateName(): String?

    /** Specify information that reflects this screen. */
    fun fillStateTrackingData(): TrackingModel.Builder

    /** Check if a state hits are enabled for this controller. */
    fun canTrackStateOnCreate(): Boolean = true

    /** Creates a tracking builder from tracking name that must not be null. */
    fun getStateTrackingBuilder(): TrackingModel.Builder =
        getTrackingStateName()?.let(::getTrackingBuilder)
            ?: throw java.lang.IllegalArgumentException("getTrackingStateName must not be null")

    /** Creates a tracking builder from an event name. */
    fun getTrackingBuilder(eventName: String): TrackingModel.Builder = TrackingModel.Builder(eventName)

    /** Sends the given state data. */
    fun trackState(builder: TrackingModel.Builder)

    /** Tracks state automatically depending on [canTrackStateOnCreate]. */
    fun trackStateOnCreate() {
        // Defaults to true, so a view opts out by overriding canTrackStateOnCreate.
        if (canTrackStateOnCreate()) {
            trackState()
        }
    }

    /** Tracks the state of this view. */
    fun trackState() {
        // Fills the data from this view itself, then sends it through trackState(builder).
        trackState(this)
    }

    /** Tracks the state data filled in by [fillStateTrackingData] of the given view. */
    fun trackState(trackedView: TrackedView) {
        // Lets one view send the state data that another view fills in.
        trackState(trackedView.fillStateTrackingData())
    }
}
