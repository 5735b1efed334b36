/*
 * Shares one process-wide coroutine scope and mutable state flows for loading, readiness and the
 * latest resource among callers.
 */
package com.welletix.bahnbonus.repos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

object EventBus {
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others.
     */
    private val scopeContext = Dispatchers.Default + SupervisorJob()
    val scope = CoroutineScope(scopeContext)
    val instance get() = this

    val isLoading = MutableStateFlow(false)
    val isReady = MutableStateFlow(true)
    val resourceState = MutableStateFlow<DataResource<*>>(DataResource.Empty)
}
