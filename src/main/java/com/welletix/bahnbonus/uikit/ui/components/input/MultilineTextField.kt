package com.welletix.bahnbonus.uikit.ui.components.input

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette20
import com.welletix.dbux.R

import java.text.NumberFormat

import kotlinx.coroutines.launch

/**
 * A text input field for multiple lines with live validation, error handling and character counting.
 *
 * - Every input change is reported to [onLiveValidate], together with whether the field has lost focus once.
 * - Input length and number of characters currently used out of possible maximum is displayed as a character counter.
 *
 * @param value The initial input text; the current text length is used for the content description.
 * @param onValueChange Called when the input text changes.
 * @param modifier Optional [Modifier] for the text field.
 * @param label A label for the text field.
 * @param textStyle Optional text style to apply on the input text.
 * @param maxLength Maximum allowed length; the input is cut and the counter is shown only if greater than 0.
 * @param onLiveValidate Called on every input change with whether focus was lost before, and with true when focus
 * is lost after the field was focused.
 * @param isValid Set to false to show [errorMessage] and the error icon.
 * @param errorMessage Message shown below the text field when [isValid] is false.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MultilineTextField(
    value: String,
    onValueChange: (text: String) -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    textStyle: TextStyle = LocalTextStyle.current,
    maxLength: Int,
    onLiveValidate: (focusLost: Boolean) -> Unit,
    isValid: Boolean = true,
    errorMessage: String = "",
) {
    val numberFormat: NumberFormat = NumberFormat.getNumberInstance()
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val buildCharacterCount: (length: Int, max: Int) -> String = { length, max ->
        "$length/${numberFormat.format(max)}"
    }
    var counterText by remember { mutableStateOf(buildCharacterCount(value.length, maxLength)) }
    // The field keeps its own copy of the text. Later changes to value from the caller are not
    // picked up after the first composition.
    var valueText by remember { mutableStateOf(value) }
    var isFocused by remember { mutableStateOf(false) }
    var hasLostFocus by remember { mutableStateOf(false) }

    Column {

        TextField(
            value = valueText,
            onValueChange = {
                valueText = if (maxLength > 0) {
                    // Pasted text longer than maxLength is cut to its first maxLength characters.
                    // For example, 250 characters with maxLength 200 keep the first 200.
                    it.take(maxLength)
                } else {
                    it
                }
                counterText = buildCharacterCount(valueText.length, maxLength)
                onValueChange(valueText)
                onLiveValidate(hasLostFocus)
            },
            modifier = modifier
                .onSizeChanged {
                    // The field grows line by line up to 192dp. Each resize scrolls the Row below
                    // into view so the counter and error text stay visible.
                    scope.launch { bringIntoViewRequester.bringIntoView() }
                }
                .semantics(mergeDescendants = true) {
                    // Screen readers get the length and any error message here, because the
                    // visible error and counter texts are hidden from accessibility.
                    contentDescription =
                        if (isValid) {
                            "${valueText.length} von $maxLength Buchstaben"
                        } else {
                            "$errorMessage, ${valueText.length} von $maxLength Buchstaben"
                        }
                }
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) isFocused = true

                    // isFocused is never reset, so after the first focus every blur reports true.
                    // hasLostFocus stays true from then on.
                    if (isFocused && !focusState.isFocused) {
                        hasLostFocus = true
                        onLiveValidate(true)
                    }
                }
                .heightIn(min = 96.dp, max = 192.dp)
                .fillMaxWidth()
                .padding(bottom = 5.dp),
            enabled = true,
            readOnly = false,
            textStyle = textStyle,
            label = {
                Text(
                    text = label,
                    style = MaterialTheme.typography.body1,
                )
            },
            trailingIcon = {
                if (!isValid) {
                    // The icon is decorative; the error text already reaches screen readers
                    // through the field's content description.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_20),
                        contentDescription = null,
                        modifier = Modifier
                            .size(AppTheme.dimensions.iconSize),
                        tint = MaterialTheme.colors.onSurface,
                    )
                } else {
                    // The clear button shows only in the non-error state with text present.
                    // Clearing resets the counter but does not call onLiveValidate.
                    if (valueText.isNotEmpty()) {
                        IconButton(
                            onClick = {
                                valueText = ""
                                counterText = buildCharacterCount(valueText.length, maxLength)
                                onValueChange(valueText)
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.Filled.Clear,
                                    contentDescription = null,
                                )
                            },
                        )
                    }
                }
            },
            singleLine = false,
            minLines = 3,
            colors = DbTextFieldColors(isValid = isValid),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)
                .padding(bottom = AppTheme.dimensions.spacingMedium),
        ) {
            if (!isValid) {
                Text(
                    text = errorMessage,
                    modifier = Modifier
                        .testTag("multilineErrorMessage")
                        .semantics {
                            // Hidden because the field's content description already announces
                            // this message.
                            this.invisibleToUser()
                        },
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
            // The weight pushes the counter to the end of the row, even when no error message is
            // shown.
            Spacer(Modifier.weight(1f))
            // A maxLength of 0 or less means no cut-off and no counter.
            if (maxLength > 0) {
                Text(
                    text = counterText,
                    modifier = Modifier
                        .testTag("counter")
                        .padding(horizontal = AppTheme.dimensions.spacingMedium)
                        .semantics {
                            this.invisibleToUser()
                        },
                    color = palette20,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Shows the error state, with the message, error icon and counter for a limit of 200.
 */
@Preview
@Composable
fun PreviewMultilineTextField() {
    AppTheme {
        MultilineTextField(
            value = "Text",
            onValueChange = {},
            label = "Label*",
            maxLength = 200,
            isValid = false,
            errorMessage = "This is an error message",
            onLiveValidate = {
            },
        )
    }
}
