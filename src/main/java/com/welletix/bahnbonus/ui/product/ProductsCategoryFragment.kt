/*
 * Shows the products of one category in a two-column grid. newInstance stores the category id and
 * title. onViewCreated builds the list, gives the list, progress and error views to
 * ContentPresenter, asks ProductsViewModel to load by category id, and then observes the result to
 * switch to content or error. The activity-scoped HeaderViewModel gets this page's config on every
 * resume. It gets the expanded state whenever scrolling stops, based on getPriority.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.ExcludeTrackedView
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.dataObjects.categories.BaseCategory
import com.welletix.bahnbonus.databinding.FragmentProductCategoryBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.utils.navigateToProductDetails
import com.welletix.bahnbonus.utils.graphics.GridSpacingItemDecoration

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductsCategoryFragment : BaseFragment<FragmentProductCategoryBinding>(),
    TrackedView by ExcludeTrackedView() {

    companion object {
        @JvmStatic
        fun newInstance(category: BaseCategory) = ProductsCategoryFragment().apply {
            // Only the id and title are stored, and the lazy categoryId and categoryTitle
            // properties read them back by these same keys.
            arguments = bundleOf(
                "KeyCategoryId" to category.id,
                "KeyCategoryTitle" to category.title
            )
        }
    }

    /**
     * Assigned in initRecyclerView, which onViewCreated runs before observeProducts, so the
     * observer never touches it uninitialised.
     */
    private lateinit var categoryAdapter: ProductCategoryListAdapter
    /**
     * Scoped to the activity, so this page and the header share one instance.
     */
    private val headerViewModel: HeaderViewModel by activityViewModel()
    private val productsViewModel: ProductsViewModel by viewModel()
    private val contentPresenter = ContentPresenter()
    /**
     * If the fragment was created without these arguments, the empty string is what
     * loadProductsWithFilter receives.
     */
    private val categoryId: String by lazy { arguments?.getString("KeyCategoryId") ?: "" }
    private val categoryTitle: String by lazy { arguments?.getString("KeyCategoryTitle") ?: "" }

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?) =
        FragmentProductCategoryBinding.inflate(inflater, group, false)

    override fun onResume() {
        super.onResume()
        // Posted on every resume, so the header shows this page again after returning from another
        // screen.
        headerViewModel.postPageConfig(
            ProductsCategoryFragment::class.simpleName,
            true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        contentPresenter.setViews(
            listOf(viewBinding.recyclerView),
            viewBinding.progressBar,
            viewBinding.errorView
        )
        // The load is started before the observer attaches, and the observer still receives the
        // latest value once it is registered.
        productsViewModel.loadProductsWithFilter(categoryId)
        observeProducts()
    }

    private fun initRecyclerView() {
        // Despite its name, this is the RecyclerView itself, so context.getContext() below is the
        // view's Context.
        val context = viewBinding.recyclerView
        categoryAdapter = ProductCategoryListAdapter { product ->
            findNavController().navigateToProductDetails(product.productId, categoryTitle)
        }

        context.adapter = categoryAdapter
        // The span count of 2 must match the column count passed to GridSpacingItemDecoration.
        context.layoutManager = GridLayoutManager(context.getContext(), 2)
        context.addItemDecoration(
            GridSpacingItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen.product_grid_spacing),
                2,
                false
            )
        )
        context.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on idle keeps the header from being updated on every frame of a
                // scroll or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Header state follows whether the list rests at its top
                    headerViewModel.setPageExpanded(
                        ProductsCategoryFragment::class.simpleName,
                        getPriority() == 0
                    )
                }
            }
        })
    }

    private fun observeProducts() {
        lifecycleScope.launch {
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed,
            // even though the coroutine runs in the fragment's scope.
            productsViewModel.getProducts().observe(viewLifecycleOwner) {
                when (it) {
                    is DataResource.Success -> {
                        contentPresenter.showContent()
                        categoryAdapter.submitList(it.data.products)
                    }
                    is DataResource.Error -> contentPresenter.showError(it.error)
                    is DataResource.Loading -> Unit
                    is DataResource.Empty -> Unit
                }
            }
        }
    }

    /**
     * This is the vertical offset in pixels. After scrolling 120 px down it returns 120, and the
     * scroll listener then reports the page as not expanded. Only 0, the list at its top, counts
     * as expanded.
     */
    override fun getPriority() = viewBinding.recyclerView.computeVerticalScrollOffset()
}
