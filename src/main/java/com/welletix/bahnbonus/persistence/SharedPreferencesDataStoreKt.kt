/*
 * These key names match the string literals that SharedPreferencesDataStore reads and writes.
 */
package com.welletix.bahnbonus.persistence

// region Members

const val CACHE_CLEARED_AFTER_INTEGRATION_OF_KOIN_SCOPE_KEY =
    "cacheClearedAfterIntegrationOfKoinScope"
const val APP_FIRST_USE_KEY = "AppFirstUse"

/**
 * When this key is absent the count reads as 0.
 */
const val LOGIN_TRIES_KEY = "LoginTries"

// endregion
