/*
 * Shows product categories as a tabbed pager, with a cart badge in the activity toolbar and a
 * count on the activity's filter button. Category data arrives as DataResource states from
 * ProductCategoryViewModel. Each state switches ContentPresenter between the content views, the
 * progress bar and the error view. A successful load stores the list in categories and refreshes
 * the filter count, then builds the pager and only after that the tabs. The categories field is
 * shared by the tab titles, tracking, the filter count and filter navigation, and onDestroyView
 * clears it. The cart item count drives the badge, and a "FILTER_RESULT" fragment result sets the
 * filter button index.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.rewardsService.category.ProductCategoryDataObject
import com.welletix.bahnbonus.databinding.FragmentProductBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.navigation.FilterButtonViewModel
import com.welletix.bahnbonus.ui.navigation.UiStateResettableOnNavigation
import com.welletix.bahnbonus.ui.widget.pager.BaseCategoryPager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductsFragment : BaseFragment<FragmentProductBinding>(),
    UiStateResettableOnNavigation {

    private val headerViewModel: HeaderViewModel by activityViewModel()

    private val cartViewModel: CartViewModel by viewModel()

    /**
     * The badge is lazy because requireContext needs an attached fragment, and the one instance is
     * reused each time the menu is created.
     */
    private val appBarCartBadge: BadgeDrawable by lazy {
        BadgeDrawable.create(requireContext())
    }

    private val filterButtonViewModel by activityViewModel<FilterButtonViewModel>()

    /**
     * Assigned in onViewCreated before observeCategories runs, so setupPager can use it, and it is
     * rebuilt for each new view because it is bound to the view lifecycle.
     */
    private lateinit var pagerAdapter: BaseCategoryPager.BaseCategoryPagerAdapter

    private val productsViewModel: ProductsViewModel by viewModel()
    private val productCategoryViewModel: ProductCategoryViewModel by viewModel()
    private val contentPresenter = ContentPresenter()

    /**
     * Stays empty until a load succeeds, so every reader must allow for an empty list.
     */
    private var categories: List<ProductCategoryDataObject> = emptyList()

    override fun canTrackStateOnCreate(): Boolean = false

    override fun fillStateTrackingData(): TrackingModel.Builder = super.getStateTrackingBuilder()
        .add(TrackingKey.AppSections, getString(R.string.z4))
        .add(TrackingKey.ProductCategory, getTrackingStateName())

    /**
     * Indexes without a bounds check, so it throws when categories is empty or no tab is selected
     * (TabLayout then returns -1).
     */
    override fun getTrackingStateName() =
        categories[viewBinding.categoryTabs.selectedTabPosition].title

    override fun onShown() {
        super.onShown()
        headerViewModel.setHeaderText(resources.getString(R.string.X2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header text is set both when the view is created and again on every onShown.
        headerViewModel.setHeaderText(resources.getString(R.string.X2))
        setupMenu()
        setupContentPresenter()
        pagerAdapter = BaseCategoryPager.BaseCategoryPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )
        observeCategories()

        // If the bundle has no "FILTER_COUNT", getInt returns 0.
        setFragmentResultListener("FILTER_RESULT") { _, bundle ->
            val selectedFilterItemCount = bundle.getInt("FILTER_COUNT")
            filterButtonViewModel.selectIndex(selectedFilterItemCount)
        }

        // The view model observes the fragment's lifecycle, but itemCount is observed with the
        // view lifecycle, so badge updates stop once the view is destroyed.
        lifecycle.addObserver(cartViewModel)
        cartViewModel.itemCount.observe(viewLifecycleOwner, Observer(::updateBadge))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a recreated view starts empty until categories load again.
        categories = emptyList()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductBinding.inflate(inflater, container, false)


    private fun setupMenu() {
        // Because the provider is bound to viewLifecycleOwner at RESUMED, it is added on resume
        // and removed when the view drops below that state.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.b, menu)
                // The description uses the badge number at the moment the menu is created, and
                // updateBadge changes only the badge itself.
                menu.findItem(R.id.v)?.contentDescription =
                    resources.getString(R.string.v0, appBarCartBadge.number)
                appBarCartBadge.horizontalOffset = 0
                appBarCartBadge.verticalOffset = 0

                // The badge is anchored to the cart menu item inside the activity's toolbar.
                BadgeUtils.attachBadgeDrawable(
                    appBarCartBadge,
                    requireActivity().findViewById<Toolbar>(R.id.B2),
                    R.id.v
                )
            }

            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.v).isVisible = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Tracks the action with this section as its location, then navigates to the
                    // start page, and returns true to consume the click.
                    R.id.v -> {
                        val action = getString(R.string.z3)
                        trackAction(getTrackingBuilder(action)
                            .add(
                                TrackingKey.UserActionsLocations,
                                getString(R.string.z4)
                            ))
                        findNavController().navigate(NavMainGraphDirections.toStartPage())
                        return true
                    }
                    else -> return false
                }
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The progress bar is passed as the empty view, so showEmpty is what displays loading.
     */
    private fun setupContentPresenter() =
        contentPresenter.setViews(
            contentViews = listOf(viewBinding.categoryTabs, viewBinding.categoryPager),
            emptyView = viewBinding.progressBar,
            errorView = viewBinding.errorView
        )

    /**
     * Selecting a tab re-runs tracking and refreshes the filter count, and the mediator titles
     * each tab from categories by position.
     */
    private fun setupTabs() {
        viewBinding.categoryTabs.apply {
            setTabSelectedListener {
                trackState()
                updateSelectedFilterCount()
            }

            TabLayoutMediator(viewBinding.categoryTabs, viewBinding.categoryPager.viewPager) { tab, position ->
                tab.text = categories[position].title
            }.attach()

            setCategories(categories)
        }
    }

    private fun setupPager() {
        // The order matters because the adapter must be set on the pager before setupTabs, since
        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter.
        pagerAdapter.setCategories(categories)
        viewBinding.categoryPager.apply {
            setAdapter(pagerAdapter)
        }
        setupTabs()
    }

    private fun observeCategories() =
        productCategoryViewModel.productCategories.observe(
            viewLifecycleOwner,
            Observer { resource ->
                when (resource) {
                    is DataResource.Success -> {
                        onCategoriesLoaded(resource.data)
                        viewBinding.contentLayout.background = null
                        contentPresenter.showContent()
                    }
                    is DataResource.Error -> {
                        // Only the error state sets this background, and both success and loading
                        // clear it.
                        viewBinding.contentLayout.setBackgroundResource(R.drawable.m)
                        contentPresenter.showError(resource.error)
                    }
                    DataResource.Loading -> {
                        viewBinding.contentLayout.background = null
                        contentPresenter.showEmpty()
                    }
                    // Empty leaves whatever view is currently shown unchanged.
                    DataResource.Empty -> {}
                }
            }
        )

    /**
     * Success(3) gives a visible badge showing 3, while Success(0), a negative value, Loading or
     * Error all hide it and set 0.
     */
    private fun updateBadge(resource: DataResource<Int>) {
        val count =
            if (resource is DataResource.Success && resource.data > 0) resource.data else 0
        appBarCartBadge.setVisible(count != 0)
        // The number is kept in step with the count, including 0 while the badge is hidden.
        appBarCartBadge.number = count
    }

    /**
     * Looks up the selected category's filter list by id and passes its active-filter count to the
     * filter button, and it does nothing when no tab is selected or no category matches.
     */
    private fun updateSelectedFilterCount() =
        categories.getOrNull(viewBinding.categoryTabs.selectedTabPosition)?.let {
            productsViewModel.getFilterListForCategory(it.id).getActiveFilters().size.let {
                 filterButtonViewModel.selectIndex(it)
            }
        }

    private fun onCategoriesLoaded(list: List<ProductCategoryDataObject>) {
        categories = list

        if (list.isEmpty()) {
            // With no categories there is no selected category to count, so -1 is passed instead
            // of a count.
            filterButtonViewModel.selectIndex(-1)
        } else {
            updateSelectedFilterCount()
        }

        // The activity's filter view gets a new click listener on every successful load, and the
        // new one replaces the previous listener.
        requireActivity().findViewById<View>(R.id.L1).setOnClickListener {
            onFilterClick(it)
        }
        setupPager()
    }

    private fun onFilterClick(view: View) {
        // Navigation to the filter screen is skipped when no category is selected.
        val category = categories.getOrNull(viewBinding.categoryTabs.selectedTabPosition) ?: return
        findNavController().navigate(
            ProductsFragmentDirections.actionOpenProductFilter(
                category.id,
                category.title
            )
        )
    }

    // Tracks only while a category exists for the selected tab.
    override fun trackState(trackedView: TrackedView) {
        categories.getOrNull(viewBinding.categoryTabs.selectedTabPosition)?.let {
            super.trackState(trackedView)
        }
    }
}
