/*
 * Loads product lists, product counts and single product details for a category screen, driven by
 * the filters stored per category in the filter repository. Filter changes from the UI go to that
 * repository through updateSelectedFiltersFromUi. A running loadProductsWithFilter collection sees
 * each change, normalizes the filters with ensureFilters, and fills the products LiveData. Counts
 * and details are fetched in coroutines on viewModelScope and collected through
 * collectSuccessWithInitialLoading into their own holders.
 */
package com.welletix.bahnbonus.ui.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductDataObject
import com.welletix.bahnbonus.dataObjects.filters.Filter
import com.welletix.bahnbonus.dataObjects.filters.FilterList
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductListDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.model.filter.FilterType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.rewardsService.FilterRepository
import com.welletix.bahnbonus.repos.rewardsService.ProductCategoriesRepository
import com.welletix.bahnbonus.repos.rewardsService.ProductRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductsViewModel(private val filterRepo: FilterRepository,
                        private val productRepo: ProductRepository,
                        private val categoriesRepo: ProductCategoriesRepository
) : ViewModel() {

    /**
     * Only loadProductsWithFilter writes this; getProducts exposes it as read-only LiveData.
     */
    private val products: MutableLiveData<DataResource<ProductListDataObject>> = MutableLiveData()

    // Without active filters only the category's basic filter is used; a lone range filter is combined with it.
    private fun ensureFilters(categoryKt: String, filterList: FilterList): FilterList {
        return when {
            filterList.getActiveFilters().isEmpty() -> createBasicFilterList(categoryKt)
            // Example: active filters [price Range] become [Basic(categoryKt), price Range].
            isSingleRangeFilter(filterList) -> createBasicFilterList(categoryKt).apply {
                add(filterList.getActiveFilters().first())
            }
            else -> filterList
        }
    }

    private fun isSingleRangeFilter(filterList: FilterList) =
        filterList.getActiveFilters().size == 1 &&
        filterList.getActiveFilters().first().filterType == FilterType.Range

    private fun createBasicFilterList(categoryKt: String) =
        FilterList(listOf(Filter(categoryKt, categoryKt, FilterType.Basic, true)))

    /**
     * An empty list also counts as all basic.
     */
    private fun areAllFiltersBasic(activeFilters: List<Filter>): Boolean {
        return activeFilters.filter { it.filterType != FilterType.Basic }.isEmpty()
    }

    /**
     * Each call creates a new LiveData and starts its own coroutine. The count uses the same
     * normalized filters as the product list, so both refer to the same query.
     */
    fun getProductsCount(categoryId: String, filterList: FilterList): LiveData<DataResource<Int>> {
        val productsForCategoryCount = MutableLiveData<DataResource<Int>>()

        viewModelScope.launch {
            productRepo.getFilterCount(ensureFilters(categoryId, filterList))
                .collectSuccessWithInitialLoading(productsForCategoryCount)
        }

        return productsForCategoryCount
    }

    fun getProducts(): LiveData<DataResource<ProductListDataObject>> {
        return products
    }

    private val detailsMutable = MutableStateFlow<DataResource<ProductDataObject>>(DataResource.Empty)
    val details: StateFlow<DataResource<ProductDataObject>> = detailsMutable

    fun loadProductDetails(productId: String) {
        viewModelScope.launch {
            // toInt throws NumberFormatException for a non-numeric id, and this happens inside the
            // launched coroutine.
            productRepo.getProduct(productId.toInt())
                .collectSuccessWithInitialLoading(detailsMutable)
        }
    }

    fun loadProductsWithFilter(categoryId: String) {
        viewModelScope.launch {
            // collectLatest cancels the inner product collection whenever the category filters
            // emit again, so only the newest filter set keeps writing to products.
            filterRepo.categoryFilters.collectLatest {
                // The !! throws if the map holds no entry for categoryId.
                val filterList = ensureFilters(categoryId, it[categoryId]!!)

                // When only basic filters are active, the plain category listing is used;
                // otherwise the filtering query is used.
                if (areAllFiltersBasic(filterList.getActiveFilters())) {
                    categoriesRepo.getProductsForCategory(categoryId).collectLatest {
                        products.value = it
                    }
                } else {
                    productRepo.getFilteringResult(filterList).collectLatest { result ->
                        products.value = result
                    }
                }
            }
        }

    }

    /**
     * The update reaches any running loadProductsWithFilter collection through categoryFilters.
     */
    fun updateSelectedFiltersFromUi(categoryId: String, filterList: FilterList) {
        viewModelScope.launch {
            filterRepo.updateFiltersForCategory(categoryId, filterList)
        }
    }

    /**
     * Reads the repository's current filters directly, without a coroutine.
     */
    fun getFilterListForCategory(categoryId: String): FilterList =
        filterRepo.getFiltersForCategory(categoryId)
}
