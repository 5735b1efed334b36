/*
 * Shows one partner's details in Compose and connects it to navigation, the shared header and
 * tracking. onCreateView records the state, resizes a view in the activity and builds the content,
 * whose benefit clicks return to navigateToBenefitDetails as a deep link; onViewCreated then sets
 * up the activity-scoped header.
 */
package com.welletix.bahnbonus.ui.partners

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.ui.BaseActivity
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PartnerDetailsFragment : Fragment(), TrackedView {

    /**
     * Parsed lazily from the fragment's arguments via fromBundle on first access, so reading
     * partnerId or partnerName throws if a required key is absent.
     */
    private val args by navArgs<PartnerDetailsFragmentArgs>()
    private val partnerId: String
        get() = args.partnerId

    private val partnerName: String
        get() = args.partnerName

    /**
     * Activity-scoped through Koin, so header state is shared with the activity and other
     * fragments rather than owned here.
     */
    private val headerViewModel by activityViewModel<HeaderViewModel>()

    /**
     * Each partner name yields its own tracking state string.
     */
    override fun getTrackingStateName(): String = getString(R.string.tracking_state_partner_details, partnerName)

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder()
            .add(TrackingKey.AppSections, getString(R.string.tracking_app_section_partners))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        trackState()
        // If the activity holds a view with this id and it has layout params, the height becomes
        // the dimension resource truncated to whole pixels; otherwise the step is silently
        // skipped.
        requireActivity()
            .findViewById<View>(R.id.E)?.apply {
                layoutParams?.height = this@PartnerDetailsFragment.resources.getDimension(R.dimen.n).toInt()
            }

        return ComposeView(requireContext()).apply {
            // The composition lives until the fragment's view lifecycle is destroyed, not merely
            // until the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    Column(
                        modifier = Modifier.testTag("partnerDetailsScreen"),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        PartnerDetailsScreen(
                            partnerId = this@PartnerDetailsFragment.partnerId,
                            onBenefitItemClick = { model ->
                                this@PartnerDetailsFragment
                                    .navigateToBenefitDetails(model)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerViewModel.postPageConfig(
            PartnerDetailsFragment::class.simpleName,
            false,
        )
        headerViewModel.setHeaderText(partnerName, true)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        (requireActivity() as? BaseActivity<*>)?.trackAction(builder)
    }

    /**
     * Forwards only when the host is a BaseActivity; with any other host the call does nothing.
     */
    override fun trackState(builder: TrackingModel.Builder) {
        (requireActivity() as? BaseActivity<*>)?.trackState(this)
    }

    private fun navigateToBenefitDetails(benefitId: String) {
        val deepLinkRequest = NavDeepLinkRequest.Builder.fromUri(
            Uri.parse("bahnbonus://benefit-details/$benefitId"),
        ).build()

        findNavController().navigate(
            deepLinkRequest,
            navOptions {
                // Avoids stacking a second copy when the matching destination is already on top of
                // the back stack.
                launchSingleTop = true
            },
        )
    }
}
