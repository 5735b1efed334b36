package com.welletix.bahnbonus.repos.rewardsService

import com.welletix.bahnbonus.api.loyalty.loyalty.RewardsService
import com.welletix.bahnbonus.api.rewardsService.products.Product
import com.welletix.bahnbonus.api.rewardsService.products.ProductList
import com.welletix.bahnbonus.api.rewardsService.products.ProductListAmountView
import com.welletix.bahnbonus.dataObjects.filters.FilterList
import com.welletix.bahnbonus.dataObjects.filters.RangeFilter
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductListDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductPreviewDataObject
import com.welletix.bahnbonus.model.filter.FilterType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.DataResource.Empty
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import retrofit2.Response

/**
 * Repository for products that is used to get the products by id or filter.
 *
 * @param rewardsService The [RewardsService] to use for the network requests.
 * @property lastProductId The last product id that was loaded.
 * @property loadMutex The mutex passed to the product detail loader; it is unlocked
 * when a different product gets loaded.
 */
class ProductRepository(private val rewardsService: RewardsService) {

    /**
     * Starts at -1, so the first load of any non-negative id counts as a product change.
     */
    private val lastProductId = AtomicInteger(-1)
    private val loadMutex = Mutex()

    /**
     * Just joins all selected filters id's with a comma as separator.
     * Ignores range filters.
     *
     * @return The joined category filter ids.
     */
    private fun FilterList.categoryFilterIds(): String {
        // Gives an empty string when no non-range filter is selected.
        return filters.filter { it.isSelected && it.filterType != FilterType.Range }
            .joinToString(",") { it.id }
    }

    /**
     * Returns the currently selected price range filter.
     * When no range filter is selected, the value is null.
     *
     * @return The selected range filter or null.
     */
    private fun FilterList.maxPriceFilter(): RangeFilter? {
        return priceRanges
    }

    // null when the highest step is selected as upper bound
    private fun RangeFilter.maxPrice(): Int? {
        // last() throws on an empty step list. With steps [0, 500, 1000], to = 1000 means no upper
        // bound (null) and to = 500 stays 500.
        return if (stepList.last() == to) {
            null
        } else {
            to
        }
    }

    /**
     * Returns the lower bound of the selected price range plus one.
     * The value is null when the lowest step is selected or no range filter is selected.
     *
     * @return The min price or null.
     */
    private fun FilterList.minPrice(): Int? {
        // first() throws on an empty step list. With no selected range filter, both values are
        // null and compare equal, so the result is null.
        val firstStep = priceRanges?.stepList?.first()
        val from = priceRanges?.from
        return if (firstStep == from) {
            null
        } else {
            // With steps [0, 500, 1000] and from = 500 this gives 501, so the lower bound itself
            // is excluded.
            from?.plus(1)
        }
    }

    private val FilterList.priceRanges: RangeFilter?
        get() {
            // Only the first RangeFilter in the list is checked. If that one is unselected, the
            // result is null even when a later range filter is selected.
            return filters.firstOrNull { it is RangeFilter }?.let { range ->
                if (range.isSelected && range is RangeFilter) {
                    range
                } else {
                    null
                }
            }
        }

    private fun startLoadingProduct(
        flow: MutableStateFlow<DataResource<ProductDataObject>>,
        productId: Int
    ): Job {
        // A fresh scope, so this load is not tied to the collector's lifetime. The returned Job is
        // the only handle to cancel it.
        return CoroutineScope(Dispatchers.IO).launch {
            // unlocks the lock when a different product gets loaded in
            synchronized(lastProductId) {
                val lastId = lastProductId.getAndSet(productId)
                if (lastId != productId) {
                    if (loadMutex.isLocked) {
                        Timber.d("unlocked lock for product $productId")
                        loadMutex.unlock()
                    }
                }
            }
            object : NetworkResourceLoader<Product, ProductDataObject>() {

                override suspend fun callRemote(): Response<Product> = rewardsService.getProductDetail(productId)

                override fun parseResponse(
                    apiObject: Product
                ): ProductDataObject {
                    return ProductDataObject.from(
                        product = apiObject,
                        fittingProductsFromDetailPage = apiObject.fittingProducts?.map { ProductPreviewDataObject.from(it) }
                    )
                }
            }.triggerReload(
                mutex = loadMutex,
                collector = flow
            )
        }
    }

