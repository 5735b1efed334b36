/*
 * Holds header state for the UI as LiveData: the current header configuration and a per-page
 * movable/expanded setting. Every header setter builds its value from the current one, or from the
 * default when nothing has been set, so the first setter call seeds the configuration. Expanded
 * flags are kept per page id and read only when postPageConfig runs. Values are assigned with
 * setValue, so calls belong on the main thread.
 */
package com.welletix.bahnbonus.ui.header

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject

class HeaderViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * The LiveData starts empty, so observers receive nothing until a setter or refreshConfig
     * assigns a value.
     */
    private val headerConfigLazy = lazy { MutableLiveData<HeaderConfiguration>() }
    private val pageConfigLiveData = MutableLiveData<PageConfig>()
    private val headerConfigData
        get() = headerConfigLazy.value
    // Remembers per page whether its header is expanded
    private val expandedStates = mutableMapOf<String, Boolean>()

    override fun onCreate(owner: LifecycleOwner) = refreshConfig()

    fun getHeaderConfig(): LiveData<HeaderConfiguration> = headerConfigData

    fun getPageConfig(): LiveData<PageConfig> = pageConfigLiveData

    fun postPageConfig(pageId: String?, isMovable: Boolean) {
        if (pageId == null || pageId.isEmpty()) return
        // Unknown movable pages default to expanded; non-movable pages always report collapsed.
        // Example: ("a", true) gives PageConfig(true, true), and after setPageExpanded("a", false)
        // it gives PageConfig(true, false).
        pageConfigLiveData.value = PageConfig(isMovable, if (isMovable) expandedStates.getOrDefault(pageId, true) else false)
    }

    /**
     * Assigning an equal copy makes LiveData notify observers again; with no value yet, this
     * assigns null.
     */
    fun refreshConfig() {
        headerConfigData.value = headerConfigData.value?.copy()
    }

    /**
     * Only stores the flag; observers see it after the next postPageConfig.
     */
    fun setPageExpanded(pageId: String?, isExpanded: Boolean) {
        if (pageId == null || pageId.isEmpty()) return
        expandedStates[pageId] = isExpanded
    }

    /**
     * forLevel replaces type, tint and layout, so earlier header text is lost.
     */
    fun setLevel(level: LoyaltyLevelDataObject) {
        headerConfigData.value = headerConfigData.value?.forLevel(level)
            ?: HeaderConfiguration.default.forLevel(level)
    }

    fun setHeaderText(text: String, requestAccessibilityFocus: Boolean = false) {
        // Keeps tint and layout, replacing only the type.
        headerConfigData.value = headerConfigData.value?.copy(
            type = HeaderConfiguration.HeaderType.TextHeader(text, requestAccessibilityFocus))
            ?: HeaderConfiguration.default.copy(
                type = HeaderConfiguration.HeaderType.TextHeader(text, requestAccessibilityFocus)
            )
    }

    fun setCenterAligned(centerAligned: Boolean = true) {
        // The new layout uses the default pulse color, discarding the one chosen for NOLEVEL by
        // setLevel.
        headerConfigData.value = headerConfigData.value?.copy(
            layout = HeaderConfiguration.HeaderLayout.ExtendedHeroLayout(centerInsteadOfLeft = centerAligned)
        ) ?: HeaderConfiguration.default.copy(
            layout = HeaderConfiguration.HeaderLayout.ExtendedHeroLayout(centerInsteadOfLeft = centerAligned)
        )
    }

    /**
     * Data class equality compares both flags even though they are private.
     */
    data class PageConfig(private val isMovable: Boolean, private val isExpanded: Boolean) {
        fun getExpanded(): Boolean = isExpanded

        fun getMovable(): Boolean = isMovable
    }
}
