/*
 * Holds a single-line field's text as Compose state and validates it on demand, writing isValid
 * and errorMessageRes for the UI; buildSubmission pairs the key with the current text.
 */
package com.welletix.bahnbonus.ui.fillableForms

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FormFieldSubmissionDataObject
import java.util.regex.Pattern

open class FormSingleLineTextViewModel(val title: String, text: String, val key: String, val pattern: String?) : FormFieldBaseViewModel() {

    open val keyboardType: KeyboardType = KeyboardType.Text
    var value: String by mutableStateOf(text)
    var isValid: Boolean by mutableStateOf(true)

    var errorMessageRes by mutableStateOf(R.string.p3)

    override fun buildSubmission() = FormFieldSubmissionDataObject(key, value)

    override fun validate(): Boolean {
        return when {
            // Empty text fails unless the pattern is exactly ".*"; a null pattern fails here too.
            value.isEmpty() && pattern != ".*" -> {
                errorMessageRes = R.string.p3
                isValid = false
                false
            }
            pattern != null && pattern != ".*" -> {
                errorMessageRes = R.string.n3
                // The whole text must match, e.g. "[0-9]+" accepts "123" but not "123a".
                isValid = Pattern.matches(pattern, value)
                isValid
            }
            else -> {
                isValid = true
                true
            }
        }
    }

    override fun updateValue(value: String){
        this.value = value
    }

}
