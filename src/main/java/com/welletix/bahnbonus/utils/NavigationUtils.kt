package com.welletix.bahnbonus.utils

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.product.ProductDetailsFragmentArgs

/**
 * The Int id is passed on as a String.
 */
fun NavController.navigateToProductDetails(productId: Int, productCategoryTitle: String?) {
	navigateToProduct(productId.toString(), productCategoryTitle)
}

fun NavController.navigateToProduct(id: String, productCategoryTitle: String? = null) {
	navigate(
		R.id.s4,
		ProductDetailsFragmentArgs(
			id,
			productCategoryTitle,
		).toBundle()
	)
}

fun NavController.navigateToProductDeepLink(productId: Int) {
	val uri: Uri = Uri.parse("bahnbonus://product-details/$productId")
	val deepLinkRequest: NavDeepLinkRequest = NavDeepLinkRequest.Builder
		.fromUri(uri)
		.build()

	navigate(deepLinkRequest)
}
