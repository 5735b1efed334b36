/*
 * Loads the product categories as soon as the view model is created, hands each successful list to
 * the filter repository, and exposes the loading results to the screen as read-only live data.
 * Observers read productCategories, while only the request coroutine writes to the private mutable
 * field behind it.
 */
package com.welletix.bahnbonus.ui.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welletix.bahnbonus.dataObjects.rewardsService.category.ProductCategoryDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.rewardsService.FilterRepository
import com.welletix.bahnbonus.repos.rewardsService.ProductCategoriesRepository

import kotlinx.coroutines.launch

class ProductCategoryViewModel(
    private val filterRepository: FilterRepository,
    private val categoriesRepository: ProductCategoriesRepository
) : ViewModel() {

    /**
     * The field is declared above the init block, so it already exists when the request starts
     * writing to it.
     */
    private val productCategoriesLiveData: MutableLiveData<DataResource<List<ProductCategoryDataObject>>> =
        MutableLiveData()

    init {
        requestProductCategories()
    }

    val productCategories: LiveData<DataResource<List<ProductCategoryDataObject>>>
        get() = productCategoriesLiveData

    private fun requestProductCategories() {
        // viewModelScope cancels the collection when the view model is cleared, so the flow is
        // observed only while the screen's view model lives.
        viewModelScope.launch {
            // Passes loaded categories on to the filter repository and publishes every state to the live data
            categoriesRepository.categories
                .collectSuccessWithInitialLoading(productCategoriesLiveData, false) { categories ->
                    filterRepository.updateCategories(categories.data)
                    // The list is returned unchanged, so the success value published is the same
                    // one the filter repository received.
                    categories
                }
        }
    }
}
