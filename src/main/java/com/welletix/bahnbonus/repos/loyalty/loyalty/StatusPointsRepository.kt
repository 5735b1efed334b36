/*
 * Derives three point counts from the loyalty flow: status points, advised points and expiring
 * points, each through its own FlowResourceLoader over loyaltyRepo.getLoyalty(). Status points
 * come straight from status.points, while the other two need status.levelInfo and its field to be
 * present.
 */
package com.welletix.bahnbonus.repos.loyalty.loyalty

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.FlowResourceLoader
import com.welletix.bahnbonus.repos.loyalty.LoyaltyRepository
import java.text.ParseException
import kotlinx.coroutines.flow.Flow

class StatusPointsRepository(
    private val loyaltyRepo: LoyaltyRepository
) {
    fun getStatusPoints(): Flow<DataResource<Int>> {
        return object : FlowResourceLoader<LoyaltyDataObject, Int>() {
            override fun parseResponse(apiObject: LoyaltyDataObject): Int {
                return apiObject.status.points
            }
        }.fetchFromFlow(loyaltyRepo.getLoyalty())
    }

    fun getAdvisedPoints(): Flow<DataResource<Int>> {
        return object : FlowResourceLoader<LoyaltyDataObject, Int>() {
            override fun parseResponse(apiObject: LoyaltyDataObject): Int {
                // A missing levelInfo or advisedPoints raises ParseException with offset 0 instead
                // of falling back to a default such as 0, so the loader meets a parse failure
                // rather than a zero count.
                return apiObject.status.levelInfo?.advisedPoints ?: throw ParseException(
                    "empty advisedPoints - The points were not filled",
                    0
                )
            }
        }.fetchFromFlow(loyaltyRepo.getLoyalty())
    }

    fun getExpiringPoints(): Flow<DataResource<Int>> {
        return object : FlowResourceLoader<LoyaltyDataObject, Int>() {
            override fun parseResponse(apiObject: LoyaltyDataObject): Int {
                // Same rule as for advised points: a null levelInfo or expiringPoints becomes a
                // ParseException.
                return apiObject.status.levelInfo?.expiringPoints ?: throw ParseException(
                    "empty expiringPoints - The points were not filled",
                    0
                )
            }
        }.fetchFromFlow(loyaltyRepo.getLoyalty())
    }

    fun clearCache() {
        loyaltyRepo.reload()
    }

}
