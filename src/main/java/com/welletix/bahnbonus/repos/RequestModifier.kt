package com.welletix.bahnbonus.repos

interface RequestModifier {
    // region Companion
    companion object {
        /**
         * Each constant pairs a header name with its value.
         */
        private val CACHE_CONTROL_HEADER = "Cache-Control" to "no-cache"
        val invalidateCacheHeader = "X-Invalidate-Cache" to "true"
        val invalidateSecurityHeader = "Invalidate-Security-Context" to "true"
    }
    // endregion

    var invalidateCache: Boolean
    var invalidateSecurityContext: Boolean
}
