/*
 * Shows one reward product, loaded by the id in the navigation arguments, and lets the user add it
 * to the cart or open its external article. onViewCreated wires the content presenter, buttons,
 * toolbar menu and observers. onShown, run from onResume while visible, starts loadProductDetails
 * and the bonus-point refresh. Each Success from productsViewModel.details runs updateProduct,
 * which stores the product in the product field that the image adapter, tracking and click
 * handlers read later. Cart count changes reload the details and update the toolbar badge, and
 * onPause runs onHidden to drop the bonus-points observer that onShown adds again.
 */
package com.welletix.bahnbonus.ui.product

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductPreviewDataObject
import com.welletix.bahnbonus.databinding.FragmentProductDetailsBinding
import com.welletix.bahnbonus.kotlinExtensions.observe
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardRewardPointsBenefitStatusViewModel
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.utils.NumberHelper
import com.welletix.bahnbonus.utils.UriOpener
import com.welletix.bahnbonus.utils.navigateToProduct
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the click listener for the fitting-products carousel, so a tapped preview opens
 * that product's details through onItemClick.
 */
class ProductDetailsFragment : BaseFragment<FragmentProductDetailsBinding>(), ProductCarouselPagerAdapter.OnCarouselItemClickListener {

    /**
     * Stays null until the first successful details load; every reader treats null as "nothing
     * loaded" and falls back to defaults or does nothing.
     */
    private var product: ProductDataObject? = null
    private val headerViewModel: HeaderViewModel by activityViewModel()
    private val cartViewModel: CartViewModel by activityViewModel()
    private val statusViewModel: DashboardRewardPointsBenefitStatusViewModel by activityViewModel()
    private val productsViewModel: ProductsViewModel by viewModel()
    private val args: ProductDetailsFragmentArgs by navArgs()

    /**
     * Created on first access, which needs an attached context; it is first touched either in
     * onCreateMenu or in updateCartBadge.
     */
    private val appBarCartBadge: BadgeDrawable by lazy {
        BadgeDrawable.create(requireContext())
    }

    /**
     * Switches the screen between content, progress, error and empty states; its views are set in
     * onViewCreated, before any observer here can call it.
     */
    private val contentPresenter = ContentPresenter()

    // The dialog's first button leads to the start page
    private val dialogClickListener = DialogInterface.OnClickListener { _, which ->
        when (which) {
            // Only the value 0 navigates; any other button value closes the dialog without further
            // action.
            0 -> findNavController().navigate(
                    NavMainGraphDirections.toStartPage()
            )
        }
    }

    /**
     * The dialog is built inside the lambda passed to showDialog rather than here.
     */
    private fun showAddToCartSuccessDialog() = showDialog {
        createAddToCartSuccessDialog()
    }

    /**
     * A cancelable two-button dialog whose clicks all go to dialogClickListener.
     */
    private fun createAddToCartSuccessDialog(): Dialog =
            DbDialog(
                    requireContext(),
                    DbDialogViewData(titleSupplier = ContextResourceSupplier.ContextStringResourceSupplier(R.string.F2),
                            messageSupplier = ContextResourceSupplier.ContextStringResourceSupplier(R.string.Y),
                            onClickListener = dialogClickListener,
                            positiveButtonTextRes = R.string.o0,
                            negativeButtonTextRes = R.string.x0,
                            isCancelable = true)
            )

    private fun showErrorDialog(error: BaseError) = showDialog {
        createErrorDialog(error)
    }

    /**
     * The message resource is combined with the given error by DbDialogViewData.createFromError.
     */
    private fun createErrorDialog(error: BaseError) = DbDialog(
            context = requireContext(),
            dialogModelViewData = DbDialogViewData.createFromError(
                    messageRes = R.string.p1, error = error
            )
    )

    /**
     * Does nothing until a product is loaded. The action is tracked even when articleUrl is null,
     * but a URI is opened only when it is non-null.
     */
    private fun openArticle() {
        product?.let { product ->
            val title = getString(R.string.Z3, product.title)
            trackProductAction(title, includeCategory = true)

            product.articleUrl?.let { url ->
                UriOpener.openUri(requireContext(), url)
            }
        }
    }

