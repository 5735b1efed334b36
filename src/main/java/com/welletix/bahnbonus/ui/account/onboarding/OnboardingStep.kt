/*
 * Five onboarding steps, each pairing an image and an icon drawable with a title and a description
 * string. The declaration order fixes each entry's ordinal.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welletix.bahnbonus.R

enum class OnboardingStep(@DrawableRes val imageRes: Int, @DrawableRes val iconRes: Int, @StringRes val titleRes: Int, @StringRes val descriptionRes: Int) {
   PartnerDeals(R.drawable.l0, R.drawable.g0, R.string.Q2, R.string.L2),
  DigitalCard(R.drawable.m0, R.drawable.h0, R.string.R2, R.string.M2),
  Rewards(R.drawable.n0, R.drawable.i0, R.string.S2, R.string.N2),
  Points(R.drawable.o0, R.drawable.j0, R.string.T2, R.string.O2),
  StatusLevel(R.drawable.p0, R.drawable.k0, R.string.U2, R.string.P2);
}
