/*
 * Declares no navigation actions out of the onboarding activity.
 */
package com.welletix.bahnbonus.ui.account.onboarding

class OnboardingActivityDirections {
  companion object {
  }
}
