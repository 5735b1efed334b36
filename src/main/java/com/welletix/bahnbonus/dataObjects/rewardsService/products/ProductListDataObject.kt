/*
 * Holds product previews with a totalCount that is passed in separately, not taken from the list
 * size.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.products

data class ProductListDataObject(val totalCount: Int, val products: List<ProductPreviewDataObject>)
