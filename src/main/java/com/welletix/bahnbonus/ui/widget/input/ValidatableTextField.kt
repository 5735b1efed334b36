/*
 * Wraps a TextInputLayout so its edit text is checked against an optional predicate, with the
 * error shown on the layout. Validation runs whenever the field loses focus, which also hides the
 * keyboard. After an error state has been shown, it also runs on each edit, and isValid runs the
 * same check.
 */
package com.welletix.bahnbonus.ui.widget.input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Predicate
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.kotlinExtensions.hideKeyboard
import com.welletix.bahnbonus.utils.validators.Validatable
import com.google.android.material.textfield.TextInputLayout

class ValidatableTextField(context: Context, attrs: AttributeSet?) :
    TextInputLayout(context, attrs),
    Validatable {
    private var validator: Predicate<String>? = null
    /**
     * Set by the first failing check and never cleared, which turns on validation while typing.
     */
    private var showError = false
    private var isValid = true

    override fun isValid(): Boolean {
        return isEmpty()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        editText?.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // nothing
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // nothing
                }

                override fun afterTextChanged(p0: Editable?) {
                    if (showError) isEmpty()
                }
            })
        }
        editText?.setOnFocusChangeListener { v, hasFocus -> onFocusLost(v, hasFocus) }
    }

    private fun onFocusLost(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            isEmpty()
            hideKeyboard()
        }
    }

    /**
     * Despite the name, this runs validation: blank text shows p3, otherwise a failed predicate
     * shows o3 or n3, and passing text clears the error. The result is only the predicate's
     * verdict, which is true without a validator, so blank text can return true while p3 is
     * displayed.
     */
    override fun isEmpty(): Boolean {
        var errorMessage: String? = null
        isValid = validator?.test(editText?.text.toString()) ?: true
        if (editText?.text.toString().isBlank()) {
            showError = true
            errorMessage = context.getString(R.string.p3)
        } else if (!isValid) {
            showError = true
            // Only the variation bits of inputType are compared, so o3 is used whenever the
            // variation is TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
            errorMessage = if (((editText?.inputType ?: 0) and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                context.getString(R.string.o3)
            } else {
                context.getString(R.string.n3)
            }
        }
        error = errorMessage

        return isValid
    }

    fun setValidator(validator: Predicate<String>) {
        this.validator = validator
    }

    @Deprecated("")
    override fun setOnValidationEventListener(listener: Validatable.OnValidationEventListener?) {
        TODO("Not yet implemented")
    }
}
