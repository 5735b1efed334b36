/*
 * Row holder for the separator row; it adds nothing to the base holder.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class StatusBenefitSeparatorViewHolder(itemView: View) : StatusBenefitListItemViewHolder(itemView)
