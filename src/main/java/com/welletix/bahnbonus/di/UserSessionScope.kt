/*
 * Owns a Koin scope for a user session; clear evicts the HTTP cache, drops the filled form and
 * closes the scope.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.repos.selfService.CustomerFormRepository

import okhttp3.Cache

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.getOrCreateScope
import org.koin.core.component.inject
import org.koin.core.scope.Scope

class UserSessionScope : KoinScopeComponent {
    override val scope: Scope by getOrCreateScope()
    private val cache by inject<Cache>()
    private val customerFormRepository by inject<CustomerFormRepository>()

    fun clear() {
        cache.evictAll()
        customerFormRepository.clearFilledForm()
        // Last, since the lazy fields resolve from this scope.
        scope.close()
    }
}
