/*
 * Holds fixed header name-value pairs in a companion, returned singly or as one-element lists,
 * plus two mutable flags that implementers must provide for cache and security-context
 * invalidation.
 */
package com.welletix.bahnbonus.repos

interface RequestModifier {
    // region Companion
    companion object {
        private val CACHE_CONTROL_HEADER = "Cache-Control" to "no-cache"
        val invalidateCacheHeader = "X-Invalidate-Cache" to "true"
        val invalidateSecurityHeader = "Invalidate-Security-Context" to "true"
        private val APP_VERSION_HEADER = "X-App-Version" to "2.6.1"

        /**
         * The only way to reach the private cache pair, since it has no public field.
         */
        fun headerPair() = CACHE_CONTROL_HEADER
        fun invalidateCacheTags() = invalidateCacheHeader
        fun invalidateSecurityContextHeaders() = listOf(invalidateSecurityHeader)
        fun versionHeaders() = listOf(APP_VERSION_HEADER)
    }
    // endregion

    var isInvalidateCache: Boolean
    var isInvalidateSecurityContext: Boolean
}
