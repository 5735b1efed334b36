/*
 * Holds the cart screen's state: the current cart, the delivery address and the checkout step.
 * Construction starts loading the cart and the customer's address. Cart results land in one
 * LiveData, from which the item count, the item list and the order id are read. Add, update,
 * remove and checkout each return a new LiveData fed by a repository flow and pass along the order
 * id of the currently loaded cart. Registered as a lifecycle observer, it reloads the cart on
 * every resume.
 */
package com.welletix.bahnbonus.ui.cart

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.DeliveryAddressDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.isAddressValid
import com.welletix.bahnbonus.dataObjects.selfService.CustomerDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.local.CountryRepository
import com.welletix.bahnbonus.repos.modularPage.ModularPageName
import com.welletix.bahnbonus.repos.modularPage.ModularPageRepository
import com.welletix.bahnbonus.repos.rewardsService.CartRepository
import com.welletix.bahnbonus.repos.selfService.CustomerRepository
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CartViewModel(
    private val customerRepo: CustomerRepository,
    private val cartRepository: CartRepository,
    private val dataStore: SharedPreferencesDataStore,
    private val countryRepository: CountryRepository,
    private val modularPageRepository: ModularPageRepository
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts at EMPTY; setCheckoutState emits from a coroutine, while resetCheckoutState assigns
     * directly.
     */
    private val checkoutStateFlowMutable = MutableStateFlow(CartFragment.CheckoutState.EMPTY)
    val checkoutStateFlow: StateFlow<CartFragment.CheckoutState>
        get() = checkoutStateFlowMutable

    private val cartDataMutable = MutableLiveData<DataResource<CartDataObject>>()
    val cartData: LiveData<DataResource<CartDataObject>>
        get() = cartDataMutable
    /**
     * A Success holding a cart with articleCount 3 becomes Success(3); any other resource maps to
     * Empty, so observers cannot tell loading apart from a missing cart.
     */
    val itemCount: LiveData<DataResource<Int>> = cartDataMutable.map { resource ->
        return@map when (resource) {
            is DataResource.Success -> DataResource.Success(resource.data.articleCount)
            else -> DataResource.Empty
        }
    }
    /**
     * A snapshot read, not observable; it is an empty list until the cart has loaded successfully.
     */
    val cartItems
        get() = (cartDataMutable.value as? DataResource.Success<CartDataObject>)?.data?.items
            ?: listOf()

    private val deliveryAddressDataMutableLiveData =
        MutableLiveData<DataResource<DeliveryAddressDataObject>>()
    val deliveryAddress: LiveData<DataResource<DeliveryAddressDataObject>> =
        deliveryAddressDataMutableLiveData

    /**
     * Both requests start at construction, so data is already on its way before any screen
     * observes.
     */
    init {
        requestShoppingCart()
        requestDeliveryAddress()
    }

    /**
     * Returns null until a cart has loaded, so mutations called earlier pass a null order id to
     * the repository.
     */
    private fun findOrderId(): String? {
        val cart = this.cartDataMutable.value
        return if (cart is DataResource.Success) cart.data.orderId else null
    }

    private fun requestShoppingCart() {
        viewModelScope.launch {
            cartRepository.getCart().collectSuccessWithInitialLoading(cartDataMutable, true)
        }
    }

    private fun mapCustomerToDeliveryAddress(customer: CustomerDataObject) =
        DeliveryAddressDataObject(
            customer.salutation,
            customer.firstName,
            customer.lastName,
            customer.email ?: "",
            customer.address.street,
            customer.address.addressAddition,
            customer.address.city,
            customer.address.postalCode,
            countryRepository.findByCode(customer.address.countryCode)
        )

    /**
     * The data store flag is set before the reload is triggered, so it is already in place when
     * the reload runs.
     */
    fun resetCart() {
        dataStore.isInvalidateSecurityContext = true
        cartRepository.reload()
    }

    fun setCheckoutState(checkoutState: CartFragment.CheckoutState) {
        viewModelScope.launch {
            checkoutStateFlowMutable.emit(checkoutState)
        }
    }

    fun reloadCart() {
        cartRepository.reload()
    }

    /**
     * Each call gets its own LiveData that the caller must observe; this method does not write
     * cartData itself.
     */
    fun removeItem(itemIndex: Int): LiveData<DataResource<CartDataObject>> {
        val result = MutableLiveData<DataResource<CartDataObject>>()

        viewModelScope.launch {
            cartRepository.removeProduct(findOrderId(), itemIndex)
                .collectSuccessWithInitialLoading(result)
        }

        return result
    }

    /**
     * Prefills the address from the customer profile; calling it again overwrites any address set
     * through setDeliveryAddress.
     */
    fun requestDeliveryAddress() {
        viewModelScope.launch {
            customerRepo.getCustomer()
                .map { resource ->
                    if (resource is DataResource.Success) {
                        // the customer's address is only needed once
                        cancel()
                        // cancel() ends the launched coroutine, so later customer emissions are
                        // not collected.
                        return@map DataResource.Success(
                            mapCustomerToDeliveryAddress(resource.data)
                        )
                    }
                    DataResource.reduce(resource)
                }
                .collectSuccessWithInitialLoading(deliveryAddressDataMutableLiveData)
        }
    }

    fun resetCheckoutState() {
        checkoutStateFlowMutable.value = CartFragment.CheckoutState.EMPTY
    }

    /**
     * Assigns the LiveData value directly, so it must be called on the main thread; it replaces
     * the prefilled address.
     */
    fun setDeliveryAddress(address: DeliveryAddressDataObject) {
        deliveryAddressDataMutableLiveData.value = DataResource.Success(address)
    }

    /**
     * False while the address is not a Success or when the country repository rejects it.
     */
    val isDeliveryAddressValid: Boolean
        get() = (this.deliveryAddressDataMutableLiveData.value
            as? DataResource.Success<DeliveryAddressDataObject>)
            ?.data
            ?.let { countryRepository.isAddressValid(it) } == true

    /**
     * Like removeItem, the result arrives only through the returned LiveData, keyed by the item's
     * position in the cart.
     */
    fun updateItem(
        itemIndex: Int,
        quantity: Int
    ): LiveData<DataResource<CartDataObject>> {
        val result = MutableLiveData<DataResource<CartDataObject>>()

        viewModelScope.launch {
            cartRepository.updateProduct(findOrderId(), itemIndex, quantity)
                .collectSuccessWithInitialLoading(result)
        }

        return result
    }

    /**
     * Runs only if this ViewModel has been added as an observer of some lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        reloadCart()
    }

    fun addItem(productCode: Int, variantCode: Int, quantity: Int):
            LiveData<DataResource<CartDataObject>> {
        val result = MutableLiveData<DataResource<CartDataObject>>()

        viewModelScope.launch {
            cartRepository.addProduct(findOrderId(), productCode, variantCode, quantity)
                .collectSuccessWithInitialLoading(result)
        }

        return result
    }

    /**
     * If the address has not loaded successfully, nothing is launched and the returned LiveData
     * never gets a value.
     */
    fun checkout(): LiveData<DataResource<Any>> {
        val result = MutableLiveData<DataResource<Any>>()
        val deliveryAddress = deliveryAddress.value

        if (deliveryAddress is DataResource.Success) {
            viewModelScope.launch {
                cartRepository.placeOrder(findOrderId(), deliveryAddress.data)
                    .collectSuccessWithInitialLoading(result)
            }
        }

        return result
    }

    fun clearDeliveryAddress() {
        deliveryAddressDataMutableLiveData.value = DataResource.Empty
    }

    /**
     * Clears cart and address at once on the calling thread, marks the cache as invalid and forces
     * a reload of the dashboard page.
     */
    fun resetSession() {
        cartDataMutable.value = DataResource.Empty
        deliveryAddressDataMutableLiveData.value = DataResource.Empty
        dataStore.isInvalidateCache = true
        modularPageRepository.reloadPage(ModularPageName.PAGE_DASHBOARD, true)
    }
}
