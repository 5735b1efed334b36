/*
 * Holds composable lambdas as static fields: a clear-input icon and a sample MultilineTextField.
 */
package com.welletix.bahnbonus.uikit.ui.components.input

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welletix.dbux.R

internal object ComposableSingletonsMultilineTextFieldKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_clear), "Eingabe löschen")
  }

  /**
   * Sample renders the invalid state with a 100-character limit and no-op callbacks.
   */
  @JvmField
  val lambda2: @Composable () -> Unit = {
    MultilineTextField("Test", {}, label = "Label", maxLength = 100, onLiveValidate = {}, isValid = false,
        errorMessage = "error")
  }
}
