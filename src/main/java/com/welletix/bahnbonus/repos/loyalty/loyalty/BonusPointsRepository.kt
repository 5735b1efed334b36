/*
 * Exposes the bonus-point count from the loyalty data: getBonus wraps loyaltyRepo.getLoyalty() in
 * a FlowResourceLoader whose parseResponse picks bonusPoints, and clearCache asks the same
 * LoyaltyRepository to reload.
 */
package com.welletix.bahnbonus.repos.loyalty.loyalty

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.FlowResourceLoader
import com.welletix.bahnbonus.repos.loyalty.LoyaltyRepository
import kotlinx.coroutines.flow.Flow

class BonusPointsRepository(
    private val loyaltyRepo: LoyaltyRepository
) {
    fun getBonus(): Flow<DataResource<Int>> {
        return object : FlowResourceLoader<LoyaltyDataObject, Int>() {
            override fun parseResponse(apiObject: LoyaltyDataObject): Int {
                return apiObject.bonusPoints
            }

        }.fetchFromFlow(loyaltyRepo.getLoyalty())
    }

    fun clearCache() {
        loyaltyRepo.reload()
    }

}
