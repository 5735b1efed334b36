/*
 * Retrofit interface for the rewards shop: browsing categories and products, managing a cart and
 * placing an order. Reads use GET with query or path values. Cart and order calls POST
 * form-encoded fields, and each answer is parsed as a CartView. A null order_id is left out of the
 * body.
 */
package com.welletix.bahnbonus.api.loyalty.loyalty

import com.welletix.bahnbonus.api.rewardsService.cart.CartView
import com.welletix.bahnbonus.api.rewardsService.category.CategoryList
import com.welletix.bahnbonus.api.rewardsService.products.Product
import com.welletix.bahnbonus.api.rewardsService.products.ProductList
import com.welletix.bahnbonus.api.rewardsService.products.ProductListAmountView

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RewardsService {

    @GET("category-tree")
    suspend fun getCategoryTree(): Response<CategoryList>

    /**
     * Retrofit URL-encodes categoryId as a single path segment, so a slash in it does not split
     * the path.
     */
    @GET("category/list/{categoryId}")
    suspend fun getProductsByCategory(
        @Path("categoryId") categoryId: String
    ): Response<ProductList>

    @FormUrlEncoded
    @POST("cart/remove")
    suspend fun removeFromCart(
        @Field("order_id") orderId: String?,
        @Field("cart_item_id") cartItemId: Int
    ): Response<CartView>

    @FormUrlEncoded
    @POST("order/place")
    suspend fun placeOrder(
        @Field("order_id") orderId: String?,
        @Field("shippingAddressSalutation") shippingAddressSalutation: String,
        @Field("shippingAddressFirstname") shippingAddressFirstname: String,
        @Field("shippingAddressLastname") shippingAddressLastname: String,
        @Field("shippingAddressStreet") shippingAddressStreet: String,
        @Field("shippingAddressSupplement") shippingAddressSupplement: String?,
        @Field("shippingAddressCity") shippingAddressCity: String,
        @Field("shippingAddressZipcode") shippingAddressZipcode: String,
        @Field("shippingAddressCountry") shippingAddressCountry: String,
        @Field("shippingAddressEmail") shippingAddressEmail: String
    ): Response<CartView>

    /**
     * Null filters are dropped from the URL, so searchProducts(null, null, null) sends no query
     * parameters.
     */
    @GET("product/list/search")
    suspend fun searchProducts(
        @Query("categories") categories: String?,
        @Query("minPoints") minPoints: Int?,
        @Query("maxPoints") maxPoints: Int?
    ): Response<ProductList>

    /**
     * The amount value is sent as quantity and price as points. A null amount omits quantity.
     */
    @FormUrlEncoded
    @POST("cart/add")
    suspend fun addToCart(
        @Field("order_id") orderId: String?,
        @Field("product") product: Int,
        @Field("quantity") amount: Int?,
        @Field("points") price: Int
    ): Response<CartView>

    @GET("product/amount/search")
    suspend fun searchProductAmounts(
        @Query("categories") categories: String?,
        @Query("minPoints") minPoints: Int?,
        @Query("maxPoints") maxPoints: Int?
    ): Response<ProductListAmountView>

    /**
     * The first Int is sent as cart_item_id and the second as quantity, whatever their Kotlin
     * names.
     */
    @FormUrlEncoded
    @POST("cart/update")
    suspend fun updateCartItem(
        @Field("order_id") orderId: String?,
        @Field("cart_item_id") amount: Int,
        @Field("quantity") points: Int
    ): Response<CartView>

    /**
     * Each entry of the non-null map is added as a request header.
     */
    @GET("cart/view")
    suspend fun getCart(
        @HeaderMap oAuthHeader: Map<String, String>
    ): Response<CartView>

    /**
     * productId becomes a path segment, so 42 gives product/detail/42.
     */
    @GET("product/detail/{productId}")
    suspend fun getProductDetail(
        @Path("productId") productId: Int
    ): Response<Product>
}
