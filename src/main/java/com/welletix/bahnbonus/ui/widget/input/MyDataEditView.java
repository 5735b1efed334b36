/*
 * Form field for personal data built on the shared base view: a text input configured from styled
 * attributes for hint, popup text, editability, maximum length and input kind. A non-editable
 * field shows an info icon, and tapping the icon or the field opens a dialog with the popup text.
 * Text edits and focus changes both report to the base through notifyValueChanged, and getValue
 * returns the current text. Colour, focusability and right padding follow the base's inputEnabled
 * flag.
 */
package com.welletix.bahnbonus.ui.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.R;

import constants.StyleableAttrs;

import databinding.MyDataEditBinding;

import helpers.DialogHelper;

public final class MyDataEditView
    extends MyDataBaseView
    implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {
  @NonNull
  private String popupText;
  private MyDataEditBinding binding;
  private int maxLength;

  public MyDataEditView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // binding is used below, so inflateBinding must already have inflated it by the time this body
    // runs.
    TypedArray attributeArray =
        context
            .getTheme()
            .obtainStyledAttributes(
                attrs,
                StyleableAttrs.MyDataEditView,
                0, 0
            );
    try {
      // Only a non-editable field shows the info icon and opens the popup when the field itself is
      // tapped.
      if (!readEditable(attributeArray)) {
        binding.imageViewInfo.setVisibility(View.VISIBLE);
        binding.editTextField.setOnClickListener(this);
      } else {
        binding.imageViewInfo.setVisibility(View.GONE);
      }

      binding.editTextField.setHint(readHint(attributeArray));
      binding.editTextField.setInputType(readInputType(attributeArray));
      binding.editTextField.setFilters(readFilters(attributeArray));

      popupText = readPopupText(attributeArray);
      maxLength = readMaxLength(attributeArray);

      applyEditableStyle();
    } finally {
      // recycle sits in finally, so the typed array is returned even if a read throws.
      attributeArray.recycle();
    }
  }

  @NonNull
  private String readHint(TypedArray attrs) {
    String hint = attrs.getString(0);
    if (hint == null) {
      hint = "";
    }
    return hint;
  }

  @NonNull
  private String readPopupText(TypedArray attrs) {
    // Index 1; without it, the popup falls back to the standard not-editable message.
    String text = attrs.getString(1);
    if (text == null) {
      text = getContext().getString(R.string.bb_my_data_edit_popup_content_not_editable);
    }
    return text;
  }

  private InputFilter[] readFilters(final TypedArray attributeArray) {
    // Index 3 holds the length limit; -1 means the attribute is absent and no filter is installed,
    // while 10 yields a LengthFilter that caps input at 10 characters.
    int maxLength = attributeArray.getInt(3, -1);

    if (maxLength != -1) {
      return new InputFilter[]{
          new InputFilter.LengthFilter(maxLength)
      };
    } else {
      return new InputFilter[0];
    }
  }

  private int readInputType(final TypedArray attrs) {
    // Index 4 is an ordinal into InputKind, defaulting to 0: 0 maps to NORMAL and 1 to NUMBER, and
    // any other value throws ArrayIndexOutOfBoundsException.
    final InputKind kind = InputKind.values()[attrs.getInt(4, 0)];
    switch (kind) {
      case NUMBER:
        return InputType.TYPE_CLASS_NUMBER;
      case NORMAL:
      default:
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
  }

  /**
   * Reads the same index 3 as readFilters, but when the attribute is absent it reports
   * Integer.MAX_VALUE while no length filter is installed.
   */
  private int readMaxLength(TypedArray a) {
    return a.getInt(3, Integer.MAX_VALUE);
  }

  private boolean readEditable(TypedArray a) {
    return a.getBoolean(2, false);
  }

  private void applyEditableStyle() {
    binding.editTextField.setFocusable(inputEnabled);
    binding.editTextField.setTextColor(
        ContextCompat.getColor(
            getContext(),
            inputEnabled
                ? R.color.bb_palette_db_cool_gray_700
                : R.color.bb_text_color_secondary
        )
    );

    final int rightPadding;
    if (inputEnabled) {
      rightPadding = binding.editTextField.getPaddingRight();
    } else {
      // 40 dp in pixels, truncated by the cast (e.g. 80 px at density 2), replaces the right
      // padding when input is disabled; left, top and bottom padding stay as they are.
      rightPadding = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          40,
          getResources()
              .getDisplayMetrics()
      );
    }

    binding.editTextField.setPadding(
        binding.editTextField.getPaddingLeft(),
        binding.editTextField.getPaddingTop(),
        rightPadding,
        binding.editTextField.getPaddingBottom()
    );
  }

  @Override
  public void inflateBinding() {
    binding = MyDataEditBinding.inflate(LayoutInflater.from(getContext()), getContentContainer());
  }

  @Override
  public void afterTextChanged(Editable s) {
    notifyValueChanged();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  protected void onPrepareContent() {
    binding.imageViewInfo.setOnClickListener(this);
    binding.editTextField.setOnFocusChangeListener(this);
    binding.editTextField.addTextChangedListener(this);
  }

  public int getMaxLength() {
    return maxLength;
  }

  @Override
  public String getValue() {
    return binding.editTextField.getText().toString();
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    // The field and the icon share this handler and are told apart by view id; the field reaches
    // it only if it was set up as non-editable.
    if (id == R.id.edit_text_field || id == R.id.image_view_info) {
      DialogHelper.INSTANCE.showInfoDialog(getContext(), popupText);
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Fires on both gaining and losing focus.
    notifyValueChanged();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void setFieldContent(String content) {
    binding.editTextField.setText(content);
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  private enum InputKind {
    NORMAL,
    NUMBER,
  }
}
