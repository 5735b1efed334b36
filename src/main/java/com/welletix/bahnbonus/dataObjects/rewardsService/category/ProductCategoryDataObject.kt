package com.welletix.bahnbonus.dataObjects.rewardsService.category

import com.welletix.bahnbonus.dataObjects.categories.BaseCategory
import com.welletix.bahnbonus.dataObjects.filters.FilterList

/**
 * @property subCategories The subcategories inside this category.
 * @property currentFilters The current values of the filters.
 */
data class ProductCategoryDataObject(
    override val title: String,
    override val id: String,
    val subCategories: List<ProductCategoryDataObject>?,
    var needsRefresh: Boolean = false,
    var currentFilters: FilterList? = null,
) : BaseCategory
