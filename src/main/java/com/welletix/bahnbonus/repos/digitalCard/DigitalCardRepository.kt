/*
 * Merges the status, member-number and username streams into a single digital-card stream. Each
 * time any source emits, a card is built only if all three are Success; otherwise
 * DataResource.reduce folds the three states into one result. Upstream work runs on the IO
 * dispatcher. clear() resets the loyalty caches and asks for a customer refresh.
 */
package com.welletix.bahnbonus.repos.digitalCard

import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.loyalty.MemberNumberRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.repos.selfService.UsernameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class DigitalCardRepository(
    statusRepo: StatusRepository,
    usernameRepo: UsernameRepository,
    memberNumberRepo: MemberNumberRepository
) {
    private val statusRepository = statusRepo
    private val usernameRepository = usernameRepo
    private val memberNumberRepository = memberNumberRepo

    fun getDigitalCard(): Flow<DataResource<DigitalCardDataObject>> {
        // combine emits nothing until each of the three flows has emitted at least once, and after
        // that it re-runs the lambda on every new value from any of them.
        return combine(statusRepository.getStatus(), memberNumberRepository.getMemberNumber(), usernameRepository.observeUsername()) {status, memberNo, username ->
            if(status is DataResource.Success && memberNo is DataResource.Success && username is DataResource.Success) {
                DataResource.Success(
                    DigitalCardDataObject(
                        status.data.level,
                        username.data,
                        memberNo.data.toLong(),
                        status.data.expirationDate
                    )
                )
            }
            else
                DataResource.reduce(status, memberNo, username)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Status and member number drop their loyalty caches, while the username source is told to
     * refresh the customer.
     */
    fun clear() {
        statusRepository.clearLoyaltyCache()
        memberNumberRepository.clearLoyaltyCache()
        usernameRepository.refreshCustomer()
    }
}
