/*
 * Gson model of a full partner record: identity and display text, logo, header, teaser and web
 * links, a nested Address and Contact, a list of Action entries, benefitsPath and poiPath,
 * descriptions and the offered BenefitType values. Every property is nullable, so callers must
 * handle an absent value for each field.
 */
package com.welletix.bahnbonus.api.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.action.Action
import com.welletix.bahnbonus.api.benefitsService.benefits.BenefitType
import com.google.gson.annotations.SerializedName

/**
 * Unlike PartnerMin, it adds address, contact, actions, descriptions and booking links, but has no
 * category.
 */
data class Partner(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("headerLogoUrl")
    val headerLogoUrl: String?,
    @SerializedName("teaserUrl")
    val teaserUrl: String?,
    @SerializedName("urlToPartner")
    val urlToPartner: String?,
    @SerializedName("urlToBookingPage")
    val urlToBookingPage: String?,
    @SerializedName("address")
    val address: Address?,
    @SerializedName("contact")
    val contact: Contact?,
    @SerializedName("actions")
    val actions: List<Action>?,
    @SerializedName("benefitsPath")
    val benefitsPath: String?,
    @SerializedName("poiPath")
    val poiPath: String?,
    @SerializedName("shortDescription")
    val shortDescription: String?,
    @SerializedName("longDescription")
    val longDescription: String?,
    @SerializedName("offeredBenefitTypes")
    val offeredBenefitTypes: List<BenefitType>?

)
