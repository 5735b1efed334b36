/*
 * Hosts the Compose dashboard screen inside a ComposeView, passes it the activity-scoped view
 * model, and turns the screen's callbacks into Navigation controller calls. The tracked callbacks
 * first send a tracking action labelled by the target, with this screen's state name as location,
 * and then navigate the same way as the untracked ones. All tracking calls are forwarded to the
 * host activity. When the view is destroyed, child fragments in two containers are removed before
 * the superclass runs.
 */
package com.welletix.bahnbonus.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.kotlinExtensions.toUriOrThrow
import com.welletix.bahnbonus.ui.BaseActivity
import com.welletix.bahnbonus.ui.dashboard.greeting.DashboardViewModel
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.net.URI

class DashboardFragment : Fragment(), TrackedView {

    companion object {
        /**
         * Parses the constant string again on every call instead of caching the URI.
         */
        fun getDashboardUri(): URI = "bahnbonus://_internal_dashboard".toUriOrThrow()
    }
    
    /**
     * Scoped to the activity, so the same instance survives view recreation and is shared with
     * other fragments of that activity.
     */
    private val viewModel: DashboardViewModel by activityViewModel()

    /**
     * Does nothing when the fragment is detached or the host is not a BaseActivity; the other
     * tracking overrides behave the same way.
     */
    override fun trackState(trackedView: TrackedView) {
        (activity as? BaseActivity<*>)?.trackState(trackedView)
    }

    override fun trackState(builder: TrackingModel.Builder) {
        (activity as? BaseActivity<*>)?.trackState(builder)
    }

    // Targets R.id.f4 and R.id.h4 open as single top and clear the back stack up to R.id.k1
    private fun onInteraction(directions: NavDirections?) {
        // restoreState also brings back saved state for the target; any other non-null action uses
        // default options, and null is ignored.
        if (directions != null && (directions.actionId == R.id.f4 || directions.actionId == R.id.h4)) {
            findNavController().navigate(directions, navOptions {
                launchSingleTop = true
                restoreState = true
                popUpTo(R.id.k1) { inclusive = true }
            })
        } else if (directions != null) {
            findNavController().navigate(directions)
        }
    }

    private fun onInteractionDeeplink(request: NavDeepLinkRequest?) {
        // Every deep link uses single top and pops R.id.k1 inclusive, but without restoreState; a
        // null request does nothing.
        request?.let {
            findNavController().navigate(
                it,
                navOptions {
                    launchSingleTop = true
                    popUpTo(R.id.k1) { inclusive = true }
                }
            )
        }
    }

    private fun onInteractionDeeplinkTracked(
        target: ModuleActionTarget.TrackedModuleActionTarget,
        request: NavDeepLinkRequest?
    ) {
        // The action is tracked before navigating, so it is recorded even when request is null and
        // no navigation follows.
        trackAction(
            getTrackingBuilder(target.getLabel(resources))
                .add(TrackingKey.UserActionsLocations, getTrackingStateName())
        )
        onInteractionDeeplink(request)
    }

    private fun onInteractionTracked(
        target: ModuleActionTarget.TrackedModuleActionTarget,
        directions: NavDirections?
    ) {
        trackAction(
            getTrackingBuilder(target.getLabel(resources))
                .add(TrackingKey.UserActionsLocations, getTrackingStateName())
        )
        onInteraction(directions)
    }

    /**
     * The app section value is the same string returned as the state name.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.u4))

    override fun getTrackingStateName(): String = getString(R.string.u4)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())

        // Only the layout height of the activity's R.id.E view is set to zero, and only if that
        // view exists; nothing here restores it.
        requireActivity().findViewById<View?>(R.id.E)?.layoutParams?.height = 0

        // Ties disposal to the fragment's view lifecycle, so the composition is released in
        // onDestroyView rather than when the window detaches.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeView.setContent {
            AppTheme {
                DashboardScreen(
                    dashboardViewModel = this.viewModel,
                    onPushTeaserClick = {
                        findNavController().navigate(DashboardFragmentDirections.actionDashboard())
                    },
                    onPushTeaserClose = {
                        trackAction(getTrackingBuilder(getString(R.string.V3)).add(TrackingKey.UserActionsLocations, getTrackingStateName()))
                    },
                    onInteraction = ::onInteraction,
                    onInteractionTracked = ::onInteractionTracked,
                    onInteractionDeeplink = ::onInteractionDeeplink,
                    onInteractionDeeplinkTracked = ::onInteractionDeeplinkTracked,
                )
            }
        }

        return composeView
    }

    override fun onDestroyView() {
        // commitAllowingStateLoss lets the removal run even after state has been saved, but the
        // removal may then be missing after a restore.
        childFragmentManager.findFragmentById(R.id.Q1)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        childFragmentManager.findFragmentById(R.id.R1)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        (activity as? BaseActivity<*>)?.trackAction(builder)
    }

}
