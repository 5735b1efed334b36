/*
 * Maps a rewards API product preview into an app-side object, passing the image field through
 * toUriOrNull, and decides whether the stroked price is worth showing.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.products

import com.welletix.bahnbonus.api.rewardsService.products.ProductPreview
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import java.net.URI

data class ProductPreviewDataObject(
    val productId : Int,
    val title : String,
    val price : Int,
    val strokedPrice : Int?,
    val banderoleText : String?,
    val image : URI?,
) {
    fun hasValidStrokedPrice(): Boolean {
        // Copying the property into a local lets the null check smart-cast it for the comparisons.
        val strokedPrice = this.strokedPrice

        // True only when the stroked price is present, nonzero and higher: price 80 with stroked
        // 100 gives true, while 100 with 100 gives false.
        return strokedPrice != null && strokedPrice != 0 && price < strokedPrice
    }

    companion object {
        fun from(productPreview: ProductPreview) : ProductPreviewDataObject {
            return ProductPreviewDataObject(
                productId = productPreview.productId,
                title = productPreview.title,
                price = productPreview.price,
                strokedPrice = productPreview.strokedPrice,
                banderoleText = productPreview.banderoleText,
                image = productPreview.image?.toUriOrNull(),
            )
        }
    }
}
