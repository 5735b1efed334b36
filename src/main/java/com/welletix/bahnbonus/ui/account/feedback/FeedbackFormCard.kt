/*
 * Renders a feedback form as a full-width, square-cornered card, drawing one input per entry of
 * the view model's formFields. Each field's view model supplies the value, label, validity and
 * error text, and edits flow back through its updateValue. Validation runs through validate only
 * when a field reports that it lost focus. Any field type other than the three matched below
 * renders nothing.
 */
package com.welletix.bahnbonus.ui.account.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction

import com.welletix.bahnbonus.ui.fillableForms.FormMultilineTextViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormSingleLineTextViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormStaticTextViewModel
import com.welletix.bahnbonus.uikit.ui.components.input.MultilineTextField
import com.welletix.bahnbonus.uikit.ui.components.input.ValidatableTextField
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * The card's look is fixed here, while all content and behavior come from the view model passed
 * in.
 */
@Composable
fun FeedbackFormCard(
    viewModel: FeedbackFormViewModel
) = Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RectangleShape
) {
    // Padding covers start, top and end only, and spacedBy adds gaps only between children, so the
    // last field sits flush with the card's bottom edge.
    Column(
        modifier = Modifier.padding(
            start = AppTheme.dimensions.spacing,
            top = AppTheme.dimensions.spacing,
            end = AppTheme.dimensions.spacing,
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Fields appear in list order, and an empty list leaves an empty padded card.
        viewModel.formFields.forEach { formFieldData ->
            when (formFieldData) {
                is FormStaticTextViewModel -> {
                    // Static entries carry no input handling, so they are only shown read-only.
                    FeedbackFormReadonlyText(formFieldData)
                }

                is FormSingleLineTextViewModel -> {
                    // The clear button calls updateValue with an empty string, the same path as
                    // typing, so both follow one update rule. onLiveValidate validates only when
                    // focusLost is true, not on every keystroke. The key doubles as the test tag,
                    // and the field's focusRequester lets focus be moved to it from outside.
                    ValidatableTextField(
                        value = formFieldData.value,
                        onValueChange = { newValue -> formFieldData.updateValue(newValue) },
                        modifier = Modifier
                            .testTag(formFieldData.key)
                            .focusRequester(formFieldData.focusRequester),
                        label = formFieldData.title,
                        textStyle = MaterialTheme.typography.body1,
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            keyboardType = formFieldData.keyboardType,
                            imeAction = ImeAction.Done,
                        ),
                        onClearRequested = { formFieldData.updateValue("") },
                        onLiveValidate = { focusLost -> if (focusLost) formFieldData.validate() },
                        isValid = formFieldData.isValid,
                        errorMessage = stringResource(formFieldData.errorMessageRes),
                    )
                }

                is FormMultilineTextViewModel -> {
                    // This wiring matches the single-line field, but with no clear action or
                    // keyboard options, and with the view model's maxLength passed to the field.
                    MultilineTextField(
                        value = formFieldData.value,
                        onValueChange = { newValue -> formFieldData.updateValue(newValue) },
                        modifier = Modifier
                            .testTag(formFieldData.key)
                            .focusRequester(formFieldData.focusRequester),
                        label = formFieldData.title,
                        textStyle = MaterialTheme.typography.body1,
                        maxLength = formFieldData.maxLength,
                        onLiveValidate = { focusLost -> if (focusLost) formFieldData.validate() },
                        isValid = formFieldData.isValid,
                        errorMessage = stringResource(formFieldData.errorMessageRes),
                    )
                }
            }
        }
    }
}
