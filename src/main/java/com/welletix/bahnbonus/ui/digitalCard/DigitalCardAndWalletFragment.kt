/*
 * Shows the digital card and wallet screen in Compose and turns its callbacks into navigation. A
 * web view target is handed to the nav controller. Opening the card fires a deep-link
 * PendingIntent into NavigationActivity. A benefit tap builds typed directions from the benefit
 * id, the card's readable level and its formatted number. As a TrackedView it tags state tracking
 * with the digital card app section and forwards state events to TrackingController, while actions
 * are only logged, never recorded.
 */
package com.welletix.bahnbonus.ui.digitalCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.findNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.digitalCard.view.DigitalCardAndWalletScreen
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import timber.log.Timber

class DigitalCardAndWalletFragment : Fragment(), TrackedView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so the
        // composition follows the view rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // A null web view target is ignored. Both openCard arguments are unused, since it
                // always opens the same destination of the main_navigation graph with no
                // arguments.
                DigitalCardAndWalletScreen(
                    navigateToWebView = {
                        it?.let(findNavController()::navigate)
                    },
                    openCard = { _, _ ->
                        NavDeepLinkBuilder(requireContext())
                            .setGraph(R.navigation.main_navigation)
                            .setDestination(R.id.open_card_destination, null)
                            .setComponentName(
                                NavigationActivity::class.java
                            )
                            .createPendingIntent()
                            .send(1)
                    },
                    openBenefitDetail = { card, benefit ->
                        openStatusBenefitDetail(card, benefit)
                    }
                )
            }
        }
    }

    private fun openStatusBenefitDetail(
        card: DigitalCardDataObject,
        it: StatusBenefitListItem
    ) {
        val navController = findNavController()
        // The cast requires a StatusBenefitDataObject; any other list item subtype throws
        // ClassCastException here.
        val action = DigitalCardAndWalletFragmentDirections.toStatusBenefitDetail(
            (it as StatusBenefitListItem.StatusBenefitDataObject).id,
            card.level.readable,
            card.formattedCardNumber
        )
        navController.navigate(action)
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder()
            .add(
                TrackingKey.AppSections,
                getString(R.string.tracking_app_section_digital_card)
            )
    }

    override fun getTrackingStateName(): String = getString(R.string.tracking_state_digital_card_and_wallet)

    override fun trackAction(builder: TrackingModel.Builder) {
        Timber.d("This site should not track!")
    }

    override fun trackState(builder: TrackingModel.Builder) {
        TrackingController.trackState(builder)
    }
}
