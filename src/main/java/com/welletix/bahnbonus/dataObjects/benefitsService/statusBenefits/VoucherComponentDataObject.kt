/*
 * Turns one voucher component record, made of a type tag and several nullable payload fields, into
 * a single typed component. The typed getter reads the tag and returns the matching payload, so
 * callers can branch on the ConcreteVoucherComponent subtype instead of checking fields. A tag
 * whose payload is null maps to the Invalid marker object, and UNKNOWN maps to the Unknown marker.
 * The nested enum holds each tag's wire string, which matches its SerializedName and is the key
 * for the from lookup.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits

import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.VoucherComponentTypeDataObject.*
import com.google.gson.annotations.SerializedName

data class VoucherComponentDataObject(
        private val type: VoucherComponentTypeDataObject,
        private val alphanumericCode: AlphanumericCodeVoucherComponentDataObject?,
        private val aztecCode: AztecCodeVoucherComponentDataObject?,
        private val information: String?,
        private val voucherAction: ActionVoucherComponentDataObject?,
        private val bahncard100: BahnCard100VoucherComponentDataObject?,
) {
    /**
     * This is recomputed on every read, and only the field chosen by type is consulted, so other
     * non-null fields are ignored. For example, type AZTEC_CODE with aztecCode null yields
     * InvalidVoucherComponentDataObject even if alphanumericCode is set. ACCOUNT_NUMBER needs no
     * payload and always yields its marker.
     */
    val typed: ConcreteVoucherComponent get() = when(this.type) {
        ACCOUNT_NUMBER -> AccountNumberVoucherComponentDataObject
        ALPHANUMERIC_CODE -> alphanumericCode ?: InvalidVoucherComponentDataObject
        AZTEC_CODE -> aztecCode ?: InvalidVoucherComponentDataObject
        INFORMATION -> information?.let { InformationVoucherComponentDataObject(it) } ?: InvalidVoucherComponentDataObject
        ACTION -> voucherAction ?: InvalidVoucherComponentDataObject
        // This builds a fresh instance from title and text instead of returning the stored one, so
        // each read gives a new but equal object.
        BAHN_CARD_100 -> bahncard100?.let {
            BahnCard100VoucherComponentDataObject(title = it.title, text = it.text)
        } ?: InvalidVoucherComponentDataObject
        UNKNOWN -> UnknownComponentDataObject
    }

    interface ConcreteVoucherComponent

    object UnknownComponentDataObject: ConcreteVoucherComponent

    object AccountNumberVoucherComponentDataObject: ConcreteVoucherComponent

    data class AlphanumericCodeVoucherComponentDataObject(
        val payload: String,
        val displayIdentifier: String?,
    ): ConcreteVoucherComponent

    data class AztecCodeVoucherComponentDataObject(
        val payload: String,
        val displayIdentifier: String?,
        val layers: Int?,
        val errorCorrection: Float?,
    ): ConcreteVoucherComponent

    @JvmInline
    value class InformationVoucherComponentDataObject(val information: String): ConcreteVoucherComponent

    /**
     * As a plain class, two instances with the same fields compare unequal, unlike the data class
     * components.
     */
    class ActionVoucherComponentDataObject(
        val title: String,
        val iconIdentifier: String?,
        val uri: String,
    ): ConcreteVoucherComponent

    data class BahnCard100VoucherComponentDataObject(
        val title: String,
        val text: String,
    ): ConcreteVoucherComponent

    object InvalidVoucherComponentDataObject: ConcreteVoucherComponent

    enum class VoucherComponentTypeDataObject(val type: String) {
        @SerializedName("accountNumber") ACCOUNT_NUMBER("accountNumber"),
        @SerializedName("alphanumericCode") ALPHANUMERIC_CODE("alphanumericCode"),
        @SerializedName("aztecCode") AZTEC_CODE("aztecCode"),
        @SerializedName("information") INFORMATION("information"),
        @SerializedName("action") ACTION("action"),
        @SerializedName("bahncard100") BAHN_CARD_100("bahncard100"),
        UNKNOWN("unknown");

        companion object {
            /**
             * This is built once from every constant's type string, for example "aztecCode" to
             * AZTEC_CODE.
             */
            private val map = values().associateBy { it.type }

            // Unrecognised type strings resolve to UNKNOWN.
            @JvmStatic
            fun from(text: String) = map.withDefault { UNKNOWN }.getValue(text)
        }
    }
}
