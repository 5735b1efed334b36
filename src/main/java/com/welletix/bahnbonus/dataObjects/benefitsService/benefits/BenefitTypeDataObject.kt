/*
 * Lists the known benefit types, pairing each API type string with a color resource and a title
 * string resource for display.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.welletix.dbux.R

enum class BenefitTypeDataObject(val benefitType: String, @ColorRes val color: Int, @StringRes val title: Int) {
    BASIC("basic", R.color.color4, com.welletix.bahnbonus.R.string.benefit_type_basic),
    PROMOTION("promotion", R.color.color10, com.welletix.bahnbonus.R.string.benefit_type_promotion),
}