    /**
     * The location is the current state name, so it includes the product title once one is loaded.
     */
    private fun trackProductAction(title: String, includeCategory: Boolean) {
        val trackingData = getTrackingBuilder(title)
                .add(TrackingKey.UserActionsLocations, getTrackingStateName())

        // The category is added only when asked for and when it is non-null and non-empty; an
        // empty category title is skipped rather than sent as "".
        if (includeCategory) {
            args.productCategoryTitle?.let { productCategoryTitle ->
                if (productCategoryTitle.isNotEmpty()) {
                    trackingData.add(TrackingKey.ProductCategory, productCategoryTitle)
                }
            }
        }

        trackAction(trackingData)
    }

    /**
     * Uses the same non-null, non-empty rule for the category as trackProductAction.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder()
            .add(TrackingKey.AppSections, getString(R.string.z4))
            .apply {
                args.productCategoryTitle?.let {
                    if (it.isNotEmpty()) {
                        add(TrackingKey.ProductCategory, it)
                    }
                }
            }

    /**
     * Returning false skips state tracking on creation; updateProduct calls trackState after
     * setting product, so the state name can include the title.
     */
    override fun canTrackStateOnCreate(): Boolean = false

    /**
     * Before any product is loaded, the title argument passed to the format string is null.
     */
    override fun getTrackingStateName(): String =
            getString(R.string.l5, product?.title)


    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, ) =
        FragmentProductDetailsBinding.inflate(inflater, container, false)

    /**
     * An absent text is passed on as an empty string, and the banderole is hidden whenever the
     * text is null or empty.
     */
    private fun bindBanderole(binding: FragmentProductDetailsBinding, product: ProductDataObject) {
        binding.banderole.apply {
            val text = product.banderoleText
            setBanderoleTextSize(14f)
            setBanderoleText(text ?: "")
            setBanderoleHook(false)
            isVisible = !text.isNullOrEmpty()
        }
    }

    private fun updateBonusPointsHeader(resource: DataResource<*>) =
            headerViewModel.setHeaderText(
                    if (resource is DataResource.Success) {
                        // Success data is cast to Number and truncated with toInt, then formatted
                        // and followed by a space and the unit string; any other data type would
                        // make the cast throw.
                        NumberHelper.formatInteger((resource.data as Number).toInt()) + " " + getString(R.string.u)
                    } else {
                        // Every non-Success state, loading included, shows this fallback text.
                        getString(R.string.X2)
                    })

    /**
     * With a null product every flag is false: the primary button is visible but disabled, the
     * secondary button is hidden, and the unavailable footer is shown.
     */
    private fun updateButtons(binding: FragmentProductDetailsBinding, product: ProductDataObject?) {
        val isExternalProduct = product?.isExternal ?: false
        val isAvailable = product?.isAvailable ?: false
        val isAddToCartEnabled = product?.canAddToCart ?: false
        val hasEnoughPoints = product?.enoughPoints ?: false

        updatePrimaryButton(binding, isExternalProduct, isAddToCartEnabled)
        updateSecondaryButton(binding, isExternalProduct, hasEnoughPoints)
        updateAvailability(binding, isAvailable)
    }

    /**
     * The field is set first because trackState, ImagesAdapter and the click handlers all read it.
     * Scrolling to the top comes last, after the content has been replaced.
     */
    private fun updateProduct(product: ProductDataObject) = with(viewBinding) {
        this@ProductDetailsFragment.product = product

        trackState()

        pointsText.text = product.title
        conditionsText.text = NumberHelper.formatInteger(product.price)
        webView.setContent(product.description)
        ribbon.setRibbonBonusPointsValue(product.price)

        setupImageCarousel(this, product)
        updateStrokedPrice(this, product)
        bindBanderole(this, product)

        updateButtons(this, product)

        // The fitting-products pager is rebuilt only when the list is non-null; otherwise any
        // earlier adapter stays in place.
        product.fittingProducts?.let { setupFittingProducts(this, it) }


        scrollView.fullScroll(View.FOCUS_UP)
    }


    /**
     * Creates the images adapter only once and reuses it on later updates. It then resets the
     * pager to the first page and shows the indicator only for more than one image, for example 3
     * images shows it and 1 image hides it.
     */
    private fun setupImageCarousel(binding: FragmentProductDetailsBinding, product: ProductDataObject?) = with(binding.viewPager2) {
        val adapter = if (this.adapter as? ImagesAdapter == null) {
            val imagesAdapter = ImagesAdapter(childFragmentManager, this@ProductDetailsFragment)
            this.adapter = imagesAdapter
            imagesAdapter
        } else {
            this.adapter as ImagesAdapter
        }

        if (adapter.itemCount >= 0) {
            setCurrentItem(0)
            binding.pagerIndicator.run {
                setViewPager(viewBinding.viewPager2)
                isVisible = product?.let {
                    it.images.count() > 1
                } ?: false
            }
        }
    }

    /**
     * The primary add-to-cart button appears only for internal products, and its enabled state
     * comes from canAddToCart.
     */
    private fun updatePrimaryButton(binding: FragmentProductDetailsBinding, isExternalProduct: Boolean, isAddToCartEnabled: Boolean) =
            binding.primaryButton.apply {
                isVisible = !isExternalProduct
                isEnabled = isAddToCartEnabled
            }

    /**
     * The secondary article button appears only for external products, and it is enabled only when
     * the user has enough points.
     */
    private fun updateSecondaryButton(binding: FragmentProductDetailsBinding, isExternalProduct: Boolean, hasEnoughPoints: Boolean) = binding.secondaryButton.apply {
        isVisible = isExternalProduct
        isEnabled = hasEnoughPoints
    }

    /**
     * Builds a new adapter from a mutable copy of the list on every call. Turning off
     * clipToPadding lets neighbouring pages draw inside the pager's padding.
     */
    private fun setupFittingProducts(binding: FragmentProductDetailsBinding, products: List<ProductPreviewDataObject>) {
        binding.viewPager.run {
            val itemPadding = resources.getDimensionPixelSize(R.dimen.o)
            pageMargin = itemPadding
            adapter = ProductCarouselPagerAdapter(requireContext(), products.toMutableList()).also {
                it.setOnCarouselItemClickListener(this@ProductDetailsFragment)
            }
            clipToPadding = false
        }
    }

    /**
     * For a valid stroked price the ribbon is recoloured, the old price is formatted, and
     * strike-through is added with OR so that repeated calls keep the other paint flags. With no
     * valid stroked price the view is only hidden.
     */
    private fun updateStrokedPrice(binding: FragmentProductDetailsBinding, product: ProductDataObject?) {
        val hasValidStrokedPrice = product?.hasValidStrokedPrice() ?: false
        binding.priceText.apply {
            if (hasValidStrokedPrice) {
                binding.ribbon.setRibbonColor(com.welletix.dbux.R.color.j)
                product?.strokedPrice?.let {
                    binding.priceText.text = NumberHelper.formatPoints(it)
                }
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            isVisible = hasValidStrokedPrice
        }
    }

    /**
     * The footer is the inverse of availability: it is shown only for an unavailable product.
     */
    private fun updateAvailability(binding: FragmentProductDetailsBinding, isAvailable: Boolean) =
            binding.footerText.run {
                isVisible = !isAvailable
            }

    /**
     * The provider is tied to viewLifecycleOwner at RESUMED, so the menu exists only while this
     * view is resumed. onCreateMenu attaches the cart badge to the toolbar item R.id.v.
     */
    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity() as MenuHost
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.b, menu)

                appBarCartBadge.horizontalOffset = 0
                appBarCartBadge.verticalOffset = 0
                BadgeUtils.attachBadgeDrawable(appBarCartBadge, requireActivity().findViewById<Toolbar>(R.id.B2), R.id.v)
            }

            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.v).setVisible(true)
            }

            // Selecting the cart item records a tracking action and then navigates to the start
            // page; any other item is left to other handlers by returning false.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.v -> {
                        val title = getString(R.string.z3)
                        trackAction(getTrackingBuilder(title).add(TrackingKey.UserActionsLocations, getString(R.string.z4)))
                        findNavController().navigate(NavMainGraphDirections.toStartPage())
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The tap is tracked before the product is checked. One unit is added at the product's price.
     * The observer is removed on the first Success or Error, so each tap gives one dialog; loading
     * states are ignored.
     */
    private fun addProductToCart() {
        val title = getString(R.string.v3)
        trackProductAction(title, includeCategory = false)

        product?.let {
            val cartData = cartViewModel.addItem(it.productId, 1, it.price)
            cartData.observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is DataResource.Success -> {
                        showAddToCartSuccessDialog()
                        cartData.removeObservers(viewLifecycleOwner)

                    }

                    is DataResource.Error -> {
                        showErrorDialog(resource.error)
                        cartData.removeObservers(viewLifecycleOwner)
                    }

                    else -> {}
                }
            }

        }

    }

    /**
     * Reads the fragment's product field each time it is called rather than keeping a copy. The
     * count is at least 1: with 0 images there is one page with a null URL, and with 3 images
     * there are 3 pages.
     */
    private inner class ImagesAdapter(fm: FragmentManager, lco: LifecycleOwner) : FragmentStateAdapter(fm, lco.lifecycle) {

        override fun getItemCount(): Int = Math.max(product?.images?.size ?: 0, 1)

        override fun createFragment(position: Int): Fragment {
            val imageUrl = product?.images?.getOrNull(position)
            return ProductHeaderImageFragment().apply {
                arguments = bundleOf("ProductDetailImageUrl" to imageUrl)
            }
        }
    }

    /**
     * The badge is shown only on Success with a count above zero. A count of 0, an error or a
     * loading state hides it.
     */
    private fun updateCartBadge(it: DataResource<Int>) {
        if (it is DataResource.Success) {
            if (it.data > 0) {
                appBarCartBadge.setVisible(true)
                appBarCartBadge.number = it.data
                return
            }
        }

        appBarCartBadge.setVisible(false)
    }

    /**
     * Compares ids as strings. It returns an empty string when nothing matches, and onItemClick
     * then skips tracking.
     */
    private fun findFittingProductTitle(productId: String): String {
        return product?.fittingProducts?.firstOrNull {
            productId == it.productId.toString()
        }?.title ?: ""
    }

    /**
     * Pairs with onShown, which adds this observer again each time the fragment is shown.
     */
    override fun onHidden() {
        super.onHidden()
        statusViewModel.bonusPointsLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onShown() {
        super.onShown()

        // With no product yet the empty state is shown. With a product already loaded, only
        // add-to-cart is disabled until the reload's updateButtons sets it again.
        if (product == null) {
            contentPresenter.showEmpty()
        } else {
            viewBinding.primaryButton.isEnabled = false
        }

        // Details and bonus points are requested again on every show, not only the first time.
        productsViewModel.loadProductDetails(args.productId)

        statusViewModel.bonusPointsLiveData.observe(viewLifecycleOwner) {
            updateBonusPointsHeader(it)
        }
        statusViewModel.refreshAll()
    }

    /**
     * Navigation happens even when no title was found and so nothing was tracked.
     */
    override fun onItemClick(productId: String) {
        val title = findFittingProductTitle(productId)
        if (title.isNotEmpty()) {
            trackProductAction(getString(R.string.a4, title), includeCategory = false)
        }

        findNavController().navigateToProduct(productId)
    }

    override fun onPause() {
        super.onPause()
        // Reports whether getPriority() is 0 as this page's expanded state.
        headerViewModel.setPageExpanded(ProductDetailsFragment::class.java.name, getPriority() == 0)

        // Runs onHidden only when visible, matching the check onResume makes before onShown.
        if (isVisible) {
            onHidden()
        }
    }

    override fun onResume() {
        super.onResume()

        if (isVisible) {
            onShown()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page config is posted with false for this fragment's qualified class name.
        headerViewModel.postPageConfig(ProductDetailsFragment::class.qualifiedName, false)
        with(viewBinding) {
            contentPresenter.setViews(
                    listOf(
                            contentLayout,
                            infoLayout
                    ),
                    progressBar,
                    errorView
            )
            primaryButton.setOnClickListener {
                addProductToCart()
            }
            secondaryButton.setOnClickListener {
                openArticle()
            }
            // Registers statusViewModel as an observer of the lifecycle.
            lifecycle.addObserver(statusViewModel)
            setupMenu()
        }
        // A successful count reloads details only once the empty state has been left, so the first
        // load, still pending, is not requested twice. Every emission updates the badge.
        cartViewModel.itemCount.observe(viewLifecycleOwner) {
            if (it is DataResource.Success && !contentPresenter.isEmptyShown) {
                productsViewModel.loadProductDetails(args.productId)
            }

            updateCartBadge(it)
        }

        observe(productsViewModel.details) {
            // Success fills the views and then shows content. An error is shown only from the
            // empty or error state, so a failed reload keeps content already on screen. Any other
            // state turns a shown error back into the empty state.
            when (it) {
                is DataResource.Success -> {
                    updateProduct(it.data).let {
                        contentPresenter.showContent()
                    }
                }

                is DataResource.Error ->
                    if (contentPresenter.isEmptyShown || contentPresenter.isErrorShown) {
                        contentPresenter.showError(it.error)
                    }

                else -> if (contentPresenter.isErrorShown) {
                    contentPresenter.showEmpty()
                }
            }
        }
    }
}
