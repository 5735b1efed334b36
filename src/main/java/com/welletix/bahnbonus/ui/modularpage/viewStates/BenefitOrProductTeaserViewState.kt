/*
 * Describes a dashboard teaser card as resource ids plus a navigation function, and offers two
 * fixed instances, one for benefits and one for products. Each instance pairs its strings and
 * drawables with a function reference into DashboardFragmentDirections, so the NavDirections value
 * is created only when navigationAction is invoked.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentDirections

/**
 * Every Int field holds an Android resource id (R.string or R.drawable), not a literal value.
 */
data class BenefitOrProductTeaserViewState(
    val titleRes: Int,
    val subTitleRes: Int,
    val image1: Int,
    val image2: Int,
    val image3: Int,
    val image4: Int,
    val teaserBodyBackground: Int,
    val buttonIcon: Int,
    val buttonTextRes: Int,
    val navigationAction: () -> NavDirections,
) {
    companion object {
        @JvmStatic
        val benefitTeaserViewState = BenefitOrProductTeaserViewState(
            titleRes = R.string.L0,
            subTitleRes = R.string.K0,
            image1 = R.drawable.X,
            image2 = R.drawable.U,
            image3 = R.drawable.Z,
            image4 = R.drawable.a0,
            teaserBodyBackground = R.drawable.j,
            buttonIcon = R.drawable.V,
            buttonTextRes = R.string.J0,
            navigationAction = DashboardFragmentDirections.Companion::openPartners
        )

        @JvmStatic
        val productTeaserViewState = BenefitOrProductTeaserViewState(
            titleRes = R.string.O0,
            subTitleRes = R.string.N0,
            image1 = R.drawable.b0,
            image2 = R.drawable.Y,
            image3 = R.drawable.U,
            image4 = R.drawable.Z,
            teaserBodyBackground = R.drawable.l,
            buttonIcon = R.drawable.W,
            buttonTextRes = R.string.M0,
            navigationAction = DashboardFragmentDirections.Companion::openProducts
        )
    }
}
