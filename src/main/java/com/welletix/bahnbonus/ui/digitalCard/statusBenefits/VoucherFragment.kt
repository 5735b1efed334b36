/*
 * Shows one voucher of a status benefit. While the view is at least STARTED it combines the user's
 * status, the benefit and the card list into one flow. When all three succeed, it picks the
 * voucher whose id came in the arguments, tints the footer by loyalty level and rebuilds the
 * component views through VoucherComponentsCreator. Those views call back into this fragment for
 * deep links, navigation options and screen brightness. A separate collector shows a snackbar when
 * a push notification reports this voucher as redeemed, and a pulse animation runs from onResume
 * until onPause.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.AccountNumberVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.ActionVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.AlphanumericCodeVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.AztecCodeVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.BahnCard100VoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.InformationVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.InvalidVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.UnknownComponentDataObject
import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentVoucherBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing.StatusSharingViewModel
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.ui.statusOverview.StatusViewModel
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.utils.UriBuilder
import com.welletix.bahnbonus.utils.UriOpener
import com.welletix.bahnbonus.utils.startPulseAnimation
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.net.URI
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements BrightnessManager and the action listener so that views built by componentsBuilder
 * can call resetBrightness, onUriClicked and onNavigationClicked on this fragment.
 */
class VoucherFragment : Fragment(), BrightnessManager, VoucherComponentsCreator.OnActionClickedListener {

    /**
     * Assigned in onCreateView; as a lateinit property, any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentVoucherBinding

    /**
     * Created in onCreateView with the components container, the inflater, this fragment as
     * listener and the fragment's lifecycleScope.
     */
    private lateinit var componentsBuilder: VoucherComponentsCreator

    private val statusViewModel: StatusViewModel by activityViewModel()

    private val statusSharingViewModel: StatusSharingViewModel by activityViewModel()

    /**
     * The benefit id must be present in the arguments, otherwise the !! throws when the view model
     * is first accessed.
     */
    private val statusBenefitViewModel: StatusBenefitViewModel by viewModel {
        parametersOf(
            arguments?.getString("statusBenefitId")!!
        )
    }

    private val cardsViewModel: CardsViewModel by activityViewModel()

    /**
     * Window brightness captured by applyMaxBrightness and written back by restoreBrightness.
     */
    private var savedBrightness = 0f

    /**
     * True between applyMaxBrightness and restoreBrightness; resetBrightness uses it to choose
     * between restoring and raising, and onDestroy uses it to decide whether to restore.
     */
    private var brightnessOverridden = false

    /**
     * Pending delayed restore, cancelled before a new one is scheduled so at most one timer is
     * pending.
     */
    private var brightnessRestoreJob: Job? = null

    /**
     * Read in onCreateView, falling back to an empty string when the key is absent and staying
     * null without arguments; it selects the voucher and filters push notifications.
     */
    private var voucherId: String? = null

