/*
 * Shows the delivery address on the checkout step and sends the user to edit or create one when
 * loading fails or the address is not valid. The view model is shared at activity scope, so its
 * address request and state are those other screens of the activity see. onViewCreated starts
 * loadData, whose observer drives the spinner, binds the address and enables the button only for a
 * valid address. onDismiss repeats that check from the cached value after a dialog closes, or
 * marks checkout canceled.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.DeliveryAddressDataObject
import com.welletix.bahnbonus.databinding.FragmentCheckoutAddressBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.cart.CartFragment
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.utils.LocaleHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckoutAddressFragment :
    BaseFragment<FragmentCheckoutAddressBinding>(), DialogInterface.OnDismissListener {
    private val cartViewModel: CartViewModel by activityViewModel()

    /**
     * The request goes out before observing, and observation is tied to the view lifecycle, so
     * each newly created view requests again and adds its own observer.
     */
    private fun loadData() {
        setLoadingState(true)
        cartViewModel.requestDeliveryAddress()
        // An Empty result is ignored, so the spinner turned on above stays visible.
        cartViewModel.deliveryAddress.observe(
            viewLifecycleOwner
        ) { deliveryAddress: DataResource<DeliveryAddressDataObject> ->
            if (deliveryAddress is DataResource.Success) {
                // A Success is required to carry non-null data.
                bindAddress(deliveryAddress.data!!)
                if (cartViewModel.isDeliveryAddressValid) {
                    viewBinding!!.button.isEnabled = true
                } else {
                    // A loaded but invalid address leads straight to the edit screen without
                    // enabling the button.
                    navigateToAddressEdit()
                }
                setLoadingState(false)
            } else if (deliveryAddress is DataResource.Error) {
                // A failed load is handled like an invalid address.
                navigateToAddressEdit()
                setLoadingState(false)
            } else if (deliveryAddress is DataResource.Loading) {
                setLoadingState(true)
            } else if (deliveryAddress is DataResource.Empty) {
            }
        }
    }

    private fun onEditClicked() {
        navigateToAddressEdit()
    }

    private fun onAddAddressClicked() {
        NavHostFragment.findNavController(this@CheckoutAddressFragment)
            .navigate(CheckoutAddressFragmentDirections.actionToAddressCreate())
    }

    private fun navigateToAddressEdit() {
        NavHostFragment.findNavController(this@CheckoutAddressFragment)
            .navigate(CheckoutAddressFragmentDirections.actionToAddressEdit())
    }

    /**
     * R.string.s serves as a two-argument format for both the name line and the zip and city line.
     */
    private fun bindAddress(deliveryAddress: DeliveryAddressDataObject) {
        viewBinding!!.textView4.text = getString(
            R.string.s,
            deliveryAddress.firstName, deliveryAddress.lastName
        )
        viewBinding!!.textView6.text = deliveryAddress.street
        viewBinding!!.textView2.text =
            getString(R.string.s, deliveryAddress.zipcode, deliveryAddress.city)
        // TextUtils.isEmpty is also true for null, so a null or empty supplement hides that line.
        if (!TextUtils.isEmpty(deliveryAddress.supplement)) {
            viewBinding!!.textView1.visibility = View.VISIBLE
        } else {
            viewBinding!!.textView1.visibility = View.GONE
        }
        viewBinding!!.textView1.text = deliveryAddress.supplement
        // Without a code3 the country line keeps whatever text it already had.
        if (!TextUtils.isEmpty(deliveryAddress.countryCode.code3)) {
            viewBinding!!.textView5.text =
                LocaleHelper.getCountryName(deliveryAddress.countryCode.code3)
        }
        viewBinding!!.textView7.text = deliveryAddress.email
    }

    private fun setLoadingState(loading: Boolean) {
        // INVISIBLE keeps the hidden views' space, so the layout does not reflow when loading
        // toggles.
        viewBinding!!.textView3.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        viewBinding!!.linearLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        viewBinding!!.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCheckoutAddressBinding {
        return FragmentCheckoutAddressBinding.inflate(inflater, container, false)
    }

    /**
     * Adds the AppSections entry to the base fragment's tracking builder.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(
            TrackingKey.AppSections,
            getString(R.string.r4)
        )
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.P4)
    }

    /**
     * After a dialog closes, an invalid address cancels checkout; a valid one is rebound from the
     * cached value without a new request, and a cached value other than Success leaves the view as
     * it was.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!cartViewModel.isDeliveryAddressValid) {
            cartViewModel.setCheckoutState(CartFragment.CheckoutState.CANCELED)
        } else {
            val resource = cartViewModel.deliveryAddress.value
            if (resource is DataResource.Success) {
                bindAddress(resource.data!!)
                viewBinding!!.button.isEnabled = true
            }
        }
    }

    /**
     * loadData runs before the click listeners are set, so the spinner is already shown when the
     * view appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        viewBinding!!.textView3.setOnClickListener { v: View? -> onEditClicked() }
        viewBinding!!.button.setOnClickListener { v: View? -> onAddAddressClicked() }
    }
}
