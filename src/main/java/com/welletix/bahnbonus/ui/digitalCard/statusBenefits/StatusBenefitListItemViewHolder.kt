/*
 * Sealed base of the list's row holders, so a when over its two subclasses needs no else branch.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
sealed class StatusBenefitListItemViewHolder protected constructor(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
