/*
 * Runs a three-step checkout dialog over a nested navigation graph and reports how it ended to the
 * activity-scoped CartViewModel. Each destination change in the nested NavHostFragment goes
 * through showStep, which records currentStep and updates the titles, the step indicator and which
 * of the two buttons is shown. The recorded step then decides what back does. Every ending path
 * sets a CheckoutState on the shared view model and then dismisses the dialog. The tracking hooks
 * are stubs, and the state getters throw.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentCheckoutProcessBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseDialogFragment
import com.welletix.bahnbonus.ui.cart.CartFragment
import com.welletix.bahnbonus.ui.cart.CartViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckoutProcessFragment : BaseDialogFragment<FragmentCheckoutProcessBinding>() {
    private val cartViewModel: CartViewModel by activityViewModel()
    /**
     * Starts at ADDRESS so that back has a defined meaning before the first destination callback
     * arrives; only showStep changes it afterwards.
     */
    private var currentStep = CheckoutStep.ADDRESS

    override fun trackState(trackedView: TrackedView) {
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentCheckoutProcessBinding.inflate(inflater, container, false)

    /**
     * Keeps state tracking off for this dialog, in line with the throwing getters below.
     */
    override fun canTrackStateOnCreate(): Boolean {
        return false
    }

    override fun getTrackingStateName(): String {
        throw NotImplementedError("tracking must not be used here")
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        throw NotImplementedError("tracking must not be used here")
    }

    override fun trackAction(builder: TrackingModel.Builder) {
    }

    override fun onBackPressed() {
        when (currentStep) {
            CheckoutStep.CONFIRMATION -> {
                finishCheckout()
            }
            else -> {
                // Before confirmation: an empty cart interrupts the checkout, anything else cancels it
                if (cartViewModel.itemCount.value.let { it is DataResource.Empty || it is DataResource.Success && it.data == 0 }) {
                    interruptCheckout()
                } else {
                    cancelCheckout()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firstLabel serves as the finish control, and showStep makes it visible only on the
        // confirmation step.
        viewBinding.firstLabel.setOnClickListener(this::onFinishClicked)
        viewBinding.backButton.setOnClickListener(this::onCancelClicked)
        setupNavigation()
    }

    private fun finishCheckout() {
        cartViewModel.setCheckoutState(CartFragment.CheckoutState.FINISHED)
        dismiss()
    }

    private fun cancelCheckout() {
        cartViewModel.setCheckoutState(CartFragment.CheckoutState.CANCELED)
        dismiss()
    }

    private fun interruptCheckout() {
        cartViewModel.setCheckoutState(CartFragment.CheckoutState.INTERRUPTED)
        dismiss()
    }

    private fun setupNavigation() {
        // Needs the nested NavHostFragment to already be in the container, which is why this runs
        // from onViewCreated once the binding exists.
        val nestedNavHostFragment = viewBinding.fragmentContainer.getFragment<NavHostFragment>()
        NavHostFragment.findNavController(nestedNavHostFragment).addOnDestinationChangedListener(this::onDestinationChanged)
    }

    private fun onFinishClicked(view: View) {
        finishCheckout()
    }

    private fun onCancelClicked(view: View) {
        cancelCheckout()
    }

    private fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // Destinations not listed here leave currentStep and the UI unchanged.
        when(destination.id) {
            R.id.M0 -> showStep(CheckoutStep.ADDRESS)
            R.id.O0 -> showStep(CheckoutStep.OVERVIEW)
            R.id.N0 -> showStep(CheckoutStep.CONFIRMATION)
        }
    }

    private fun showStep(step: CheckoutStep) {
        currentStep = step
        updateTitles(step)
        // The enum ordinal is used as the indicator index, so the declaration order fixes the
        // positions: ADDRESS 0, OVERVIEW 1, CONFIRMATION 2.
        viewBinding.stepsView.setCircleStep(step.ordinal)
        val finished = step == CheckoutStep.CONFIRMATION
        viewBinding.firstLabel.visibility = if (finished) View.VISIBLE else View.GONE
        // Hiding the back button on confirmation leaves finishing as the only on-screen way out;
        // the back key also finishes there.
        viewBinding.backButton.visibility = if (finished) View.GONE else View.VISIBLE
    }

    private fun updateTitles(step: CheckoutStep) {
        viewBinding.titleText.setText(step.titleRes)
        viewBinding.secondLabel.setText(step.subtitleRes)
    }

    /**
     * The subtitle falls back to the title resource, so only CONFIRMATION shows a separate
     * subtitle.
     */
    enum class CheckoutStep(@StringRes val titleRes: Int, @StringRes val subtitleRes: Int = titleRes) {
        ADDRESS(R.string.g0),
        OVERVIEW(R.string.n0),
        CONFIRMATION(R.string.k0, R.string.j0)
    }
}
