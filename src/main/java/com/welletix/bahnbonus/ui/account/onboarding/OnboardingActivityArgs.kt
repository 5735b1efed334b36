package com.welletix.bahnbonus.ui.account.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Reads the onboarding arguments from a Bundle, setting its class loader first and using false
 * when the isFromApp key is absent.
 */
data class OnboardingActivityArgs(
  val isFromApp: Boolean,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingActivityArgs {
      bundle.classLoader = OnboardingActivityArgs::class.java.classLoader
      val __isFromApp : Boolean
      if (bundle.containsKey("isFromApp")) {
        __isFromApp = bundle.getBoolean("isFromApp")
      } else {
        __isFromApp = false
      }
      return OnboardingActivityArgs(__isFromApp)
    }
  }
}
