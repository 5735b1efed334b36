/*
 * Row holder for a single status benefit row, with no added state.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class StatusBenefitViewHolder(itemView: View) : StatusBenefitListItemViewHolder(itemView)
