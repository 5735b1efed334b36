/*
 * Builds a labelled text field from XML attributes, in two modes: editable, or read-only with an
 * info icon that opens a popup dialog. The init block reads each attribute once from the styled
 * TypedArray by index, applies hint, input type and length filter to the inner EditText, then
 * recycles the array. Every text change and focus change runs validateInput. Text is read back
 * through getValue and written through setFieldContent.
 */
package de.db.kubi.ui.widget.input

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import de.db.kubi.R
import de.db.kubi.databinding.ViewMyDataEditBinding
import de.db.kubi.helper.DensityConverter
import de.db.kubi.helper.InfoDialogs

/**
 * The binding must already be inflated through inflateBinding when init runs, because reading the
 * lateinit property earlier throws.
 */
class MyDataEditView(
        context: Context,
        attrs: AttributeSet) : BaseSpinnerView(context, attrs), View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    private lateinit var myDataEditBinding: ViewMyDataEditBinding
    /**
     * Holds either the text from attribute index 1 or the fallback "not editable" string;
     * showInfoPopup shows it.
     */
    private lateinit var popupContent: String

    /**
     * Comes from attribute index 3. It stays Integer.MAX_VALUE when that attribute is absent,
     * while readInputFilters then adds no filter.
     */
    var maxLength: Int = 0

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MyDataEditView, 0, 0)
        try {
            // Only when this attribute is false does the info icon show and a tap on the field open
            // the popup.
            if (!readEditable(typedArray)) {
                myDataEditBinding.imageViewInfo.visibility = View.VISIBLE
                myDataEditBinding.editTextField.setOnClickListener(this)
            } else {
                myDataEditBinding.imageViewInfo.visibility = View.GONE
            }
            myDataEditBinding.editTextField.hint = readHint(typedArray)
            myDataEditBinding.editTextField.inputType = readInputType(typedArray)
            myDataEditBinding.editTextField.filters = readInputFilters(typedArray)
            popupContent = readPopupContent(typedArray)
            maxLength = readMaxLength(typedArray)
            updateViewState()
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws;
            // the array must not be read after this line.
            typedArray.recycle()
        }
    }

    // The indices below refer to the attributes of R.styleable.MyDataEditView

    private fun readHint(typedArray: TypedArray): String {
        return typedArray.getString(0) ?: ""
    }

    private fun readPopupContent(typedArray: TypedArray): String {
        return typedArray.getString(1)
                ?: context.getString(R.string.bb_my_data_edit_popup_content_not_editable)
    }

    private fun readInputFilters(typedArray: TypedArray): Array<InputFilter> {
        // A missing attribute yields -1, which means no LengthFilter is added; for example, 10
        // gives a single LengthFilter(10).
        val maxLength = typedArray.getInt(3, -1)
        return if (maxLength != -1) {
            arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            emptyArray()
        }
    }

    private fun readInputType(typedArray: TypedArray): Int {
        // The attribute holds an enum ordinal. 0, also the default, maps to NORMAL and 1 maps to
        // NUMBER; any other value is outside values() and throws.
        val inputMode = InputMode.values()[typedArray.getInt(4, 0)]
        return when (inputMode) {
            MyDataEditView.InputMode.NORMAL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            MyDataEditView.InputMode.NUMBER -> InputType.TYPE_CLASS_NUMBER
        }
    }

    private fun readMaxLength(typedArray: TypedArray): Int {
        return typedArray.getInt(3, Integer.MAX_VALUE)
    }

    private fun readEditable(typedArray: TypedArray) = typedArray.getBoolean(2, false)

    private fun updateViewState() {
        val editText = myDataEditBinding.editTextField
        // This uses the editable state, not the attribute value read in init.
        editText.isFocusable = editable
        if (editable) {
            editText.setTextColor(ContextCompat.getColor(context, R.color.bb_db_palette_old_comfort_gray))
        } else {
            editText.setTextColor(ContextCompat.getColor(context, R.color.bb_db_palette_old_steel_gray))
        }
        // A non-editable field gets a fixed right padding of 40 dp converted to pixels; an
        // editable one keeps its current right padding.
        editText.setPadding(editText.paddingLeft, editText.paddingTop,
                if (editable) editText.paddingRight else DensityConverter.dp(context, 40),
                editText.paddingBottom)
    }

    override fun inflateBinding() {
        myDataEditBinding = ViewMyDataEditBinding.inflate((LayoutInflater.from(context)),
                contentContainer)
    }

    override fun afterTextChanged(s: Editable?) {
        // setFieldContent also reaches here, because setText notifies registered TextWatchers.
        validateInput()
    }

    override fun bindListeners() {
        myDataEditBinding.imageViewInfo.setOnClickListener(this)
        myDataEditBinding.editTextField.onFocusChangeListener = this
        myDataEditBinding.editTextField.addTextChangedListener(this)
    }

    /**
     * These two callbacks are empty; TextWatcher requires them, and validation runs only after the
     * change is applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun getValue(): String {
        return myDataEditBinding.editTextField.text.toString()
    }

    fun setEditable(value: Boolean) {
        // This only sets canEdit; it does not call updateViewState again.
        canEdit = value
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The field itself only has this listener when the editable attribute was not set.
            R.id.image_view_info, R.id.edit_text_field -> {
                showInfoPopup()
            }
        }
    }

    private fun showInfoPopup() {
        InfoDialogs.showInfoDialog(context, popupContent)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        validateInput()
    }

    fun setFieldContent(content: String?) {
        myDataEditBinding.editTextField.setText(content)
    }

    private enum class InputMode {
        NORMAL,
        NUMBER
    }
}
