/*
 * Keeps the rewards cart in one shared state flow and sends each cart request to the rewards
 * service: fetch, add, remove, change quantity and place order. The shared state loads the cart
 * when it gains its first collector and resets to Empty when its last collector leaves. That
 * switch is driven by the subscription-count watcher in init. Each change request returns its own
 * result flow, and every resource it emits is also copied into the shared state so all cart
 * observers see the change. Cart fetches add cache-invalidation headers while requestModifier asks
 * for them.
 */
package com.welletix.bahnbonus.repos.rewardsService

import com.welletix.bahnbonus.api.loyalty.loyalty.RewardsService
import com.welletix.bahnbonus.api.rewardsService.cart.CartItemView
import com.welletix.bahnbonus.api.rewardsService.cart.CartView
import com.welletix.bahnbonus.api.selfService.CustomerSalutation
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartItemDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.DeliveryAddressDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import com.welletix.bahnbonus.repos.RequestModifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

class CartRepository internal constructor(
    private val rewardsService: RewardsService,
    private val requestModifier: RequestModifier,
    ) {

    /**
     * Empty here means no cart is loaded, and getCart relies on this to decide whether a reload is
     * needed.
     */
    private val cartState = MutableStateFlow<DataResource<CartDataObject>>(DataResource.Empty)

    init {
        // For subscriber counts 0, 1, 2, 0 the map gives true, false, false, true, and
        // distinctUntilChanged passes true, false, true. That clears the state, fetches once and
        // clears again, so a second collector does not start another fetch. The initial count of 0
        // clears the state once at startup.
        cartState.subscriptionCount
            .map { it == 0 } // when no active subscription on the cart
            .distinctUntilChanged()
            .onEach { noSubscribers ->
                if (noSubscribers) {
                    clearCartState()
                } else {
                    fetchCart()
                }
            }.launchIn(EventBus.scope)
    }

    /**
     * A null point total becomes 0 and null items become an empty list, so consumers need no null
     * checks; orderId is passed through unchanged.
     */
    private fun CartView.toCartDataObject() =
        CartDataObject(
            orderId = this.orderId,
            totalPoints = this.pointsTotal ?: 0,
            items = this.items?.map{ it.toCartItemDataObject() } ?: emptyList()
        )

    /**
     * Only quantity gets a default of 0; every other field is copied as the view gives it.
     */
    private fun CartItemView.toCartItemDataObject() =

        CartItemDataObject(
            id = this.id,
            productId = this.productId,
            quantity = this.quantity ?: 0,
            pointsPerUnit = this.pointsPerUnit,
            pointsTotal = this.pointsTotal,
            productName = this.productName,
            productImage = this.productImage,
            canAddToCart = this.canAddToCart
        )

    /**
     * Writes straight into cartState, so everyone collecting getCart sees this fetch's emissions.
     */
    private suspend fun fetchCart() {
        object : NetworkResourceLoader<CartView, CartDataObject>() {
            override suspend fun callRemote() : Response<CartView> {
                val headers = HashMap<String, String>()
                with(requestModifier.isInvalidateCache) {
                    if (this) {
                        // Cache-invalidation headers are sent only while
                        // requestModifier.isInvalidateCache is set. Otherwise the request goes out
                        // with no extra headers.
                        headers.putAll(mapOf(RequestModifier.invalidateCacheTags()))
                    }
                }
                return rewardsService.getCart(headers)
            }

            override fun onResourceEmitted(data: DataResource<CartDataObject>) {
                if (data is DataResource.Success) {
                    // The cache flag is reset only after a successful cart load.
                    // Loading or error emissions leave it set.
                    requestModifier.isInvalidateCache = false
                }
            }

            override fun parseResponse(apiObject: CartView) = apiObject.toCartDataObject()
        }.fetchFromNetwork(cartState)
    }

    fun getCart(): Flow<DataResource<CartDataObject>> {
        // Each isLoading emission switches back to cartState. When isLoading is true and a cart is
        // already loaded, a background reload starts first. When the state is Empty, no reload
        // starts here, because the subscription watcher fetches on first collection.
        return EventBus.isLoading.flatMapLatest { isLoading ->
            if(isLoading && cartState.value is DataResource.Empty == false)
                reload()
            cartState
        }
    }

    /**
     * The caller gets resultState before the request starts, since the work is launched on
     * EventBus.scope, so it first sees Empty and then the request's own emissions.
     */
    fun addProduct(cartId: String?, productId : Int, variantId : Int, quantity: Int) : MutableStateFlow<DataResource<CartDataObject>> {
        val resultState = MutableStateFlow<DataResource<CartDataObject>>(DataResource.Empty)
        EventBus.scope.launch {
            object : NetworkResourceLoader<CartView, CartDataObject>() {
                override suspend fun callRemote() : Response<CartView> =
                    rewardsService.addToCart(cartId, productId, variantId, quantity)

                override fun onResourceEmitted(data: DataResource<CartDataObject>) {
                    // Every emission, including loading and error resources, is also copied into
                    // the shared cart state, so a failed add replaces the shown cart with that
                    // error resource.
                    EventBus.scope.launch { cartState.emit(data) }
                }

                override fun parseResponse(apiObject: CartView) = apiObject.toCartDataObject()

            }.fetchFromNetwork(resultState)
        }
        return resultState
    }

    /**
     * Works like addProduct but calls removeFromCart for one item, mirroring each emission into
     * cartState.
     */
    fun removeProduct(cartId: String?, itemId: Int): MutableStateFlow<DataResource<CartDataObject>> {
        val resultState = MutableStateFlow<DataResource<CartDataObject>>(DataResource.Empty)

        EventBus.scope.launch {
            object : NetworkResourceLoader<CartView, CartDataObject>() {
                override suspend fun callRemote() : Response<CartView> =
                    rewardsService.removeFromCart(cartId, itemId)

                override fun onResourceEmitted(data: DataResource<CartDataObject>) {
                    EventBus.scope.launch { cartState.emit(data) }
                }

                override fun parseResponse(apiObject: CartView) = apiObject.toCartDataObject()

            }.fetchFromNetwork(resultState)
        }
        return resultState
    }

    /**
     * Works like addProduct but sets the item's quantity through updateCartItem, mirroring each
     * emission into cartState.
     */
    fun updateProduct(cartId: String?, itemId: Int, quantity: Int)
            : MutableStateFlow<DataResource<CartDataObject>> {
        val resultState = MutableStateFlow<DataResource<CartDataObject>>(DataResource.Empty)
        EventBus.scope.launch {
            object : NetworkResourceLoader<CartView, CartDataObject>() {
                override suspend fun callRemote() : Response<CartView> =
                    rewardsService.updateCartItem(cartId, itemId, quantity)

                override fun onResourceEmitted(data: DataResource<CartDataObject>) {
                    EventBus.scope.launch { cartState.emit(data) }
                }

                override fun parseResponse(apiObject: CartView) = apiObject.toCartDataObject()

            }.fetchFromNetwork(resultState)
        }
        return resultState
    }

    fun placeOrder(
        cartId: String?,
        orderModel: DeliveryAddressDataObject
    ) : MutableStateFlow<DataResource<CartDataObject>> {
        val resultState = MutableStateFlow<DataResource<CartDataObject>>(DataResource.Empty)
        EventBus.scope.launch {
            object : NetworkResourceLoader<CartView, CartDataObject>() {
                /**
                 * A missing salutation is sent as the Frau shortcut, and a missing two-letter
                 * country code is sent as an empty string.
                 */
                override suspend fun callRemote() : Response<CartView> =
                    rewardsService.placeOrder(
                        orderId = cartId,
                        shippingAddressSalutation = orderModel.salutation?.shortcut
                            ?: CustomerSalutation.Frau.shortcut,
                        shippingAddressFirstname = orderModel.firstName,
                        shippingAddressLastname = orderModel.lastName,
                        shippingAddressStreet = orderModel.street,
                        shippingAddressSupplement = orderModel.supplement,
                        shippingAddressCity = orderModel.city,
                        shippingAddressZipcode = orderModel.zipcode,
                        shippingAddressCountry = orderModel.countryCode.code2 ?: "",
                        shippingAddressEmail = orderModel.email
                    )

                override fun onResourceEmitted(data: DataResource<CartDataObject>) {
                    EventBus.scope.launch { cartState.emit(data) }
                }

                override fun parseResponse(apiObject: CartView) = apiObject.toCartDataObject()

            }.fetchFromNetwork(resultState)
        }
        return resultState
    }

    /**
     * Also called by the init watcher when the last collector leaves, so the next collector
     * triggers a fresh fetch.
     */
    fun clearCartState() {
        cartState.value = DataResource.Empty
    }

    /**
     * Runs on a new CoroutineScope on the Default dispatcher rather than on EventBus.scope, and
     * returns the launched Job.
     */
    fun reload() = CoroutineScope(Dispatchers.Default).launch {
        fetchCart()
    }
}
