/*
 * Form field that shows a list of strings in a spinner inside the shared base view's content
 * container. setSpinnerContent builds a new adapter with the item and dropdown layouts and
 * attaches this view as the selection listener. After that, each selection reports through
 * notifyValueChanged. The spinner background follows the base's invalid flag.
 */
package com.welletix.bahnbonus.ui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welletix.bahnbonus.R;

import databinding.MyDataSpinnerBinding;

import java.util.List;

public class MyDataSpinnerView
    extends MyDataBaseView
    implements AdapterView.OnItemSelectedListener {
  /*package*/ MyDataSpinnerBinding binding;
  private ArrayAdapter<String> adapter;

  public MyDataSpinnerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onPrepareContent() {
  }

  @Override
  public void inflateBinding() {
    binding = MyDataSpinnerBinding.inflate(LayoutInflater.from(getContext()), getContentContainer());
  }

  @Override
  protected void updateBackground() {
    super.updateBackground();
    binding.spinner.setBackground(
        getContext().getDrawable(
            invalid
                ? R.drawable.bb_bg_spinner_my_data_edit_invalid
                : R.drawable.bb_bg_spinner_my_data_edit
        )
    );
  }

  public ArrayAdapter<String> getAdapter() {
    return adapter;
  }

  @Override
  public String getValue() {
    // An empty spinner, or one with nothing selected, yields an empty string rather than null.
    return binding.spinner.getSelectedItem() == null ? "" : binding.spinner.getSelectedItem().toString();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    notifyValueChanged();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  public void setCurrentItem(String item) {
    // Needs setSpinnerContent to have run, since adapter is null before that; a string not in the
    // list gives position -1 from getPosition.
    setCurrentPosition(getAdapter().getPosition(item));
  }

  public void setCurrentPosition(int position) {
    binding.spinner.setSelection(position);
  }

  public void setSpinnerContent(List<String> list) {
    // The list is copied into an array, and each call replaces the previous adapter.
    setSpinnerContent(list.toArray(new String[0]));
  }

  public void setSpinnerContent(String[] data) {
    adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_my_data, data);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    binding.spinner.setAdapter(adapter);
    binding.spinner.setOnItemSelectedListener(this);
  }
}
