/*
 * Publishes through LiveData a selected index and whether the filter button should show. The
 * button shows only while the filter is enabled and an index of zero or more is selected. Both
 * setters recompute that flag, so they can be called in any order.
 */
package com.welletix.bahnbonus.ui.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FilterButtonViewModel : ViewModel() {
    private val selectedIndex = MutableLiveData(-1)
    private var enabled = false
    private var hasSelection = false
    private val _shouldBeShown by lazy { MutableLiveData(false) }

    fun getSelectedIndex(): LiveData<Int> = selectedIndex
    fun getShouldBeShown(): LiveData<Boolean> = _shouldBeShown

    fun selectIndex(index: Int) {
        selectedIndex.value = index
        // The initial -1, or any negative index, counts as no selection.
        hasSelection = (selectedIndex.value ?: -1) > -1
        _shouldBeShown.value = enabled && hasSelection
    }

    fun setFilterEnabled(enabled: Boolean) {
        this.enabled = enabled
        _shouldBeShown.value = enabled && hasSelection
    }

    companion object
}
