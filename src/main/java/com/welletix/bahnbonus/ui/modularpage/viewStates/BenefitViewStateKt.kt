/*
 * Maps a BenefitDataObject to a BenefitViewState, resolving the benefit type's color resource and
 * converting image URLs with toUri.
 */
@file:JvmName("BenefitViewStateKt")

package com.welletix.bahnbonus.ui.modularpage.viewStates

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.kotlinExtensions.toUri

/**
 * It must run inside composition because colorResource reads the current resources.
 */
@Composable
fun BenefitDataObject.toViewState(): BenefitViewState {
    // A missing partner gives an empty name and a null logo; a null thumbnailUri falls back to
    // imageUrl.
    return BenefitViewState(
        id = this.id,
        partnerName = this.partner?.name ?: "",
        itemTitle = this.title,
        subtitle = this.subtitle,
        ribbonText = this.ribbonText,
        ribbonColor = colorResource(id = this.type.color),
        backgroundUri = this.imageUrl.toUri(),
        thumbnailUri = (this.thumbnailUri ?: this.imageUrl).toUri() as Any,
        partnerLogo = this.partner?.logoUrl?.toUri(),
    )
}
