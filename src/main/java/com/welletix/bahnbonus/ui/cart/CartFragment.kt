/*
 * Shows the shopping cart as a dialog backed by an activity-scoped CartViewModel, rendering items
 * into a RecyclerView along with the article count and bonus points total. Each onStart rebuilds
 * the list and observes cartData unless a checkout is running. Tapping checkout sets
 * checkoutInProgress, and the checkout state flow collected while started clears it again, then
 * resets the address or session and usually dismisses. Removals and quantity changes from the
 * adapter go through the view model, and their results flow back into onCartLoaded or handleError,
 * with a loading dialog shown while each request is pending.
 */
package com.welletix.bahnbonus.ui.cart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartDataObject
import com.welletix.bahnbonus.databinding.FragmentCartBinding
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseDialogFragment
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData
import com.welletix.bahnbonus.utils.HtmlHelper
import com.welletix.bahnbonus.utils.navigateToProductDeepLink
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CartFragment : BaseDialogFragment<FragmentCartBinding>(), View.OnClickListener, CartItemAdapter.OnCartChangedListener {
    /**
     * True from the checkout button tap until the flow reports CANCELED, INTERRUPTED, FINISHED or
     * FINISHED_NAVIGATE_TO_PRODUCTS; while true, onStart keeps the existing adapter and observer
     * instead of rebuilding them.
     */
    private var checkoutInProgress = false
    /**
     * Replaced on every setupCartList call, so it is null until the first onStart; renderCart and
     * setupCartList dereference it with !!.
     */
    private var cartAdapter: CartItemAdapter? = null
    /**
     * Scoped to the hosting activity, so cart data and checkout state outlive this dialog's view
     * and are shared with any other user of the same activity view model.
     */
    private val viewModel by activityViewModel<CartViewModel>()

    /**
     * Values emitted by viewModel.checkoutStateFlow; the collector ignores EMPTY.
     */
    enum class CheckoutState {
        EMPTY,
        CANCELED,
        INTERRUPTED,
        FINISHED,
        FINISHED_NAVIGATE_TO_PRODUCTS,
    }

    override fun onStart() {
        super.onStart()
        // don't reload the cart while a checkout is in progress
        if (!checkoutInProgress) {
            setupCartList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.imageButton.setOnClickListener(this)
        viewBinding.secondaryButton.setOnClickListener(this)
        viewBinding.primaryButton.setOnClickListener(this)
        // Runs before any cart data arrives, so the view starts in the empty state with the last
        // known count until renderCart replaces it.
        updateArticleCount()

        observeCheckoutStateChanges()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCartBinding {
        return FragmentCartBinding.inflate(inflater, container, false)
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.O4))
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.q4)
    }

    private fun setupCartList() {
        // show a loading dialog until the cart is loaded/reset
        showDefaultDialog()

        val viewManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cartAdapter = CartItemAdapter(viewManager)
        viewBinding.recyclerView.adapter = cartAdapter
        viewBinding.recyclerView.layoutManager = viewManager
        viewBinding.recyclerView.isNestedScrollingEnabled = false

        // Dropping earlier observers first stops a repeated onStart on the same view from
        // registering a second callback that would render every result twice.
        viewModel.cartData.removeObservers(viewLifecycleOwner)
        viewModel.cartData.observe(viewLifecycleOwner) { cartDataResource ->
            when (cartDataResource) {
                is DataResource.Success -> {
                    onCartLoaded(cartDataResource.data)
                }

                is DataResource.Error -> {
                    handleError(cartDataResource.error, true)
                }

                is DataResource.Loading -> {
                    showDefaultDialog()
                }
                else -> {}
            }
        }

        viewModel.resetCart()
        // From here on, adapter events arrive in onRemoveRequested, onItemClicked and
        // onQuantityChanged.
        cartAdapter!!.setCartChangedListener(this)
    }

    private fun resetCheckout() {
        checkoutInProgress = false

        viewModel.clearDeliveryAddress()
    }

    private fun observeCheckoutStateChanges() {
        // react to checkout state changes while the fragment is started
        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on each start, so states emitted while
            // stopped are only handled if the flow still holds them on resubscription.
            this@CartFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.checkoutStateFlow
                    .collect {checkoutState ->
                        when (checkoutState) {
                            // Cancel keeps the cart open and only clears the delivery address;
                            // interrupt does the same and also closes the dialog.
                            CheckoutState.CANCELED -> resetCheckout()
                            CheckoutState.INTERRUPTED -> {
                                resetCheckout()
                                dismiss()
                            }
                            // A finished checkout resets the session rather than clearing the
                            // address.
                            CheckoutState.FINISHED -> {
                                checkoutInProgress = false
                                viewModel.resetSession()
                                dismiss()
                            }

                            CheckoutState.FINISHED_NAVIGATE_TO_PRODUCTS -> {
                                checkoutInProgress = false
                                viewModel.resetSession()
                                // Navigation runs before dismiss, while the nav controller is
                                // still reachable from this fragment.
                                findNavController().navigate(NavMainGraphDirections.toHelp())
                                dismiss()
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    /**
     * the cart was loaded successfully, update the UI
     */
    private fun onCartLoaded(cart: CartDataObject) {
        clearDialogs()
        renderCart(cart)
    }

    /**
     * The secondary button doubles as the marker for "empty state already shown": it is set
     * VISIBLE at the end here and GONE when items are rendered.
     */
    private fun showEmptyState(animate: Boolean) {
        viewBinding.errorView.setAndShowMessage(EmbeddedErrorViewData.createServerError())

        // animate the bottom bar out only if the empty state isn't shown yet
        if (animate && viewBinding.secondaryButton.visibility != View.VISIBLE) {
            // Slides the bottom bar down by its own height while fading it; for a 180 px bar,
            // translationY goes to 180 over 300 ms, and GONE is applied only at the end so the bar
            // stays laid out during the slide.
            viewBinding.relativeLayout.animate()
                    .setDuration(300)
                    .translationY(viewBinding.relativeLayout.height.toFloat()).alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            viewBinding.relativeLayout.visibility = View.GONE
                        }
                    })
        } else {
            viewBinding.relativeLayout.visibility = View.GONE
        }
        viewBinding.secondaryButton.visibility = View.VISIBLE
    }

    private fun updateArticleCount() {
        // show the empty state and the current article count
        showEmptyState(false)
        // Read once rather than observed; any value that is not Success, including null, prints 0.
        val itemCountDataResource = viewModel.itemCount
        viewBinding.textView1.text = HtmlHelper.toSpanned(
            getString(
                R.string.w0,
                itemCountDataResource.value.let {
                    if (it is DataResource.Success) it.data else 0
                }
            )
        )
    }

    private fun renderCart(cart: CartDataObject) {
        viewBinding.errorView.visibility = View.GONE

        // With no items, the bottom bar animates out only if the empty state was not already
        // visible.
        if (cart.items.isEmpty()) {
            showEmptyState(true)

            viewBinding.recyclerView.visibility = View.GONE
        } else {
            viewBinding.recyclerView.visibility = View.VISIBLE
            viewBinding.secondaryButton.visibility = View.GONE
            viewBinding.relativeLayout.visibility = View.VISIBLE

            // render the cart contents
            cartAdapter!!.setDataList(cart.items)
            viewBinding.textView1.text = HtmlHelper.toSpanned(getString(R.string.w0, cart.articleCount))
            viewBinding.ribbonWidget.setRibbonBonusPointsValue(cart.totalPoints)
        }
    }

    override fun onRemoveRequested(position: Int) {
        // show a dialog until the item was removed and the updated cart was fetched
        showDefaultDialog()

        // removeItem returns its own LiveData tied to the view lifecycle; a successful result
        // carries the updated cart, which is rendered before the confirmation snackbar.
        viewModel.removeItem(position).observe(viewLifecycleOwner) { customResource ->
            if (customResource is DataResource.Success) {
                // the item was removed successfully
                onCartLoaded(customResource.data)
                val snackBar = Snackbar.make(viewBinding.recyclerView, getString(R.string.p0), Snackbar.LENGTH_LONG)
                snackBar.show()
            } else if (customResource is DataResource.Error) {
                handleError(customResource.error, true)
            } else if (customResource is DataResource.Loading) {
                showDefaultDialog()
            }
        }
    }

    /**
     * a product was selected in the cart list, navigate to its detail page
     */
    override fun onItemClicked(position: Int) {
        findNavController().navigateToProductDeepLink(position)
    }

    override fun onQuantityChanged(position: Int, quantity: Int) {
        // show a dialog until the API response is finished and we have the new cart data
        showDefaultDialog()

        // Observed with the fragment itself as owner rather than the view lifecycle; errors pass
        // false, so the error dialog's button never closes the cart.
        viewModel.updateItem(position, quantity).observe(this) { customResource ->
            if (customResource is DataResource.Success) {
                // the quantity was updated successfully
                onCartLoaded(customResource.data)
            } else if (customResource is DataResource.Error) {
                handleError(customResource.error, false)
            } else if (customResource is DataResource.Loading) {
                showDefaultDialog()
            }
        }
    }

    /**
     * A NoInternetError replaces all cart content with an embedded message; every other error
     * opens a DbDialog instead.
     */
    private fun handleError(error: BaseError, showRetryButton: Boolean) {
        clearDialogs()
        if (error is NoInternetError) {
            // hide the cart contents
            viewBinding.recyclerView.visibility = View.GONE
            viewBinding.secondaryButton.visibility = View.GONE
            viewBinding.relativeLayout.visibility = View.GONE
            viewBinding.errorView.setAndShowMessage(EmbeddedErrorViewData.createNoInternet())
        } else {
            showDialog {
                DbDialog(
                    requireContext(), DbDialogViewData.createFromError(R.string.p1, null,
                    { _: DialogInterface?, which: Int ->
                        if (which == 0 && showRetryButton) {
                            dismiss()
                        }
                    },
                    error))
            }
        }
    }

    override fun onClick(buttonView: View) {
        val id = buttonView.id
        // Ids are compared instead of view references; K2 closes the dialog, n0 starts the
        // checkout and o0 switches to the Products section before closing.
        if (id == R.id.K2) {
            dismiss()
        } else if (id == R.id.n0) {
            // start the checkout
            findNavController().navigate(CartFragmentDirections.actionToCheckout())
            // Set after navigating so the next onStart, on return from checkout, keeps the current
            // list instead of reloading it.
            checkoutInProgress = true
        } else if (id == R.id.o0) {
            getNavigationManager()!!.navigateTo(NavigationOption.Products)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the view model outlives this view, the checkout state is reset so a leftover
        // value is not acted on by the next view's collector.
        viewModel.resetCheckoutState()
    }

    companion object
}
