/*
 * Stores a loyalty card's details as a Room entity. It is built from the API's CardDetails by
 * copying the owner, number and validity dates unchanged and converting the card type to the local
 * enum.
 */
package com.welletix.bahnbonus.dataObjects.cards

import androidx.room.Entity
import com.welletix.bahnbonus.api.loyalty.cards.CardDetails
import java.time.LocalDate

@Entity
data class CardDetailsDataObject(
    val type: CardTypeDataObject,
    val ownerName: String,
    val cardNumber: Long,
    val validityStartDate: LocalDate,
    val validityEndDate: LocalDate
)
{
    companion object
    {
        // The type is the only field that is translated rather than copied, via
        // CardTypeDataObject.fromCardType.
        fun from(cardDetails: CardDetails): CardDetailsDataObject
        {
            return CardDetailsDataObject(
                CardTypeDataObject.fromCardType(cardDetails.type),
                cardDetails.ownerName,
                cardDetails.cardNumber,
                cardDetails.validityStartDate,
                cardDetails.validityEndDate
            )
        }
    }
}
