/*
 * Declares no navigation actions: its private constructor and empty companion offer nothing to
 * call.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class StatusBenefitInformationPageFragmentDirections private constructor() {
  companion object
}
