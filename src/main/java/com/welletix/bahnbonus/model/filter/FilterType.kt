/*
 * Lists three filter kinds; @Keep stops code shrinking from renaming or removing them.
 */
package com.welletix.bahnbonus.model.filter

import androidx.annotation.Keep

@Keep
enum class FilterType {
    Basic,
    MultiChoice,
    Range
}
