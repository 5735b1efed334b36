/*
 * Configures a text field inside the TextInputField container from XML attributes: hint, input
 * type, a length filter and maxLength, then adjusts focusability, colour and right padding
 * according to enabled. inflateContent inflates the edit layout into contentContainer, and
 * setupViews attaches this object as focus listener and text watcher, so focus changes and
 * completed edits both call isEmpty. The init block reads myDataEditBinding, so it depends on
 * inflateContent having already run; otherwise the lateinit access throws.
 */
package com.welletix.bahnbonus.ui.widget.input

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.ViewMyDataEditBinding

@Deprecated("")
class TextInputEdit(context: Context, attrs: AttributeSet) :
    TextInputField(context, attrs), View.OnFocusChangeListener, TextWatcher {
    private lateinit var myDataEditBinding: ViewMyDataEditBinding
    var maxLength: Int = 0

    init {
        val attrsArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.t, 0, 0)
        try {
            myDataEditBinding.editText.run {
                hint = readHint(attrsArray)
                inputType = readInputType(attrsArray)
                filters = buildInputFilters(attrsArray)
            }
            maxLength = readMaxLength(attrsArray)
            updateAppearance()
        } finally {
            attrsArray.recycle()
        }
    }

    private fun buildInputFilters(attrsArray: TypedArray): Array<InputFilter> {
        // -1 marks an absent android:maxLength, which yields no filter; readMaxLength reads the
        // same attribute but defaults to Int.MAX_VALUE.
        val maxCharacters = attrsArray.getInt(R.styleable.t_android_maxLength, -1)
        return if (maxCharacters != -1) arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                maxCharacters
            )
        )
        else emptyArray<InputFilter>()
    }

    private fun readInputType(attrsArray: TypedArray): Int {
        // The attribute is an ordinal into EditFieldInputType; an absent attribute means 0,
        // NORMAL, which maps to plain text without suggestions, and a value other than 0 or 1
        // makes the array index throw.
        return when (EditFieldInputType.values()[attrsArray.getInt(R.styleable.t_w, 0)]) {
            EditFieldInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
    }

    private fun readMaxLength(attrsArray: TypedArray): Int {
        return attrsArray.getInt(R.styleable.t_android_maxLength, Int.MAX_VALUE)
    }

    private fun readHint(attrsArray: TypedArray): String {
        return attrsArray.getString(R.styleable.t_u) ?: ""
    }

    private fun updateAppearance() {
        myDataEditBinding.editText.setFocusable(enabled)
        myDataEditBinding.editText.setTextColor(
            if (enabled) ContextCompat.getColor(
                context, com.welletix.dbux.R.color.f
            )
            else ContextCompat.getColor(context, R.color.X)
        )
        // Disabled fields get a fixed right padding of 40dp, for example 80 px at density 2.0;
        // enabled fields keep their current padding.
        val rightPadding =
            if (enabled) myDataEditBinding.editText.paddingRight
            else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f, resources.displayMetrics
            ).toInt()
        myDataEditBinding.editText.setPadding(
            myDataEditBinding.editText.paddingLeft,
            myDataEditBinding.editText.paddingTop,
            rightPadding,
            myDataEditBinding.editText.paddingBottom
        )
    }

    override fun inflateContent() {
        myDataEditBinding = ViewMyDataEditBinding.inflate(LayoutInflater.from(context), contentContainer)
    }

    override fun afterTextChanged(editable: Editable?) {
        isEmpty()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun setupViews() {
        myDataEditBinding.editText.onFocusChangeListener = this
        myDataEditBinding.editText.addTextChangedListener(this)
    }

    override fun getValue(): String {
        return myDataEditBinding.editText.text.toString()
    }

    /**
     * Only forwards to the inherited highlighted property; focusability and colours are not
     * updated here.
     */
    fun setEditable(editable: Boolean) {
        highlighted = editable
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        isEmpty()
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    fun setFieldContent(content: String?) {
        myDataEditBinding.editText.setText(content)
    }

    /**
     * Order matters: readInputType picks entries by their position.
     */
    private enum class EditFieldInputType {
        NORMAL,
        NUMBER
    }
}
