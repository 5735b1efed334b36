/*
 * Shows the user's loyalty status screen by observing three activity-scoped view models and
 * pushing their level, points and level thresholds into the status circle. The level observer
 * drives the stage icons, the shared header and the top container's visibility. The points
 * observer switches the circle's loading state. The border observer forwards thresholds only when
 * all three are positive. Status and points errors go to the error manager, which is cleared on
 * detach, and the bottom notifications fragment is given its page name before the state is
 * tracked.
 */
package com.welletix.bahnbonus.ui.statusOverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentStatusOverviewBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName
import com.welletix.bahnbonus.ui.ErrorManagedFragment
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.usernotifications.UserNotificationsFragment

class StatusOverviewFragment :
    Fragment(),
    ErrorManagedFragment,
    TrackedView {
    /**
     * activityViewModel scopes these to the hosting activity, so setLevel on the header model is
     * seen by anything else in that activity using the same instance.
     */
    private val headerViewModel by activityViewModel<HeaderViewModel>()
    private val statusViewModel by activityViewModel<StatusViewModel>()
    private val statusPointsViewModel by activityViewModel<StatusPointsViewModel>()
    private val statusLevelBorderViewModel by activityViewModel<StatusLevelBorderViewModel>()

    private lateinit var viewBinding: FragmentStatusOverviewBinding

    /**
     * The first icon gets both the image and the accessibility text, while only the second icon is
     * tinted.
     */
    private fun applyStage(iconResId: Int, colorResId: Int, text: String) {
        viewBinding.iconFirst.setImageResource(iconResId)
        viewBinding.iconSecond.setTint(requireContext().getColor(colorResId))
        viewBinding.iconFirst.contentDescription = text
    }

    /**
     * Only the four listed levels change the icons; any other enum value leaves the previous stage
     * showing.
     */
    private fun selectStage(levelDataObject: LoyaltyLevelDataObject) {
        when (levelDataObject) {
            LoyaltyLevelDataObject.NOLEVEL -> applyStage(R.drawable.s, R.color.b, "nolevel")
            LoyaltyLevelDataObject.SILVER -> applyStage(R.drawable.u, R.color.d, "silber")
            LoyaltyLevelDataObject.GOLD -> applyStage(R.drawable.r, R.color.a, "gold")
            LoyaltyLevelDataObject.PLATINUM -> applyStage(R.drawable.t, R.color.c, "platin")
            else -> {}
        }
    }

    private fun updateLevel(levelDataObject: LoyaltyLevelDataObject) {
        selectStage(levelDataObject)
        headerViewModel.setLevel(levelDataObject)

        viewBinding.statusCircle.setLevel(levelDataObject)

        // GONE removes the top container from layout for NOLEVEL; every other level shows it,
        // including levels that selectStage ignores.
        when (levelDataObject) {
            LoyaltyLevelDataObject.NOLEVEL -> {
                viewBinding.fragmentContainerTop.visibility = View.GONE
            }

            else -> {
                viewBinding.fragmentContainerTop.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentStatusOverviewBinding.inflate(inflater, container, false)
        // Starts the header at NOLEVEL until the status observer delivers a real level.
        headerViewModel.setLevel(LoyaltyLevelDataObject.NOLEVEL)

        return viewBinding.root
    }

    override fun onDetach() {
        getErrorManager()?.clearError()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the bottom container hosts any other fragment type; the container's
        // fragment exists only after inflation, so this runs in onViewCreated.
        val userNotificationsFragment =
            viewBinding.fragmentContainerBottom.getFragment<Fragment>() as UserNotificationsFragment
        userNotificationsFragment.setPageName(UserNotificationsPageName.PAGE_STATUS_OVERVIEW)

        trackState()

        // These are added to the fragment's lifecycle rather than viewLifecycleOwner, so they
        // follow the fragment instance, not each recreated view.
        lifecycle.addObserver(statusViewModel)
        lifecycle.addObserver(statusPointsViewModel)
        lifecycle.addObserver(statusLevelBorderViewModel)

        // Empty and Loading both fall back to NOLEVEL, hiding the top container while data is
        // pending; Error reports but keeps the last shown level.
        statusViewModel.status.observe(viewLifecycleOwner) { status ->
            if (status is DataResource.Success) {
                updateLevel(status.data.level)
            } else if (status is DataResource.Empty || status is DataResource.Loading) {
                updateLevel(LoyaltyLevelDataObject.NOLEVEL)
            } else if (status is DataResource.Error) {
                getErrorManager()?.showError(status.error)
            }
        }

        // Error also clears the loading state, so the circle does not stay in loading after a
        // failed fetch.
        statusPointsViewModel.statusPointsLiveData.observe(viewLifecycleOwner) { statusPoints ->
            if (statusPoints is DataResource.Success) {
                viewBinding.statusCircle.setStatusPoints(statusPoints.data)
                viewBinding.statusCircle.setLoading(false)
            } else if (statusPoints is DataResource.Error) {
                viewBinding.statusCircle.setLoading(false)
                getErrorManager()?.showError(statusPoints.error)
            } else if (statusPoints is DataResource.Empty || statusPoints is DataResource.Loading) {
                viewBinding.statusCircle.setLoading(true)
            }
        }

        statusLevelBorderViewModel.levelBordersLiveData.observe(viewLifecycleOwner) { levelBorders ->
            if (levelBorders is DataResource.Success && levelBorders.data.isNotEmpty()) {
                // -1 marks a level missing from the list, and the check below also rejects values
                // of 0 or less. For example, a list holding only SILVER 2000 and GOLD 4000 leaves
                // platinum at -1, so no borders are set. If a level appears twice, the last entry
                // wins.
                var pointsLevelSilver = -1
                var pointsLevelGold = -1
                var pointsLevelPlatinum = -1

                levelBorders.data.forEach {
                    when (it.name) {
                        LoyaltyLevelDataObject.SILVER -> pointsLevelSilver = it.requiredPoints
                        LoyaltyLevelDataObject.GOLD -> pointsLevelGold = it.requiredPoints
                        LoyaltyLevelDataObject.PLATINUM -> pointsLevelPlatinum = it.requiredPoints
                        else -> {}
                    }
                }

                // Borders are only applied once all three levels are known
                if (pointsLevelSilver > 0 && pointsLevelGold > 0 && pointsLevelPlatinum > 0) {
                    viewBinding.statusCircle.setStageBorders(
                        pointsLevelSilver,
                        pointsLevelGold,
                        pointsLevelPlatinum
                    )
                }
            }
        }
    }

    // Tracking

    override fun getTrackingStateName() = getString(R.string.o5)

    /**
     * Extends the builder from getStateTrackingBuilder with the app-section entry and returns it
     * for trackState.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        val stateTracking = getStateTrackingBuilder()

        stateTracking.add(TrackingKey.AppSections, getString(R.string.u4))
        return stateTracking
    }

    /**
     * Passes the built state straight to TrackingController without changing it.
     */
    override fun trackState(stateBuilder: TrackingModel.Builder) {
        TrackingController.trackState(stateBuilder)
    }

    override fun trackAction(actionBuilder: TrackingModel.Builder) {
        // not in use
    }
}
