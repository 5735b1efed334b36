package com.welletix.bahnbonus.repos.rewardsService

import com.welletix.bahnbonus.dataObjects.filters.Filter
import com.welletix.bahnbonus.dataObjects.filters.FilterList
import com.welletix.bahnbonus.dataObjects.filters.RangeFilter
import com.welletix.bahnbonus.dataObjects.rewardsService.category.ProductCategoryDataObject
import com.welletix.bahnbonus.model.filter.FilterType
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class FilterRepository {

    private val rangeFilter = RangeFilter(
        id = "rangeFilter",
        name = "Punkte",
        stepList = intArrayOf(0, 500, 1000, 2000, 4000, 6000, 10000, 10001),  // last one 10001 to provide artificial max
        isSelected = false
    )

    // Filter state for category pages
    private val _categoryFilters = MutableStateFlow<Map<String, FilterList>>(emptyMap())
    val categoryFilters = _categoryFilters


    fun updateCategories(categories: List<ProductCategoryDataObject>) {

        val map = HashMap<String, FilterList>() // Category ID -> FilterList

        for (category in categories) {
            val filters = // Mapping each sub category to a filter
                (category.subCategories
                    ?: emptyList()).map { subCategory ->
                    Filter(
                        id = subCategory.id,
                        name = subCategory.title,
                        filterType = FilterType.MultiChoice,
                        isSelected = false
                    )
                }.toMutableList()
            // Added ranges filter
            filters += rangeFilter
            map[category.id] = FilterList(filters)
        }
        // The whole map is replaced, so filter choices made earlier are dropped, and a repeated
        // category ID keeps only its last list.
        _categoryFilters.value = map
    }

    fun getFiltersForCategory(categoryId: String): FilterList {
        Timber.d("getFiltersForCategory(): %s", categoryId)
        // Unknown category IDs get a list holding only the range filter.
        return _categoryFilters.value[categoryId]?.let { FilterList(it) } ?: FilterList(listOf(rangeFilter))
    }

    /**
     * Stores the given filter list for the category and applies its range filter to all categories
     */
    fun updateFiltersForCategory(categoryId: String, filterList: FilterList) {
        val map = _categoryFilters.value.toMutableMap()
        map[categoryId] = FilterList(filterList)

        // The range filter is expected to be the last entry; if the last entry is not a
        // RangeFilter, only this category's list changes.
        val newRangeFilter = filterList.last() as? RangeFilter
        if (newRangeFilter != null) {
            // Need to update the last range filter for all available categories
            for (entry in map) {
                val filterList = FilterList(entry.value)
                filterList.removeLast()
                filterList.add(newRangeFilter)
                entry.setValue(filterList)
            }
        }
        _categoryFilters.value = map
    }

}