    private fun startLoadingProductsCountWithFilter(
        flow: MutableStateFlow<DataResource<Int>>,
        categoryIds: String,
        priceFrom: Int?,
        priceTo: Int?
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            object : NetworkResourceLoader<ProductListAmountView, Int>() {

                override suspend fun callRemote(): Response<ProductListAmountView> {

                    return rewardsService.searchProductAmounts(

                        categories = categoryIds,
                        minPoints = priceFrom,
                        maxPoints = priceTo
                    )
                }

                override fun parseResponse(
                    apiObject: ProductListAmountView
                ): Int {
                    // A missing total count is reported as 0.
                    return apiObject.totalCount ?: 0
                }
            }.fetchFromNetwork(flow)
        }
    }

    private fun startLoadingProductsWithFilter(
        flow: MutableStateFlow<DataResource<ProductListDataObject>>,
        categoryIds: String,
        priceFrom: Int?,
        priceTo: Int?
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            object : NetworkResourceLoader<ProductList, ProductListDataObject>() {

                override suspend fun callRemote(): Response<ProductList> {
                    return rewardsService.searchProducts(
                        categories = categoryIds,
                        minPoints = priceFrom,
                        maxPoints = priceTo
                    )
                }

                override fun parseResponse(
                    apiObject: ProductList
                ): ProductListDataObject {
                    // A missing product list becomes an empty list. totalCount is passed through
                    // unchanged.
                    return ProductListDataObject(
                        totalCount = apiObject.totalCount,
                        products = apiObject.products?.map { ProductPreviewDataObject.from(it) }
                            ?: emptyList()
                    )
                }
            }.fetchFromNetwork(flow)
        }
    }

    /**
     * Get the count of products based on the filter.
     * The min price is null when the smallest price step is selected.
     * The max price is null when the highest price is selected.
     * Both are null when no range filter is selected.
     * @param filterList The [FilterList] to get the filter list from.
     */
    fun getFilterCount(filterList: FilterList): Flow<DataResource<Int>> {
        // Price bounds are read once per call, while category ids are read again on every reload
        // inside the flow.
        val priceTo = filterList.maxPriceFilter()?.maxPrice()
        val priceFrom = filterList.minPrice()
        val listFlow = MutableStateFlow<DataResource<Int>>(Empty)
        var countJob: Job? = null
        // Each isLoading emission cancels the previous inner flow and starts a new one. The
        // network job lives in its own scope, so it keeps running after that cancellation or after
        // the collector stops, until a newer request for this call replaces it.
        return EventBus.isLoading.flatMapLatest { itShouldReload ->
            flow {
                // A new request starts on a reload signal, or when nothing has arrived yet.
                // Otherwise the cached state in listFlow is replayed. The cache belongs to this
                // call only.
                if (itShouldReload || listFlow.value is Empty) {
                    countJob?.cancel()
                    countJob = startLoadingProductsCountWithFilter(
                        listFlow,
                        filterList.categoryFilterIds(),
                        priceFrom,
                        priceTo
                    )
                }
                emitAll(listFlow)
            }
        }
    }

    /**
     * Get the filtered result products based on the filter.
     * @see getFilterCount for information if filter is null
     * @param filterList The [FilterList] to get the filter list from.
     */
    fun getFilteringResult(filterList: FilterList): Flow<DataResource<ProductListDataObject>> {
        val priceTo = filterList.maxPriceFilter()?.maxPrice()
        val priceFrom = filterList.minPrice()
        val listFlow = MutableStateFlow<DataResource<ProductListDataObject>>(Empty)
        var listJob: Job? = null
        return EventBus.isLoading.flatMapLatest { itShouldReload ->
            flow {
                if (itShouldReload || listFlow.value is Empty) {
                    listJob?.cancel()
                    listJob = startLoadingProductsWithFilter(
                        listFlow,
                        filterList.categoryFilterIds(),
                        priceFrom,
                        priceTo
                    )
                }
                emitAll(listFlow)
            }
        }
    }

    /**
     * Get the current product.
     * @param productId The id of the product to load.
     */
    fun getProduct(productId: Int): Flow<DataResource<ProductDataObject>> {
        val listFlow = MutableStateFlow<DataResource<ProductDataObject>>(Empty)
        return EventBus.isLoading.flatMapLatest { itShouldReload ->
            flow {
                if (itShouldReload || listFlow.value is Empty) {
                    startLoadingProduct(listFlow, productId)
                }
                emitAll(listFlow)
            }
        }
    }

}
