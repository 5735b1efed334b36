/*
 * A labelled form field whose content is a dropdown spinner, inflated into the parent field's
 * container. Setting entries builds an ArrayAdapter and registers this view as the selection
 * listener, so each selection reruns the parent's validators through isEmpty, which stores the
 * error flag and restyles. The spinner background then switches between a normal and an error
 * drawable, on top of the parent's label and container styling. Entries must be set before
 * setCurrentItem is used, since it reads the adapter.
 */
package com.welletix.bahnbonus.ui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.databinding.ViewMyDataSpinnerBinding;

import java.util.List;

public class FormSpinner extends TextInputField implements AdapterView.OnItemSelectedListener {

    private static final int normalBackgroundRes = R.drawable.F;
    private static final int errorBackgroundRes = R.drawable.G;

    ViewMyDataSpinnerBinding binding;
    private ArrayAdapter adapter;

    /**
     * Copies the list into an array and delegates, so both overloads replace the adapter and
     * re-register the listener.
     */
    public void setSpinnerContent(List<String> entries) {
        setSpinnerContent(entries.toArray(new String[0]));
    }

    public void setSpinnerContent(String[] entries) {
        adapter =
            new ArrayAdapter(getContext(), R.layout.n0, entries);
        adapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(this);
    }

    public FormSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the parent constructor, before this class's constructor body; binding has no field
     * initializer, so the value assigned here is kept.
     */
    @Override
    public void inflateContent() {
        binding =
            ViewMyDataSpinnerBinding.inflate(
                LayoutInflater.from(getContext()), getContentContainer()
            );
    }

    @Override
    protected void setupViews() {
        //do nothing
    }

    @Override
    protected void updateStyle() {
        super.updateStyle();
        // The parent also calls this during construction, after inflateContent, so binding is
        // already set on that first pass.
        int background = hasError ? errorBackgroundRes : normalBackgroundRes;
        binding.spinner.setBackground(getContext().getDrawable(background));
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    @Override
    public String getValue() {
        // Falls back to an empty string when nothing is selected, for example before any entries
        // are set, so validators never receive null.
        return binding.spinner.getSelectedItem() == null
               ? ""
               : binding.spinner.getSelectedItem().toString();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The boolean result is discarded; the call is made for its side effect of storing the
        // error state and restyling.
        isEmpty();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // do nothing
    }


    public void setCurrentItem(String value) {
        // ArrayAdapter.getPosition returns -1 for a value not among the entries, and that index is
        // passed on as is.
        setCurrentPosition(getAdapter().getPosition(value));
    }


    public void setCurrentPosition(int position) {
        binding.spinner.setSelection(position);
    }
}
