/*
 * Runs a suspending action on each paged item during mapping, passing items through unchanged.
 */
package com.welletix.bahnbonus.kotlinExtensions

import androidx.paging.PagingData
import androidx.paging.map

inline fun <T : Any> PagingData<T>.onEach(
    crossinline action: suspend (T) -> Unit,
) = map {
    action(it)
    it
}
