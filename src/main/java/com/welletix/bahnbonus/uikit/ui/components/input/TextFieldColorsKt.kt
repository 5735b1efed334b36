/*
 * Picks the Material text field colour set from a field's validity. Both private builders share
 * the background, the focused label colour and a transparent disabled indicator, and differ only
 * in the indicator colours.
 */
package com.welletix.bahnbonus.uikit.ui.components.input

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.welletix.bahnbonus.uikit.ui.theme.InvalidIndicator
import com.welletix.bahnbonus.uikit.ui.theme.TextFieldBackground
import com.welletix.bahnbonus.uikit.ui.theme.TextFieldFocusedLabel
import com.welletix.bahnbonus.uikit.ui.theme.ValidFocusedIndicator
import com.welletix.bahnbonus.uikit.ui.theme.ValidUnfocusedIndicator

@Composable()
fun DbTextFieldColors(isValid: Boolean): TextFieldColors {
  // The result depends only on isValid, so each call follows the current flag; for example,
  // isValid = false gives InvalidIndicator for both the focused and the unfocused underline.
  return if (isValid) {
     DbValidTextFieldColors()
  } else {
     DbInvalidTextFieldColors()
  }
}

@Composable()
private fun DbInvalidTextFieldColors(): TextFieldColors {
  return TextFieldDefaults.textFieldColors(backgroundColor = TextFieldBackground, focusedIndicatorColor =
      InvalidIndicator, unfocusedIndicatorColor = InvalidIndicator, disabledIndicatorColor =
      Color.Transparent, focusedLabelColor = TextFieldFocusedLabel)
}

@Composable()
private fun DbValidTextFieldColors(): TextFieldColors {
  // Unlike the invalid set, the focused and unfocused indicators use different colours here.
  return TextFieldDefaults.textFieldColors(backgroundColor = TextFieldBackground, focusedIndicatorColor =
      ValidFocusedIndicator, unfocusedIndicatorColor = ValidUnfocusedIndicator, disabledIndicatorColor =
      Color.Transparent, focusedLabelColor = TextFieldFocusedLabel)
}
