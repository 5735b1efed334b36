/*
 * Base for the onboarding pager pages. setPosition stores a page index in the fragment arguments.
 * After the view exists, that index is mapped to an OnboardingStep and passed to the subclass's
 * bindStep. Every tracking override forwards to one ExcludeTrackedView per page.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.welletix.bahnbonus.controller.tracking.ExcludeTrackedView
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.ui.BaseFragment

private const val KEY_POSITION = "KeyPosition"

/**
 * Base class for onboarding item pages, which implements tracking
 */
abstract class ViewPageItem<B : ViewBinding> : BaseFragment<B>() {

    private val trackingHelper = ExcludeTrackedView()

    override fun trackState() {
        trackingHelper.trackState()
    }

    override fun trackState(trackedView: TrackedView) {
        trackingHelper.trackState(trackedView)
    }

    override fun trackState(builder: TrackingModel.Builder) {
        trackingHelper.trackState(builder)
    }

    override fun canTrackStateOnCreate() = trackingHelper.canTrackStateOnCreate()

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return trackingHelper.fillStateTrackingData()
    }

    override fun getStateTrackingBuilder(): TrackingModel.Builder {
        return trackingHelper.getStateTrackingBuilder()
    }

    override fun getTrackingBuilder(eventName: String): TrackingModel.Builder {
        return trackingHelper.getTrackingBuilder(eventName)
    }

    override fun getTrackingStateName(): String = trackingHelper.getTrackingStateName()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getOrNull turns any index outside the enum, including the -1 fallback, into a null step
        // instead of an exception, so each bindStep must accept null.
        bindStep(viewBinding, OnboardingStep.values().getOrNull(position))
    }

    abstract fun bindStep(viewBinding: B, step: OnboardingStep?)

    override fun trackAction(builder: TrackingModel.Builder) {
        trackingHelper.trackAction(builder)
    }

    override fun trackStateOnCreate() {
        trackingHelper.trackStateOnCreate()
    }

    /**
     * Gives -1 when no arguments were ever set; if arguments exist but lack the key, Bundle.getInt
     * returns 0, the first step.
     */
    private val position: Int get() = arguments?.getInt(KEY_POSITION) ?: -1

    /**
     * Set arguments for the item
     */
    fun setPosition(position: Int) {
        // Replaces the whole arguments bundle, so other arguments are dropped; call it before the
        // fragment is added, as each newInstance does.
        arguments = Bundle().apply {
            putInt(KEY_POSITION, position)
        }
    }
}
