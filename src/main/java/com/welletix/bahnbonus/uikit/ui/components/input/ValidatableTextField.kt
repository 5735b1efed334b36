/*
 * Renders a single-line Material text field whose look and error display depend entirely on the
 * caller's isValid flag, and which reports through onLiveValidate whether live validation should
 * run yet. Two remembered flags follow focus. The first records that the field was ever focused.
 * The second turns on at the first blur after that and is then passed along with every edit.
 * Caller-supplied modifiers go to the inner TextField, while the outer Column stacks the field
 * above an optional error caption.
 */
package com.welletix.bahnbonus.uikit.ui.components.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.dbux.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ValidatableTextField(
    value: String,
    onValueChange: (String) -> (Unit),
    modifier: Modifier = Modifier,
    label: String,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    onClearRequested: () -> (Unit),
    onLiveValidate: (Boolean) -> (Unit),
    isValid: Boolean,
    errorMessage: String
) {
    // Set on the first focus gain and never reset, so a blur that arrives before any focus is
    // ignored.
    val focusSeen = remember { mutableStateOf(false) }
    // Once true it stays true. It is read only when forwarding edits, so validation state stays
    // with the caller.
    val showError = remember { mutableStateOf(false) }
    // Colors are rebuilt from isValid on each recomposition, so they switch as soon as the caller
    // flips the flag.
    val colors = DbTextFieldColors(isValid = isValid)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The edit is forwarded before onLiveValidate is called. Typing before the first blur
        // reports false, and after one focus-then-blur cycle every keystroke reports true.
        TextField(
            value = value,
            onValueChange = {
                onValueChange(it)
                onLiveValidate(showError.value)
            },
            modifier = modifier
                .fillMaxWidth()
                .semantics(
                    mergeDescendants = false
                ) {
                    // The error, with errorMessage, is set only when invalid.
                    if (!isValid) error(errorMessage)
                }
                .onFocusChanged {
                    // Trace: focus gained sets focusSeen; focus then lost sets showError and calls
                    // onLiveValidate(true). Each later blur repeats that true call.
                    if (it.isFocused) {
                        focusSeen.value = true
                    }
                    // Validation errors are shown only once the field has lost focus after being focused
                    if (focusSeen.value && !it.isFocused) {
                        showError.value = true
                        onLiveValidate(true)
                    }
                }
                .padding(bottom = if (isValid) AppTheme.dimensions.spacing else 0.dp),
            label = {
                Text(
                    text = label,
                    style = MaterialTheme.typography.body1
                )
            },
            trailingIcon = {
                if (!isValid) {
                    // While invalid, the trailing slot holds only a non-clickable, error-tinted
                    // icon, so clearing is unavailable until the caller marks the value valid.
                    Icon(
                        painter = painterResource(R.drawable.ic_clear),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.iconSize),
                        tint = MaterialTheme.colors.error
                    )
                } else if (value.isNotEmpty()) {
                    // The clear button appears only for a valid, non-empty value. It just calls
                    // onClearRequested, so emptying the text is left to the caller.
                    IconButton(onClick = { onClearRequested() }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = "$label eingabe l\u00f6schen"
                        )
                    }
                }
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colors,
            textStyle = textStyle,
        )
        // The caption is driven by isValid alone, not by showError, so the caller decides when an
        // error first appears. When it shows, the field's bottom padding drops to zero.
        if (!isValid) {
            Column(
                modifier = Modifier.offset(y = AppTheme.dimensions.errorOffset),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Hidden from accessibility because the field's own semantics already carry
                // errorMessage as its error.
                Text(
                    text =  errorMessage,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.spacing)
                        .testTag("errorMessage")
                        .semantics(
                            mergeDescendants = false
                        ) { invisibleToUser() },
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

@Preview(name = "ValidatableTextField")
@Composable
fun ValidatableTextFieldPreview()  {
    AppTheme {
        // The preview shows an empty, valid value, so neither a trailing icon nor the error
        // caption is drawn.
        ValidatableTextField(
            value = "",
            onValueChange = {},
            label = "Label",
            onClearRequested = {},
            onLiveValidate = {},
            isValid = true,
            errorMessage = "Fehler"
        )
    }
}
