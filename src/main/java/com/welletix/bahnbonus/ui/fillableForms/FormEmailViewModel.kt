/*
 * Email variant of the single-line form field: it asks for the email keyboard, strips every space
 * from input before storing it, and validates like its parent except that a pattern mismatch
 * reports R.string.o3.
 */
package com.welletix.bahnbonus.ui.fillableForms

import androidx.compose.ui.text.input.KeyboardType
import com.welletix.bahnbonus.R
import java.util.regex.Pattern

class FormEmailViewModel(title: String, text: String, key: String, pattern: String?) : FormSingleLineTextViewModel(title, text, key, pattern){

    private val keyboardType2 = KeyboardType.Email

    override fun validate(): Boolean {
        val pattern = pattern
        return when {
            // A null pattern still counts as not ".*", so an empty value fails unless the pattern
            // is exactly ".*".
            value.isEmpty() && pattern != ".*" -> {
                errorMessageRes = R.string.p3
                isValid = false
                false
            }
            pattern != null && pattern != ".*" -> {
                errorMessageRes = R.string.o3
                isValid = Pattern.matches(pattern, value)
                isValid
            }
            else -> {
                isValid = true
                true
            }
        }
    }

    override val keyboardType: KeyboardType
        get() = keyboardType2

    override fun updateValue(value: String) {
        val result: String = value.filter { it != ' ' }
        super.updateValue(result)
    }
}
