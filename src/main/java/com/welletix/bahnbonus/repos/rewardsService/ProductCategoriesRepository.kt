/*
 * Holds the reward product categories in one shared state flow and fetches product lists for a
 * single category, both from RewardsService through NetworkResourceLoader. Categories load when
 * their state gains its first collector and are reset to Empty when the last collector leaves.
 * Each emission of the EventBus loading flag hands collectors the latest state; for categories it
 * first reloads when the flag is true and data already exists, and for products it starts a new
 * fetch.
 */
package com.welletix.bahnbonus.repos.rewardsService

import com.welletix.bahnbonus.api.loyalty.loyalty.RewardsService
import com.welletix.bahnbonus.api.rewardsService.category.CategoryList
import com.welletix.bahnbonus.api.rewardsService.products.ProductList
import com.welletix.bahnbonus.dataObjects.rewardsService.category.ProductCategoryDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductListDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductPreviewDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.Response

class ProductCategoriesRepository(private val rewardsService: RewardsService) {

    private val categoriesState: MutableStateFlow<DataResource<List<ProductCategoryDataObject>>> =
        MutableStateFlow(DataResource.Empty)

    /**
     * loadCategories runs inside the transform and suspends, so after a reload collectors switch
     * to categoriesState only once the fetch has finished.
     */
    private val categoryFlow = EventBus.instance.isLoading.flatMapLatest {
        // While the state is Empty, the subscription watcher in init does the first load, so this
        // branch only refreshes data that is already present.
        if (it && categoriesState.value !is DataResource.Empty) {
            loadCategories()
        }
        categoriesState
    }

    val categories: Flow<DataResource<List<ProductCategoryDataObject>>> get() = categoryFlow

    init {
        // Drop the cached categories once nobody observes them, load them again when someone does.
        categoriesState.subscriptionCount
            .map { it == 0 }
            .distinctUntilChanged()
            .onEach {
                // subscriptionCount starts at 0, so the first true only clears a state that is
                // already Empty; after distinctUntilChanged each value marks a switch between
                // having collectors and having none.
                if (it)
                    clearState()
                else
                    loadCategories()
            }
            .launchIn(EventBus.instance.scope)
    }

    fun getProductsForCategory(
        categoryName: String
    ): Flow<DataResource<ProductListDataObject>> {
        // A new state is made on each call, so two callers asking for the same category do not
        // share results.
        val productsState: MutableStateFlow<DataResource<ProductListDataObject>> =
            MutableStateFlow(DataResource.Empty)
        return EventBus.instance.isLoading.flatMapLatest {
            // The fetch runs in the bus scope, not the collector's, so it keeps running when
            // flatMapLatest moves on; every flag emission starts another fetch.
            EventBus.instance.scope.launch {
                loadProducts(productsState, categoryName)
            }
            productsState
        }
    }

    fun clearState() {
        categoriesState.value = DataResource.Empty
    }

    private suspend fun loadCategories() {
        object : NetworkResourceLoader<CategoryList, List<ProductCategoryDataObject>>() {

            override suspend fun callRemote(): Response<CategoryList> {
                return rewardsService.getCategoryTree()
            }

            override fun parseResponse(apiObject: CategoryList): List<ProductCategoryDataObject> {
                // Categories and subcategories without a title are dropped. A category with
                // subcategories titled "A" and null keeps only "A", and a null subcategory list
                // becomes empty.
                return apiObject.categories.mapNotNull { category ->
                    val subcategories = category.categories?.mapNotNull { subcategory ->
                        subcategory.title?.let {
                            ProductCategoryDataObject(it, subcategory.slug, null)
                        }
                    } ?: listOf()
                    category.title?.let {
                        ProductCategoryDataObject(it, category.slug, subcategories)
                    }
                }
            }

        }.fetchFromNetwork(categoriesState)
    }

    private suspend fun loadProducts(
        productsState: MutableStateFlow<DataResource<ProductListDataObject>>,
        category: String
    ) {
        object : NetworkResourceLoader<ProductList, ProductListDataObject>() {

            override suspend fun callRemote(): Response<ProductList> {
                return rewardsService.getProductsByCategory(category)
            }

            override fun parseResponse(apiObject: ProductList): ProductListDataObject {
                // A null product list becomes an empty list, while totalCount is passed through
                // unchanged.
                return ProductListDataObject(
                    totalCount = apiObject.totalCount,
                    products = apiObject.products?.map {
                        ProductPreviewDataObject.from(it)
                    } ?: listOf()
                )
            }

        }.fetchFromNetwork(productsState)
    }

}
