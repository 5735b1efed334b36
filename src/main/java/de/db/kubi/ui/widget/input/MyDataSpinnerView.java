/*
 * A spinner input on top of BaseSpinnerView. It inflates the spinner into the base's content
 * container, shows a list of strings, reports each selection to the base through onValueChanged,
 * and swaps the spinner background when the base's invalid flag is set. The adapter exists only
 * after setSpinnerContent, so setCurrentItem needs the content to be set first.
 */
package de.db.kubi.ui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import de.db.kubi.R;
import de.db.kubi.databinding.MyDataSpinnerBinding;

import java.util.List;

public class MyDataSpinnerView extends BaseSpinnerView implements AdapterView.OnItemSelectedListener {

    private ArrayAdapter<String> adapter;
    MyDataSpinnerBinding binding;

    public MyDataSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateContent() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // binding is assigned here, and getValue, updateValidationState and setSpinnerContent all
        // dereference it.
        binding = MyDataSpinnerBinding.inflate(inflater, getContentContainer());
    }

    @Override
    protected void updateValidationState() {
        super.updateValidationState();
        binding.spinner.setBackground(
                getContext().getDrawable(invalid ? R.drawable.bb_bg_spinner_my_data_edit_invalid : R.drawable.bb_bg_spinner_my_data_edit)
        );
    }

    @Override
    public String getValue() {
        // With no adapter or no items the selection is null, and the value becomes the empty
        // string.
        return binding.spinner.getSelectedItem() == null ? "" : binding.spinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void setupViews() {
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(String value) {
        // ArrayAdapter.getPosition returns -1 for a value that is not in the list, and that result
        // goes to setSelection unchanged.
        setCurrentPosition(getAdapter().getPosition(value));
    }

    public void setCurrentPosition(int position) {
        binding.spinner.setSelection(position);
    }

    public void setSpinnerContent(List<String> values) {
        setSpinnerContent(values.toArray(new String[0]));
    }

    /**
     * Each call builds a new adapter, replacing the previous list rather than appending to it.
     */
    public void setSpinnerContent(String[] values) {
        adapter = new ArrayAdapter<>(getContext(),
                                     R.layout.spinner_item_my_data, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        // The listener is registered after the adapter is set, so selection changes on the new
        // content reach onItemSelected.
        binding.spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onValueChanged();
    }
}
