/*
 * A tab strip that shows each category as a chip-styled custom view and forwards tab events to a
 * single CategorySelectionListener as an integer position. Selected chips get white text on the
 * filled chip drawable, and unselected ones get gray text on the unselected chip drawable.
 * setCategories restyles tabs that already exist, so the tabs have to be present before it is
 * called.
 */
package de.db.kubi.ui.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import de.db.kubi.R;
import de.db.kubi.model.category.BaseCategory;
import de.db.kubi.util.DensityConverter;

import java.util.List;

public class CategoryTabView extends TabLayout implements TabLayout.OnTabSelectedListener {

    /**
     * There is a single listener slot; while it is null, notifySelected drops events.
     */
    private CategorySelectionListener tabSelectedListener;

    public CategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTabs();
    }

    private void setupTabs() {
        f(this);
    }

    private void notifySelected(int position) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onCategorySelected(position);
        }
    }

    private View createTabView(String categoryName, boolean isLast) {
        // Create new customized view for a tab
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated without a parent, so the root's layout attributes are not resolved
        // here.
        View tabView = inflater.inflate(R.layout.adapter_category_view, null);
        TextView tvCategory = tabView.findViewById(R.id.textview_category_name);
        tvCategory.setText(categoryName);
        // set the default, unselected Category look
        tvCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.bb_db_palette_old_cool_gray));
        // Every tab starts with the unselected look; c later switches the chosen tab to the
        // selected look.
        tvCategory.setBackgroundResource(R.drawable.bb_shape_chip_drawable_unselected);

        // Extra end padding for the last tab
        if (isLast) {
            // Only the right padding changes, set to 17 dp converted to pixels by
            // DensityConverter; the other sides keep their inflated padding.
            tabView.setPadding(tabView.getPaddingLeft(), tabView.getPaddingTop(), DensityConverter.dpToPx(getContext(), 17.0F), tabView.getPaddingBottom());
        }
        return tabView;
    }

    public void selectTab(int position) {
        Tab tab = z(position);
        if (tab != null) {
            // c also calls notifySelected, so selecting the current tab again still reports its
            // position to the listener.
            if (position == getSelectedTabPosition()) {
                // The tab is already selected, so apply the selected style by calling c(tab)
                // manually, then call l() to invoke the other listener events.
                c(tab);
            }
            tab.l();
        }
    }

    @Override
    public void a(Tab tab) {
        notifySelected(tab.g());
    }

    @Override
    public void b(Tab tab) {
        if (tab.e() != null) {
            // Finds the same text view that createTabView filled and restores its unselected
            // colors; when tab.e() is null, nothing is restyled.
            TextView tabView = tab.e().findViewById(R.id.textview_category_name);
            tabView.setTextColor(ContextCompat.getColor(getContext(), R.color.bb_db_palette_old_cool_gray));
            tabView.setBackgroundResource(R.drawable.bb_shape_chip_drawable_unselected);
        }
    }

    @Override
    public void c(Tab tab) {
        if (tab.e() != null) {
            TextView tabView = tab.e().findViewById(R.id.textview_category_name);
            tabView.setTextColor(Color.WHITE);
            tabView.setBackgroundResource(R.drawable.bb_shape_chip_drawable);
        }
        // The listener is notified even when tab.e() is null and no styling was applied.
        notifySelected(tab.g());
    }

    public void setCategories(List<? extends BaseCategory> categories) {
        // The loop runs over the existing tabs, not over the list: extra categories are ignored,
        // and a list shorter than the tab count makes categories.get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = z(i);
            if (tab != null) {
                String categoryName = categories.get(i).getTitle();
                // Only the tab at index getTabCount() - 1 receives the extra end padding.
                tab.setCustomView(createTabView(categoryName, i == getTabCount() - 1));
            }
        }
    }

    public void setTabSelectedListener(CategorySelectionListener listener) {
        this.tabSelectedListener = listener;
    }

    public interface CategorySelectionListener {
        void onCategorySelected(int position);
    }
}