    /**
     * Animator returned by startPulseAnimation in onResume and stopped in onPause.
     */
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * Looks up the ColorSettings entry for the level, with SILVER as fallback, and applies its
     * background drawable, overlay tint and footer text colours.
     */
    fun setLevelColors(level: LoyaltyLevelDataObject) {
        val settings = ColorSettings.fromLevel(level)
        with(viewBinding.root.context) {
            viewBinding.footerLayout.background = getDrawable(settings.backgroundRes)
            viewBinding.voucherDeckOverlay.setTint(getColor(settings.overlayColorRes))
            viewBinding.footerText.setTextColor(getColorStateList(settings.textColorRes))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        viewBinding = FragmentVoucherBinding.inflate(inflater, container, false)
        componentsBuilder = VoucherComponentsCreator(
            viewBinding.componentsContainer,
            inflater,
            this,
            lifecycleScope
        )

        voucherId = arguments?.getString("voucherId", "")

        // repeatOnLifecycle cancels the combined collection when the view drops below STARTED and
        // starts it again on return, so all three sources are resubscribed each time.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits once every source has emitted, then again on each new value from
                // any of them; the lambda acts only when all three are Success.
                combine(
                    statusViewModel.status.asFlow(),
                    statusBenefitViewModel.getStatusBenefitLiveData().asFlow(),
                    cardsViewModel.getCards()
                ) { status, benefit, bahnCards ->
                    if (status is DataResource.Success && benefit is DataResource.Success && bahnCards is DataResource.Success) {
                        // The voucher is matched by id; if none matches, or its components are
                        // null or empty, the screen pops back, and return@combine ends only this
                        // emission.
                        val voucher = benefit.data.vouchers.firstOrNull { it.id == voucherId }
                        val components = voucher?.components?.takeIf { it.isNotEmpty() }
                        if (voucher == null || components == null) {
                            findNavController().popBackStack()
                            return@combine
                        }
                        // Every successful emission reapplies colours, visibility and title and
                        // rebuilds the components.
                        setLevelColors(status.data.level)
                        viewBinding.contentLayout.visibility = View.VISIBLE
                        viewBinding.footerText.text = benefit.data.title
                        showComponents(
                            components,
                            voucher.activeUntil,
                            voucher.redeemed,
                            voucher.invalidUntil,
                            latestValidityEndDate(bahnCards.data)
                        )
                        // Runs after the rebuild because it adjusts the children just added; since
                        // showComponents replaces all views, the margins are added once per fresh
                        // view.
                        applyComponentSpacing()
                    } else if (listOf(status, benefit, bahnCards).any { it is DataResource.Error }) {
                        // Errors are ignored here
                    }
                }
                    .collect()
            }
        }
        // Push notifications are collected separately from the combined data flow.
        initPushNotificationObserver()
        return viewBinding.root
    }

    /**
     * Clears the container, then appends views in list order by dispatching on each component's
     * typed subtype; invalid components add nothing.
     */
    private fun showComponents(
        components: List<VoucherComponentDataObject>,
        activeUntil: OffsetDateTime?,
        redeemed: Boolean?,
        invalidUntil: OffsetDateTime?,
        latestValidityEndDate: LocalDate?,
    ) {
        viewBinding.componentsContainer.removeAllViews()
        // Passed to addActionButton and set to the negation of its result: if the first button
        // call returns true, the next gets false; a false result sets the flag back to true.
        var buttonIsFirst = true
        components.forEach { component ->
            when (val typedComponent = component.typed) {
                is UnknownComponentDataObject -> componentsBuilder.addMarketInfo()
                is InformationVoucherComponentDataObject -> componentsBuilder.addTextComponent(
                    typedComponent.information
                )
                is AccountNumberVoucherComponentDataObject -> {
                    // Falls back to R.string.H2 both when the key is missing and when there are no
                    // arguments.
                    val digitalCardNumber =
                        arguments?.getString("digitalCardNumber", getString(R.string.H2))
                            ?: getString(R.string.H2)
                    componentsBuilder.addAccountNumber(digitalCardNumber)
                }
                is ActionVoucherComponentDataObject -> buttonIsFirst =
                    !componentsBuilder.addActionButton(typedComponent, this, buttonIsFirst)

                is AlphanumericCodeVoucherComponentDataObject -> componentsBuilder.addAlphanumericCode(
                    typedComponent
                )
                is AztecCodeVoucherComponentDataObject -> componentsBuilder.addMatrixCodeVoucher(
                    typedComponent,
                    invalidUntil,
                    redeemed,
                    activeUntil,
                )
                is BahnCard100VoucherComponentDataObject -> latestValidityEndDate?.let {
                    // Added only when a currently valid card exists; the date uses medium style in
                    // the German locale regardless of device locale.
                    val formattedDate = it.format(
                        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                            .withLocale(Locale.GERMAN)
                    )
                    componentsBuilder.addBahnCardInformation(
                        typedComponent,
                        formattedDate
                    )
                }
                is InvalidVoucherComponentDataObject -> Unit
            }
        }
    }

    /**
     * Keeps cards whose validity strictly contains today, then returns the latest end date, or
     * null when none qualify. Both comparisons are strict, so a card starting or ending today is
     * excluded. Example: two valid cards ending in 10 and 40 days give the 40-day date.
     */
    private fun latestValidityEndDate(cards: List<CardDetailsDataObject>): LocalDate? {
        return cards
            .filter {
                LocalDate.now().isBefore(it.validityEndDate) && LocalDate.now()
                    .isAfter(it.validityStartDate)
            }
            .maxByOrNull { it.validityEndDate }?.validityEndDate
    }

    /**
     * Reads the current LiveData value; returns null unless that value is Success.
     */
    private fun statusBenefitTitle(): String? {
        val statusBenefit =
            (statusBenefitViewModel.getStatusBenefitLiveData().value as? DataResource.Success)?.data
        val statusBenefitTitle = statusBenefit?.title
        return statusBenefitTitle
    }

    private fun initPushNotificationObserver() {
        // Uses the view lifecycle. A snackbar appears only while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only notifications whose voucherId matches this voucher and that are marked redeemed
            // show the snackbar; all others are ignored.
            statusBenefitViewModel.getPushNotificationsFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    if (it.voucherId == voucherId && it.redeemed) {
                        Snackbar.make(viewBinding.root, getString(R.string.y5), Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
        }
    }

    /**
     * Puts the saved brightness back if it is still overridden when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (brightnessOverridden) {
            restoreBrightness()
        }
    }

    override fun onPause() {
        // Listeners are removed before cancel, so no listener callbacks run for this cancellation.
        pulseAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        // Clears any view animation and resets translationX to 0, so the next onResume starts the
        // pulse from its resting position.
        with(viewBinding.pulse) {
            animation?.cancel()
            animate().cancel()
            clearAnimation()
            translationX = 0f
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fresh animator is started on each resume, paired with the cleanup in onPause.
        pulseAnimator = startPulseAnimation(viewBinding.pulse)
    }

    /**
     * If the deep link leads to the destination labelled with [R.string.k3], either asks for
     * confirmation when sharing is enabled for the voucher, or navigates there with the status
     * benefit title attached. Other deep links are opened directly.
     */
    override fun onUriClicked(uri: URI) {
        // The URI is matched against the navigation graph to find its destination, whose label
        // decides the branch.
        val deeplink = NavDeepLinkRequest(uri.toUri(), null, null)
        val lastDeepLinkDestination =
            findNavController().graph.matchDeepLink(deeplink)?.destination
        if (lastDeepLinkDestination?.label == resources.getString(R.string.k3)) {
            // Runs on the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed.
            lifecycleScope.launch {
                // The last path segment of the URI is used as the voucher id for the sharing
                // check.
                val voucherIdInUri = uri.toUri().lastPathSegment.toString()
                val benefitSharingEnabled = statusSharingViewModel.isSharingEnabled(voucherIdInUri)
                if (benefitSharingEnabled) {
                    showConfirmationDialog(uri)
                } else {
                    // When a benefit title is available, it is appended as the statusBenefitTitle
                    // query parameter; otherwise the original URI is used.
                    var finalUri = uri
                    statusBenefitTitle()?.let {
                        finalUri = UriBuilder(uri)
                            .appendQueryParameter("statusBenefitTitle", it).toUri()
                    }
                    findNavController().navigate(finalUri.toUri())
                }
            }
        } else {
            findNavController().navigate(uri.toUri())
        }
    }

    /**
     * DigitalCard navigates to the benefit list through generated directions; other options open
     * their URI with UriOpener, and nothing happens when the URI is null.
     */
    override fun onNavigationClicked(navigationOption: NavigationOption) {
        when (navigationOption) {
            NavigationOption.DigitalCard -> {
                findNavController().navigate(
                    StatusBenefitDetailsFragmentDirections.actionToStatusBenefitList()
                )
            }

            else -> navigationOption.uri?.let { uri ->
                UriOpener.openUri(requireContext(), uri)
            }
        }
    }

    // Restores the saved brightness, or raises it to the maximum and restores it after a delay.
    override fun resetBrightness() {
        if (brightnessOverridden) {
            restoreBrightness()
        } else {
            // Trace: the first call cancels any pending job, schedules a restore after
            // brightnessRestoreDelay, then raises brightness to 1f. A second call within that
            // delay finds the flag set and restores at once.
            brightnessRestoreJob?.cancel()
            brightnessRestoreJob = lifecycleScope.launch {
                delay(brightnessRestoreDelay)
                restoreBrightness()
            }
            applyMaxBrightness()
        }
    }

    /**
     * Reassigning window attributes is what applies the change; the flag is cleared only when
     * activity and window are available.
     */
    private fun restoreBrightness() {
        activity?.window?.attributes?.apply {
            screenBrightness = savedBrightness
            activity?.window?.attributes = this
            brightnessOverridden = false
        }
    }

    /**
     * Captures the current value before overriding it; a window value of -1 means it follows the
     * system setting, and restoring -1 hands control back to the system.
     */
    private fun applyMaxBrightness() {
        activity?.window?.attributes?.apply {
            savedBrightness = screenBrightness
            screenBrightness = maxScreenBrightness
            activity?.window?.attributes = this
            brightnessOverridden = true
        }
    }

    /**
     * The listener navigates with the URI unchanged, without the title parameter, when which is 0;
     * any other value dismisses the dialog.
     */
    private fun showConfirmationDialog(uri: URI) {
        val dialog = DbDialog(
            requireContext(),
            DbDialogViewData(
                titleRes = R.string.b3,
                messageRes = R.string.Y2,
                positiveButtonTextRes = R.string.a3,
                negativeButtonTextRes = R.string.Z2,
                onClickListener = { dialog, which ->
                    when (which) {
                        0 -> {
                            findNavController().navigate(uri.toUri())
                        }

                        else -> dialog.dismiss()
                    }
                }
            )
        )
        dialog.show()
    }

    /**
     * Adds a top margin to every child after the first: R.dimen.k for MaterialButton views,
     * R.dimen.l otherwise. Throws if a child's layout params lack margins.
     */
    private fun applyComponentSpacing() {
        viewBinding.componentsContainer.children.forEachIndexed { index, view ->
            if (index > 0) {
                (view.layoutParams as? ViewGroup.MarginLayoutParams
                    ?: throw IllegalStateException("Use a layout which supports MarginLayoutParams")).apply {
                    if (view is MaterialButton) {
                        topMargin += resources.getDimensionPixelSize(R.dimen.k)
                    } else {
                        topMargin += resources.getDimensionPixelSize(R.dimen.l)
                    }
                }.also {
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed margin.
                    view.layoutParams = it
                }
            }
        }
    }

    /**
     * Maps each of the three loyalty levels to its footer background, overlay colour and text
     * colour resources.
     */
    enum class ColorSettings(
        val level: LoyaltyLevelDataObject,
        val backgroundRes: Int,
        val overlayColorRes: Int,
        val textColorRes: Int
    ) {
        SILVER(
            LoyaltyLevelDataObject.SILVER,
            R.drawable.A,
            R.color.d,
            R.color.c0
        ),
        GOLD(
            LoyaltyLevelDataObject.GOLD,
            R.drawable.y,
            R.color.a,
            R.color.a0
        ),
        PLATINUM(
            LoyaltyLevelDataObject.PLATINUM,
            R.drawable.z,
            R.color.c,
            R.color.b0
        );

        companion object {
            /**
             * Builds a level-to-entry map on each call; any level not among the three entries
             * resolves to SILVER.
             */
            fun fromLevel(level: LoyaltyLevelDataObject) = values().associateBy { it.level }
                .getOrDefault(level, SILVER)
        }
    }

    companion object {

        /**
         * Delay in milliseconds before the raised brightness is restored automatically, here 10
         * seconds.
         */
        private const val brightnessRestoreDelay = 10000L

        /**
         * Upper end of the window screenBrightness range, which runs from 0 to 1.
         */
        private const val maxScreenBrightness = 1f
    }
}
