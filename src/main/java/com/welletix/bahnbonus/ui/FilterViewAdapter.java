/*
 * RecyclerView adapter that shows each Filter as a single-choice row (view type 5, radio button)
 * or, for MultiChoice filters only, a multi-choice row (type 4, checkbox). The view type picks the
 * layout, the holder class and the bind branch, so those three switches must stay in step. Binding
 * sets the label, the checked state and a color9 or color6 label colour from isSelected, and
 * remembers a selected row's position. Clicks go to the base adapter first, then the clicked row
 * and, for single-choice clicks, the remembered row are rebound.
 */
package com.welletix.bahnbonus.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.dataObjects.filters.Filter;
import com.welletix.bahnbonus.databinding.AdapterFilterMultichoiceBinding;
import com.welletix.bahnbonus.databinding.AdapterFilterSinglechoiceBinding;
import com.welletix.bahnbonus.model.filter.FilterType;

public class FilterViewAdapter extends BaseRecyclerViewAdapter<Filter, BaseRecyclerViewAdapter.BaseViewHolder> {

    /**
     * -1 means no selected row is recorded; set only while binding a selected filter of either
     * type, and cleared only by reset.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 5:
                return R.layout.o;
            case 4:
                return R.layout.n;
        }
        // View types other than 4 and 5 get layout id 0.
        return 0;
    }

    @Override
    protected int getContentViewType(int position) {
        // Only MultiChoice maps to type 4; every other filter type maps to the single-choice type 5.
        FilterType filterType = this.getItem(position).getFilterType();
        switch (filterType) {
            case MultiChoice:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public void onClicked(int position) {
        super.onClicked(position);
        // Example: with row 2 remembered and single-choice row 5 clicked, rows 2 and 5 are
        // rebound; clicking a multi-choice row rebinds only that row.
        if (this.selectedPosition != -1 && getContentViewType(position) == 5) {
            this.notifyItemChanged(this.selectedPosition);
        }
        this.notifyItemChanged(position);
    }

    public void reset() {
        this.selectedPosition = -1;
        // Rebinds every row, and any selected filter among them records its position again.
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 5:
                return new SingleChoiceFilterViewHolder(view, AdapterFilterSinglechoiceBinding.bind(view));
            case 4:
                return new MultiChoiceFilterViewHolder(view, AdapterFilterMultichoiceBinding.bind(view));
            default:
                return null;
        }
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        Filter filter = getItem(position);
        viewHolder.setClickListener(this);

        // When several filters are selected, the most recently bound one is remembered; unselected
        // rows never clear the value.
        if (filter.isSelected() == true) {
            this.selectedPosition = position;
        }

        if (getContentViewType(position) == 5) {
            // The cast holds because createViewHolder builds SingleChoiceFilterViewHolder for type
            // 5 and MultiChoiceFilterViewHolder for type 4.
            final SingleChoiceFilterViewHolder singleChoiceViewHolder =
                    (SingleChoiceFilterViewHolder) viewHolder;
            singleChoiceViewHolder.binding.label.setText(filter.getName());
            singleChoiceViewHolder.binding.radioButton.setChecked(filter.isSelected());
            singleChoiceViewHolder.binding.label.setTextColor(ContextCompat.getColor(
                    singleChoiceViewHolder.binding.label.getContext(),
                    filter.isSelected() ? com.welletix.dbux.R.color.color9 : com.welletix.dbux.R.color.color6
            ));
        } else if (getContentViewType(position) == 4) {
            final MultiChoiceFilterViewHolder multiChoiceViewHolder =
                    (MultiChoiceFilterViewHolder) viewHolder;
            multiChoiceViewHolder.binding.label.setText(filter.getName());
            multiChoiceViewHolder.binding.checkBox.setChecked(filter.isSelected());
            multiChoiceViewHolder.binding.label.setTextColor(ContextCompat.getColor(
                    multiChoiceViewHolder.binding.label.getContext(),
                    filter.isSelected() ? com.welletix.dbux.R.color.color9 : com.welletix.dbux.R.color.color6
            ));
        }
    }

    static class SingleChoiceFilterViewHolder extends BaseViewHolder {

        AdapterFilterSinglechoiceBinding binding;

        SingleChoiceFilterViewHolder(View itemView, AdapterFilterSinglechoiceBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    static class MultiChoiceFilterViewHolder extends BaseViewHolder {

        AdapterFilterMultichoiceBinding binding;

        MultiChoiceFilterViewHolder(View itemView, AdapterFilterMultichoiceBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
