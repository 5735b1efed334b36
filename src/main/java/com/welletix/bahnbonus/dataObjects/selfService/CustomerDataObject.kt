/*
 * Stores a customer profile as a Room entity, with the address columns embedded and Gson field
 * names fixed by SerializedName, and builds display strings from the name parts.
 */
package com.welletix.bahnbonus.dataObjects.selfService

import android.content.res.Resources
import androidx.room.Embedded
import androidx.room.Entity
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.api.selfService.Address
import com.welletix.bahnbonus.api.selfService.CustomerSalutation
import com.welletix.bahnbonus.api.selfService.CustomerTitle
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

@Entity
data class CustomerDataObject(

    @Embedded
    @SerializedName("address") var address: Address,
    @SerializedName("birthday") val birthday: LocalDate,
    @SerializedName("email") var email: String?,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("phone") var phone: String?,
    @SerializedName("salutation") var salutation: CustomerSalutation?,
    @SerializedName("title") val title: CustomerTitle,
    @SerializedName("bcNumber") val bcNumber: String?,
    ) {

    fun buildCheckoutSalutation(resources: Resources): String {
        // Puts the localized prefix before the titled name and ends with a comma.
        return "${resources.getString(R.string.checkout_salutation_prefix)} ${buildNameWithTitle()},"
    }

    fun buildNameWithTitle(): String {
        // The title is kept only when its string form is not blank, so an empty title adds no
        // stray leading space; the remaining parts are joined by single spaces.
        return listOfNotNull(
            title.takeIf { it.toString().isNotBlank() },
            firstName,
            lastName,
        ).joinToString(" ")
    }
}
