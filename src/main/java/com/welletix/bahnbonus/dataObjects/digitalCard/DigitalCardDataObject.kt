/*
 * Holds a loyalty card's level, owner, number and optional end date, stored by Room with the
 * level's columns embedded. Display strings are derived on each read from the number and the date.
 * Construction fails unless the level is NOLEVEL or an end date is given.
 */
package com.welletix.bahnbonus.dataObjects.digitalCard

import androidx.room.Embedded
import androidx.room.Entity

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.selfService.UsernameDataObject
import com.google.gson.annotations.SerializedName

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Group size used both for the spaced card number and for the segment list.
 */
private const val CARD_NUMBER_FORMAT_SEGMENTATION_CHUNKS = 4

@Entity
data class DigitalCardDataObject(
    @Embedded
    @SerializedName("level")
    val level: LoyaltyLevelDataObject,
    val ownerName: UsernameDataObject,
    val cardNumber: Long,
    val endDate: LocalDate?
) {
    init {
        // A card with any level other than NOLEVEL must carry an endDate, so this check runs on
        // every construction, Room and Gson included.
        if (LoyaltyLevelDataObject.NOLEVEL != level && endDate == null) {
            throw IllegalArgumentException("a card with a level needs an expirationDate")
        }
    }

    /**
     * Splits the digits from the left in groups of four, so 1234567890 becomes "1234 5678 90". A
     * Long drops leading zeros.
     */
    val formattedCardNumber
        get() = cardNumber.toString().chunked(CARD_NUMBER_FORMAT_SEGMENTATION_CHUNKS)
            .joinToString(" ")

    /**
     * Uses the German medium date style and gives an empty string when endDate is null.
     */
    val formattedEndDate
        get() =
            endDate?.format(
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.GERMAN)
            )
                ?: ""

    /**
     * Same groups as formattedCardNumber, returned as a list.
     */
    val segmentedCardNumber
        get() = cardNumber.toString().chunked(CARD_NUMBER_FORMAT_SEGMENTATION_CHUNKS)
}
