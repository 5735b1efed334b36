/*
 * Extends Filter with a from and to range bounded by an ordered step list. A new range starts at
 * the first and last steps, and reset returns to them. Copies share the same stepList array but
 * hold their own bounds.
 */
package com.welletix.bahnbonus.dataObjects.filters

import com.welletix.bahnbonus.model.filter.FilterType

class RangeFilter(
    id: String,
    name: String,
    val stepList: IntArray,
    isSelected: Boolean = false
): Filter(id, name, FilterType.Range, isSelected) {
    /**
     * Throws NoSuchElementException if stepList is empty.
     */
    var from: Int = stepList.first()
    var to: Int = stepList.last()

    /**
     * Runs the primary constructor first, which sets the default bounds, and then overwrites them
     * with the source's bounds.
     */
    constructor(rangeFilter: RangeFilter) : this(rangeFilter.id, rangeFilter.name, rangeFilter.stepList, isSelected = rangeFilter.isSelected) {
        from = rangeFilter.from
        to = rangeFilter.to
    }

    override fun copy(): RangeFilter = RangeFilter(this)

    override fun equals(other: Any?): Boolean {
        if (other !is RangeFilter) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if (from != other.from) return false

        if (to != other.to) return false

        return stepList.contentEquals(other.stepList)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()

        result = 31 * result + stepList.contentHashCode()

        result = 31 * result + from.hashCode()

        result = 31 * result + to.hashCode()
        return result
    }


    /**
     * Leaves isSelected unchanged.
     */
    fun reset() {
        from = stepList.first()
        to = stepList.last()
    }

    override fun toString(): String {
        return when {
            // With steps [0, 10, 20], a range of 0 to 20 gives "alle", 10 to 20 gives ">10", and 0
            // to 10 gives "1-10".
            from == stepList.first() && to == stepList.last() -> "alle"
            to == stepList.last() -> ">$from"
            else ->  "${from + 1}-$to"
        }
    }
}
