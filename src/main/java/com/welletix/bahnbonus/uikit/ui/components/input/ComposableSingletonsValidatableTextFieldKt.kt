package com.welletix.bahnbonus.uikit.ui.components.input

import androidx.compose.runtime.Composable

internal object ComposableSingletonsValidatableTextFieldKt {
  /**
   * Sample in the invalid state, with no-op callbacks for text, clearing and validation.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    ValidatableTextField("Test", {}, label = "Label", onClearRequested = {}, onLiveValidate = {}, isValid = false,
        errorMessage = "error")
  }
}
