/*
 * Holds the customer record that SelfService.getCustomerData returns, nesting an Address and the
 * salutation and title enums, with Gson mapping each field by its annotated key.
 */
package com.welletix.bahnbonus.api.selfService

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class Customer(
    @SerializedName("address") var address: Address,
    @SerializedName("birthday") var birthday: LocalDate,
    @SerializedName("email") var email: String?,
    @SerializedName("firstName") var firstName: String,
    @SerializedName("lastName") var lastName: String,
    @SerializedName("phone") var phone: String?,
    @SerializedName("salutation") var salutation: CustomerSalutation?,
    @SerializedName("title") var title: CustomerTitle?,
    @SerializedName("bcNumber") var bcNumber: String?,
) {
    /**
     * The empty companion lets extension functions be declared on Customer.Companion.
     */
    companion object
}
