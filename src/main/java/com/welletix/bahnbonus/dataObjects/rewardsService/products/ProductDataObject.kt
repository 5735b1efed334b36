/*
 * Domain model of a reward product, built from the API Product through the companion's from
 * function. The mapping copies most fields as they are, but replaces a null price with 0 and turns
 * the article URL string into a URI through toUriOrNull. Fitting products come from the caller
 * when given, else from the product's own list. hasValidStrokedPrice then compares the stored
 * prices.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.products

import com.welletix.bahnbonus.api.rewardsService.products.Product
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import java.net.URI

/**
 * Domain model of products.
 *
 * @see Product
 */
data class ProductDataObject(
    val productId: Int,
    val title: String,
    val price: Int,
    val enoughPoints: Boolean?,
    val strokedPrice: Int?,
    val description: String,
    val articleUrl: URI?,
    val canAddToCart: Boolean?,
    val isAvailable: Boolean?,
    val isExternal: Boolean?,
    val banderoleText: String?,
    val images: List<String>,
    val fittingProducts: List<ProductPreviewDataObject>?,
) {
    companion object {
        /**
         * Only a null argument falls back to product.fittingProducts, so an empty list passed in
         * still wins. Because a null price becomes 0, a product with strokedPrice 500 gets
         * hasValidStrokedPrice true, since 0 < 500.
         */
        fun from(product: Product, fittingProductsFromDetailPage: List<ProductPreviewDataObject>? = null) =
            ProductDataObject(
                productId = product.productId,
                title = product.title,
                price = product.price ?: 0,
                enoughPoints = product.enoughPoints,
                strokedPrice = product.strokedPrice,
                description = product.description,
                articleUrl = product.articleUrl?.toUriOrNull(),
                canAddToCart = product.canAddToCart,
                isAvailable = product.isAvailable,
                isExternal = product.isExternal,
                banderoleText = product.banderoleText,
                images = product.images,
                fittingProducts = fittingProductsFromDetailPage ?: product.fittingProducts?.map { ProductPreviewDataObject.from(it) },
            )
    }

    /**
     * @return true: if product.strokedPrice is set (not null or 0) and greater than price,
     * false: otherwise
     */
    fun hasValidStrokedPrice(): Boolean =
        (strokedPrice != null) && (strokedPrice != 0) && (price < strokedPrice)
}
