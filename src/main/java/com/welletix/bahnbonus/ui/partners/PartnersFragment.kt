/*
 * Shows the partners screen as Compose content hosted in a view-bound fragment, and sets up the
 * shared header and tracking for it. The screen gets four navigation callbacks. Two navigate by
 * NavDirections and two by deep link. The tracked variants first record a user action, labelled by
 * the module and located by this screen's state name, and then navigate. The header text is set
 * when the view is created and replaced whenever onShown runs.
 */
package com.welletix.bahnbonus.ui.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentPartnersBinding
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnersFragment : BaseFragment<FragmentPartnersBinding>() {

    /**
     * A null target is a no-op, so the screen can pass optional destinations without checking them
     * first.
     */
    private fun onInteraction(directions: NavDirections?) {
        directions?.let { findNavController().navigate(directions) }
    }

    private fun onInteractionDeeplink(deepLinkRequest: NavDeepLinkRequest?) {
        deepLinkRequest?.let { findNavController().navigate(deepLinkRequest) }
    }

    /**
     * The action is tracked before the null check, so a tap is recorded even when deepLinkRequest
     * is null and no navigation happens.
     */
    private fun onInteractionDeeplinkTracked(
        module: ModuleActionTarget.TrackedModuleActionTarget,
        deepLinkRequest: NavDeepLinkRequest?
    ) {
        val trackingLabel = module.getLabel(resources)
        trackAction(
            getTrackingBuilder(trackingLabel).add(
                TrackingKey.UserActionsLocations,
                getTrackingStateName()
            )
        )
        deepLinkRequest?.let { findNavController().navigate(deepLinkRequest) }
    }

    /**
     * Tracks the action in the same way as the deep-link variant, then hands navigation to
     * onInteraction, which also ignores null directions.
     */
    private fun onInteractionTracked(module: ModuleActionTarget.TrackedModuleActionTarget, directions: NavDirections?) {
        val trackingLabel = module.getLabel(resources)
        trackAction(
            getTrackingBuilder(trackingLabel).add(
                TrackingKey.UserActionsLocations,
                getTrackingStateName()
            )
        )
        onInteraction(directions)
    }

    /**
     * The header and modular page view models are activity-scoped and shared beyond this fragment,
     * while partnerViewModel belongs to this fragment alone.
     */
    private val headerViewModel: HeaderViewModel by activityViewModel()
    private val partnerViewModel: PartnerViewModel by viewModel()
    private val modularPageViewModel: ModularPageViewModel by activityViewModel()


    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPartnersBinding {
        return FragmentPartnersBinding.inflate(inflater, parent, false)
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(
                TrackingKey.AppSections,
                getString(R.string.tracking_app_section_partners)
        )
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.tracking_state_partners)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page config is keyed by this class's simple name.
        headerViewModel.postPageConfig(PartnersFragment::class.simpleName, true)
        headerViewModel.setHeaderText(getString(R.string.partners_header_title))

        updatePartnersView()
    }

    private fun updatePartnersView() {
        // setContent replaces any composition already on the ComposeView.
        viewBinding.composeView.setContent {
            AppTheme {
                // Passing method references lets the screen choose plain, tracked or deep-link
                // navigation for each action.
                PartnersScreen(findNavController(), partnerViewModel, modularPageViewModel, this::onInteraction, this::onInteractionTracked, this::onInteractionDeeplink, this::onInteractionDeeplinkTracked)
            }
        }
    }

    override fun onShown() {
        super.onShown()

        // This replaces the header text set in onViewCreated with a different string resource.
        headerViewModel.setHeaderText(getString(R.string.partners_shown_header_title))
    }
}
