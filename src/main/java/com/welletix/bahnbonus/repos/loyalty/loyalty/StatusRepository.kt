/*
 * Keeps the member's loyalty status (level and expiration date) in the local database and serves
 * it through a CachedFlowResourceLoader over loyaltyRepo.getLoyalty(). The cached row is only
 * offered while isStatusValid holds, and an expired row is deleted when it is read. A coroutine
 * started in init on the EventBus scope clears both the stored status and the loyalty data
 * whenever pushNotificationsRepository.levelUpdates emits. On logout the stored status is cleared
 * before the loyalty state is reset.
 */
package com.welletix.bahnbonus.repos.loyalty.loyalty

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.db.BahnBonusDb
import com.welletix.bahnbonus.repos.CachedFlowResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.loyalty.LoyaltyRepository
import com.welletix.bahnbonus.repos.loyalty.Status
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class StatusRepository(
    private val loyaltyRepo: LoyaltyRepository,
    private val dbDb: BahnBonusDb,
    private val pushNotificationsRepository: PushNotificationsRepository
) : SessionProvider.LogoutStatusListener {

    init {
        subscribeOnMessageEvent()
    }

    /**
     * A status is valid when its level is NOLEVEL, whatever the date, or when today in
     * BuildConfig.berlinZone is on or before expirationDate; a status expiring on the 10th is
     * valid through the 10th and invalid on the 11th. A non-NOLEVEL status without a date is
     * invalid.
     */
    private fun isStatusValid(status: Status): Boolean {
        if (LoyaltyLevelDataObject.NOLEVEL == status.level)
            return true

        status.expirationDate?.let {
            return LocalDate.now(BuildConfig.berlinZone) <= it
        }

        return false
    }

    fun isValid(status: Status): Boolean = isStatusValid(status)

    private fun subscribeOnMessageEvent() {
        // The returned Job is not kept, so this collection runs for as long as the EventBus scope
        // lives.
        EventBus.instance.scope.launch {
            pushNotificationsRepository.levelUpdates.collect {
                clearCache()
                clearLoyaltyCache()
            }
        }
    }

    /**
     * @return null if status is absent in cache or was outdated
     */
    suspend fun getCachedStatus(): Status? = dbDb.getStatusDao().findStatus()?.let {
        if (isValid(it)) it else {
            clearCache()
            null
        }
    }

    fun clearCache() {
        runBlocking(EventBus.instance.scope.coroutineContext) { dbDb.getStatusDao().clearStatus() }
    }

    fun getStatus(): Flow<DataResource<Status>> {
        return object : CachedFlowResourceLoader<LoyaltyDataObject, Status>() {
            override suspend fun loadFallback(): Status? {
                return getCachedStatus()
            }

            override fun parseResponse(apiObject: LoyaltyDataObject): Status {
                return Status(
                    level = apiObject.status.level,
                    expirationDate = apiObject.status.levelInfo?.expirationDate,
                )
            }

            override suspend fun save(value: Status) {
                dbDb.getStatusDao().saveStatus(value)
            }
        }.fetchFromFlow(loyaltyRepo.getLoyalty())
    }

    fun clearLoyaltyCache() {
        loyaltyRepo.reload()
    }

    fun observeLoyaltyUpdates() {
        loyaltyRepo.resetState()
    }

    override fun onLogout() {
        clearCache()
        observeLoyaltyUpdates()
    }
}
