package com.welletix.bahnbonus.model.filter

import com.welletix.bahnbonus.dataObjects.filters.Filter

/**
 * List of Filter
 */
abstract class BaseFilterList : ArrayList<Filter>() {

    /**
     * Lists are equal if they have the same class and equal filters in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps two different subclasses holding the same filters from
        // being equal.
        if (other == null || javaClass != other.javaClass) return false

        other as BaseFilterList
        if (this.size != other.size) return false

        for (counterIndex in 0 until this.size) {
            if (this[counterIndex] != other[counterIndex]) return false
        }

        return true
    }
}
