/*
 * Holds a multi-line field's value and checks it against a pattern compiled once with DOTALL, so
 * "." also matches line breaks and a null pattern accepts any non-empty text. The value is plain,
 * not observable state, while isValid and errorMessageRes are Compose state that the UI reads
 * after validate.
 */
package com.welletix.bahnbonus.ui.fillableForms

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FormFieldSubmissionDataObject
import java.util.regex.Pattern

class FormMultilineTextViewModel(
    val title: String,
    initialValue: String,
    val key: String,
    val maxLength: Int,
    private val pattern:String?,
) : FormFieldBaseViewModel() {

    var value: String = initialValue
        private set

    var isValid: Boolean by mutableStateOf(true)

    var errorMessageRes by mutableStateOf(R.string.n3)

    private val compiledPattern = Pattern.compile(pattern ?: ".*", Pattern.DOTALL)

    override fun buildSubmission() = FormFieldSubmissionDataObject(key, value)

    override fun updateValue(value: String){
        this.value = value
    }

    override fun validate(): Boolean {
        val isValid: Boolean = when {
            // Empty text always fails with R.string.p3, even when no pattern was given.
            value.isEmpty() -> {
                errorMessageRes = R.string.p3
                false
            }
            else -> {
                errorMessageRes = R.string.n3
                compiledPattern.matcher(value).matches()
            }
        }
        this.isValid = isValid
        return isValid
    }

}
