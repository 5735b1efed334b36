/*
 * Shows the checkout confirmation screen: it lists the cart's items, greets the customer and lets
 * the user confirm. The cart items come from the activity-scoped CartViewModel and are shown
 * through a CheckoutProductsAdapter in its confirmation mode. The salutation comes from the
 * customer observed on DashboardViewModel. Confirming does not navigate from here; it sets a
 * checkout state on the shared CartViewModel.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentCheckoutConfirmationBinding
import com.welletix.bahnbonus.kotlinExtensions.observe
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.cart.CartFragment
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.dashboard.greeting.DashboardViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckoutConfirmationFragment : BaseFragment<FragmentCheckoutConfirmationBinding>() {

    /**
     * Both view models are scoped to the activity, so this fragment sees the same customer and
     * cart instances as the other fragments of that activity.
     */
    private val dashboardViewModel: DashboardViewModel by activityViewModel()
    private val cartViewModel: CartViewModel by activityViewModel()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCheckoutConfirmationBinding.inflate(inflater, container, false)

    override fun getTrackingStateName(): String =
        getString(R.string.checkout_confirmation_tracking_state_name)

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.checkout_confirmation_app_section))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With nested scrolling off, the list does not pass its scrolling on to a nested-scrolling
        // parent.
        viewBinding.itemsList.isNestedScrollingEnabled = false

        viewBinding.confirmButton.setOnClickListener {
            navigateToProducts()
        }

        setupProductList()

        observe(dashboardViewModel.customer) { customer ->
            customer?.let {
                viewBinding.thirdText.text = it.buildCheckoutSalutation(resources)
            }
        }
    }

    private fun setupProductList() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter is given the same layout manager that is set on the list below.
        val adapter = CheckoutProductsAdapter(
            layoutManager,
            CheckoutProductsAdapter.CheckoutItemType.CONFIRMATION
        )
        viewBinding.itemsList.adapter = adapter
        viewBinding.itemsList.layoutManager = layoutManager
        // The cart items are handed over once, when the view is created; nothing in this fragment
        // refreshes the list afterward.
        adapter.setDataList(cartViewModel.cartItems)
    }

    private fun navigateToProducts() {
        // The confirm step ends by recording FINISHED_NAVIGATE_TO_PRODUCTS as the cart's checkout
        // state.
        cartViewModel.setCheckoutState(CartFragment.CheckoutState.FINISHED_NAVIGATE_TO_PRODUCTS)
    }

}
