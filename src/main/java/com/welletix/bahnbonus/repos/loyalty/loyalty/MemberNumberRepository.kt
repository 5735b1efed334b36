/*
 * Provides the member number taken from the loyalty data, backed by a copy kept in
 * SharedPreferencesDataStore. getMemberNumber feeds loyaltyRepository.getLoyalty() to a
 * CachedFlowResourceLoader whose parseResponse reads accountNumber, whose save hook stores the
 * number and whose loadFallback hook returns the stored one. On logout the stored number is
 * cleared first, and then the loyalty repository's state is reset.
 */
package com.welletix.bahnbonus.repos.loyalty.loyalty

import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.CachedFlowResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.loyalty.LoyaltyRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class MemberNumberRepository(
    private val loyaltyRepository: LoyaltyRepository,
    private val dataStore: SharedPreferencesDataStore,
) : SessionProvider.LogoutStatusListener {

    fun clearCache() {
        // runBlocking waits until the stored number is cleared, so callers such as onLogout
        // continue only once it is gone.
        runBlocking(EventBus.instance.scope.coroutineContext) { dataStore.clearMemberNumber() }
    }

    fun getMemberNumber(): Flow<DataResource<Long>> {
        return object : CachedFlowResourceLoader<LoyaltyDataObject, Long>() {
            /**
             * May be null when no number has been stored, for example right after clearCache.
             */
            override suspend fun loadFallback(): Long? = dataStore.memberNumber

            override suspend fun save(value: Long) {
                dataStore.storeMemberNumber(value)
            }

            override fun parseResponse(apiObject: LoyaltyDataObject): Long {
                return apiObject.accountNumber
            }
        }.fetchFromFlow(loyaltyRepository.getLoyalty())
    }

    fun clearLoyaltyCache() {
        loyaltyRepository.reload()
    }

    fun observeLoyaltyUpdates() {
        loyaltyRepository.resetState()
    }

    /**
     * clearCache blocks until the stored number is gone, so resetState only runs once nothing of
     * the old member number is left in the data store.
     */
    override fun onLogout() {
        clearCache()
        observeLoyaltyUpdates()
    }
}
