/*
 * Category contract of an id and a title, kept from code shrinking by @Keep.
 */
package com.welletix.bahnbonus.dataObjects.categories

import androidx.annotation.Keep

@Keep
interface BaseCategory {
    val id: String
    val title: String
}
