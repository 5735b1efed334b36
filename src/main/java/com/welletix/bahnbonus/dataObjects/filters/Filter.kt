/*
 * Models a selectable filter with an id, name and type, whose selection state is mutable. copy()
 * goes through the protected copy constructor, and subclasses override both to copy their own
 * state. Equality and hash both include isSelected, so toggling a filter changes its equality and
 * hash code.
 */
package com.welletix.bahnbonus.dataObjects.filters

import com.welletix.bahnbonus.model.filter.FilterType

open class Filter(
    val id: String,
    val name: String,
    val filterType: FilterType,
    var isSelected: Boolean = false
) {
    /**
     * Copies every property, including the current selection, so copy() gives an independent
     * selection flag.
     */
    protected constructor(filter: Filter) : this(
        id = filter.id,
        name = filter.name,
        filterType = filter.filterType,
        isSelected = filter.isSelected
    )

    open fun copy(): Filter {
        return Filter(this)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Filter) {
            return false
        }

        if (isSelected != other.isSelected) {
            return false
        }

        if (id != other.id) return false

        if (name != other.name) return false

        return filterType == other.filterType
    }

    override fun hashCode(): Int {
        var result = id.hashCode()

        result = 31 * result + name.hashCode()

        // Encodes the selection as 1 or 0, matching its use in equals.
        result = 31 * result + (if (isSelected) 1 else 0)

        result = 31 * result + filterType.hashCode()

        return result
    }

    override fun toString(): String = "$name: $isSelected"
}
