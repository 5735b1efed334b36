/*
 * Shows the checkout summary of the cart held in an activity-scoped CartViewModel and places the
 * order. onViewCreated resets the cart and observes cartData. A non-empty cart fills the link
 * texts, delivery address and item list, while an empty one switches to the offline error layout;
 * errors and loading go to the ContentPresenter. Confirming needs the checkbox, then observes
 * checkout() and either navigates to order confirmation or shows an error dialog with the order
 * id. CheckoutSpan and CheckoutSpannable attach clickable, non-underlined ranges to string
 * resources.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.DeliveryAddressDataObject
import com.welletix.bahnbonus.databinding.FragmentCheckoutOverviewBinding
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.cart.CartFragment
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData
import com.welletix.bahnbonus.utils.HtmlHelper
import com.welletix.bahnbonus.utils.LocaleHelper
import com.welletix.bahnbonus.utils.UriOpener
import com.google.android.material.divider.MaterialDividerItemDecoration
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.welletix.dbux.R as DbuxR

/**
 * Implements OnDismissListener so that closing a dialog re-reads the delivery address from the
 * view model.
 */
class CheckoutOverviewFragment : BaseFragment<FragmentCheckoutOverviewBinding>(),
    DialogInterface.OnDismissListener {

    /**
     * Switches between firstRow, the progress bar and firstErrorView, but only after setViews is
     * called in onViewCreated.
     */
    private val presenter = ContentPresenter()
    /**
     * Activity-scoped, so the cart, delivery address and checkout state are shared with the other
     * fragments of the same activity.
     */
    private val cartViewModel by activityViewModel<CartViewModel>()

    /**
     * Called with cart.isEmpty. For example, true hides secondLayout and shows firstLayout with
     * the offline message, and false does the reverse.
     */
    private fun setErrorVisible(isVisible: Boolean) {
        if (isVisible) {
            viewBinding.secondLayout.visibility = View.GONE
            viewBinding.firstLayout.visibility = View.VISIBLE
            viewBinding.secondErrorView.setAndShowMessage(EmbeddedErrorViewData.createOffline())
        } else {
            viewBinding.secondLayout.visibility = View.VISIBLE
            viewBinding.firstLayout.visibility = View.GONE
        }
    }

    /**
     * The offsets index into the text of R.string.m0. If a translation is shorter than 104
     * characters, setSpan throws IndexOutOfBoundsException.
     */
    private fun setupShipmentText() {
        // character ranges of the imprint and privacy links within the text
        val span = CheckoutSpannable(
            getString(R.string.m0),
            CheckoutSpan(71, 80) { openHtmlPage(HtmlContentType.IMPRINT) },
            CheckoutSpan(85, 104) { openHtmlPage(HtmlContentType.PRIVACY) }
        )
        applyLinkText(span, viewBinding.summaryText10)
    }

    /**
     * Builds a new adapter and layout manager on every call, so each Success emission replaces the
     * list.
     */
    private fun showCartItems(cart: CartDataObject) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = CheckoutProductsAdapter(layoutManager, CheckoutProductsAdapter.CheckoutItemType.CHECKOUT)

        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = layoutManager
        // The divider decoration is added to the RecyclerView only once.
        if (viewBinding.recyclerView.itemDecorationCount == 0) {
            viewBinding.recyclerView.addItemDecoration(
                MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL).apply { isLastItemDecorated = false }
            )
        }
        viewBinding.ribbon.setRibbonBonusPointsValue(0)
        viewBinding.summaryText9.text = HtmlHelper.toSpanned(getString(R.string.w0, 0))

        // The ribbon and article count are first reset to 0 above and then overwritten with the
        // cart values here.
        adapter.setDataList(cart.items)
        viewBinding.ribbon.setRibbonBonusPointsValue(cart.totalPoints)
        viewBinding.summaryText9.text = HtmlHelper.toSpanned(getString(R.string.w0, cart.articleCount))
    }

    /**
     * LinkMovementMethod is what routes taps to the ClickableSpans. highlightColor tints a link
     * while it is pressed.
     */
    private fun applyLinkText(span: SpannableString, textView: TextView) {
        textView.apply {
            text = span
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(requireActivity(), DbuxR.color.color9)
        }
    }

    /**
     * Falls back to an empty string unless cartData currently holds Success. It is used only in
     * the checkout error dialog.
     */
    private val orderId: String
        get() = cartViewModel.cartData.value.let {
            if (it is DataResource.Success) {
                it.data.orderId
            } else ""
        }

    private fun showCart(cart: CartDataObject) {
        bindDeliveryAddress()
        showCartItems(cart)
    }

    /**
     * Only publishes CANCELED to the shared state; this fragment does not navigate itself.
     */
    private fun cancelCheckout() {
        cartViewModel.setCheckoutState(CartFragment.CheckoutState.CANCELED)
    }

    private fun navigateToOverview() {
        NavHostFragment.findNavController(this).navigate(CheckoutOverviewFragmentDirections.toPaymentAction())
    }

    /**
     * Without the checked checkbox, no order request is sent and an info dialog appears instead.
     * Tracking is recorded after the request starts.
     */
    private fun onConfirmClicked() {
        if (viewBinding.checkBox.isChecked) {
            observePlaceOrder()
            trackAction(
                getTrackingBuilder(getString(R.string.d4)).add(
                    TrackingKey.UserActionsLocations,
                    getTrackingStateName()
                )
            )
        } else {
            showDialog {
                DbDialog(
                    requireContext(),
                    DbDialogViewData.createTwoMessageDialog(
                        0,
                        R.string.i0,
                        null
                    )
                )
            }
        }
    }

    /**
     * The destination receives the content type as a Serializable under "HTML_CONTENT_TYPE_KEY".
     */
    private fun openHtmlPage(htmlType: HtmlContentType) {
        findNavController().navigate(
            R.id.d4,
            Bundle().apply { putSerializable("HTML_CONTENT_TYPE_KEY", htmlType) }
        )
    }

    /**
     * The default dialog stays open through Loading, because that branch does nothing. Each call
     * observes a fresh LiveData from checkout(), bound to the view lifecycle. On success it
     * navigates before clearing dialogs. On error it clears first, then shows an error dialog
     * quoting the order id.
     */
    private fun observePlaceOrder() {
        showDefaultDialog()

        cartViewModel.checkout().observe(viewLifecycleOwner) { res ->
            when (res) {
                is DataResource.Success -> {
                    NavHostFragment.findNavController(this).navigate(CheckoutOverviewFragmentDirections.toOrderConfirmationAction())
                    clearDialogs()
                }
                is DataResource.Error -> {
                    clearDialogs()
                    showDialog {
                        DbDialog(requireContext(), DbDialogViewData.createFromError(R.string.h1, ContextResourceSupplier.StaticStringSupplier("ORDER-ID: $orderId"), null, res.error))
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * If the address is not a Success, the cast gives null and every field keeps its previous
     * text.
     */
    private fun bindDeliveryAddress() {
        (cartViewModel.deliveryAddress.value as? DataResource.Success<DeliveryAddressDataObject>)
            ?.data
            ?.let {
                viewBinding.summaryText4.text = it.buildCheckoutName()
                viewBinding.summaryText6.text = it.street
                viewBinding.summaryText2.text = getString(R.string.s, it.zipcode, it.city)
                viewBinding.summaryText5.text = LocaleHelper.getCountryName(it.countryCode.code3)
                viewBinding.summaryText7.apply {
                    // The supplement line is hidden when it is null or empty, so no blank row
                    // remains.
                    visibility = if (it.supplement.isNullOrEmpty()) View.GONE else View.VISIBLE
                    text = it.supplement
                }
                viewBinding.summaryText8.text = it.email
            }
    }

    /**
     * Characters 15 to 26 of R.string.h0 open BuildConfig.termsUrl outside the app.
     */
    private fun setupAgreementText() {

        // character range of the terms link within the text
        val span = CheckoutSpannable(
            getString(R.string.h0),
            CheckoutSpan(15, 26) { UriOpener.openUri(requireActivity(), BuildConfig.termsUrl) })
        applyLinkText(
            span,
            viewBinding.summaryText1
        )
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.r4))
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.R4)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCheckoutOverviewBinding {
        return FragmentCheckoutOverviewBinding.inflate(inflater, container, false)
    }

    /**
     * A dialog may have changed the address, so the address fields are rebound from the view
     * model's current value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        bindDeliveryAddress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must come before observing cartData, because the observer calls the presenter.
        presenter.setViews(arrayListOf(viewBinding.firstRow), viewBinding.progressBar, viewBinding.firstErrorView)

        // Disabling nested scrolling makes the list scroll together with its scrolling parent.
        viewBinding.recyclerView.isNestedScrollingEnabled = false
        viewBinding.secondaryButton.setOnClickListener { onConfirmClicked() }
        // summaryText3 leads to the payment step, despite the method's name.
        viewBinding.summaryText3.setOnClickListener { navigateToOverview() }
        viewBinding.primaryButton.setOnClickListener { cancelCheckout() }

        cartViewModel.resetCart()
        cartViewModel.cartData.observe(viewLifecycleOwner) { cartData ->
            when (cartData) {
                is DataResource.Success -> {
                    presenter.showContent()
                    // The link texts and cart are rebuilt on every non-empty Success, not just the
                    // first.
                    cartData.data.isEmpty.let {
                        setErrorVisible(it)
                        if (!it) {
                            setupAgreementText()
                            setupShipmentText()
                            showCart(cartData.data)
                        }
                    }
                }
                is DataResource.Error -> {
                    // Error and Loading both keep the content layout and let the presenter show
                    // the error or the empty state.
                    setErrorVisible(false)
                    presenter.showErrorData(EmbeddedErrorViewData.createAlternate(cartData.error))
                }
                is DataResource.Loading -> {
                    setErrorVisible(false)
                    presenter.showEmpty()
                }
                else -> { }
            }
        }
    }

    /**
     * Each span carries its own start and end, which CheckoutSpannable uses. The fun interface
     * lets callers pass a lambda.
     */
    class CheckoutSpan(val start: Int, val end: Int, private val listener: OnSpanClickedListener) : ClickableSpan() {
        fun interface OnSpanClickedListener {
            fun onSpanClicked()
        }

        override fun onClick(widget: View) {
            listener.onSpanClicked()
        }

        /**
         * Keeps the default link color from the superclass and only removes the underline.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = false
        }
    }

    /**
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges out of the link. An out-of-range
     * span throws during construction.
     */
    class CheckoutSpannable(text: CharSequence?, vararg spans: CheckoutSpan) : SpannableString(text) {
        init {
            spans.forEach { setSpan(it, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }
}
