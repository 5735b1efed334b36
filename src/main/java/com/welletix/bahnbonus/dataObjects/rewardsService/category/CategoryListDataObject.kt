/*
 * Holds the categories list, whose entries may nest their own subcategories.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.category

data class CategoryListDataObject(
    val categories: List<ProductCategoryDataObject>,
)
