package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Holder for a single status benefit row, not the separator.
 */
@StabilityInferred(parameters = 0)
class StatusBenefitViewHolder : StatusBenefitListItemViewHolder()
