/*
 * Wraps an ordered, mutable list of filters for selecting, resetting and comparing filter sets.
 * The copy constructor makes a deep copy through each filter's copy(), so toggling filters in the
 * copy leaves the source untouched.
 */
package com.welletix.bahnbonus.dataObjects.filters

class FilterList constructor (
    list: List<Filter> = listOf()
) {
    private val _internalFilterList = mutableListOf<Filter>()
    /**
     * Gives a read-only view of the same backing list, so later add or removeLast calls show up
     * through filters.
     */
    val filters: List<Filter> = _internalFilterList

    init {
        _internalFilterList.addAll(list)
    }

    /**
     * Because each element is copied, a RangeFilter keeps its from and to bounds in the new list.
     */
    constructor(filterList: FilterList) : this(filterList.filters.map { it.copy() })

    fun add(filter: Filter) {
        _internalFilterList.add(filter)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is FilterList) {
            other.filters == filters
        } else {
            false
        }
    }

    /**
     * Throws NoSuchElementException when the list is empty, as do last and removeLast.
     */
    fun first(): Filter = _internalFilterList.first()

    fun getActiveFilters(): List<Filter> = _internalFilterList.filter { it.isSelected }

    override fun hashCode(): Int = filters.hashCode()

    fun last(): Filter = _internalFilterList.last()

    fun removeLast() {
        _internalFilterList.removeLast()
    }

    /**
     * Clears only isSelected; any from and to bounds on a RangeFilter stay as they are.
     */
    fun reset() {
        _internalFilterList.forEach { it.isSelected = false }
    }

    override fun toString(): String = _internalFilterList.joinToString(" ; ")

    fun toggleSelection(i: Int) {
        _internalFilterList[i].isSelected = !_internalFilterList[i].isSelected
    }
}
