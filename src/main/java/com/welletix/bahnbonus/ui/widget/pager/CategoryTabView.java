/*
 * A tab strip that listens to its own selection events and forwards tab positions to a single
 * optional listener. setCategories gives each existing tab a custom label view titled from the
 * category at the same index, all styled as unselected, then restyles the tab that is currently
 * selected. Selecting a tab switches its label to white text on one background, unselecting
 * switches it back to the themed color on the other. Reselecting also notifies the listener, so
 * taps on the current tab are reported too.
 */
package com.welletix.bahnbonus.ui.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.dataObjects.categories.BaseCategory;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class CategoryTabView extends TabLayout implements TabLayout.OnTabSelectedListener {

    private CategoryTabView.TabSelectedListener tabSelectedListener;

    public CategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void updateSelectedTabStyle() {
        // The null check below covers the case where no tab at this position exists.
        int currentTab = this.getSelectedTabPosition();
        TabLayout.Tab tab = this.getTabAt(currentTab);
        if (tab != null && tab.getCustomView() != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.Q6);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.r0);
        }
    }

    private void initListener() {
        addOnTabSelectedListener(this);
    }

    private void notifyTabSelected(int index) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(index);
        }
    }

    private View createTabView(String text, boolean isLast) {
        // Inflated with no parent; the tab attaches the view when it is set as the custom view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.k, null);
        TextView tabText = view.findViewById(R.id.Q6);
        tabText.setText(text);
        tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.X));
        tabText.setBackgroundResource(R.drawable.s0);
        // Only the last tab gets 17dp of end padding; at a density of 2.0 that is 34 px, with any
        // fraction dropped by the int cast.
        if (isLast) {
            view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics()
                ),
                view.getPaddingBottom()
            );
        }
        return view;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reports the position the same way as a selection but leaves the styling as it is.
        notifyTabSelected(tab.getPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.Q6);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.r0);
        }
        notifyTabSelected(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.Q6);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.X));
            textView.setBackgroundResource(R.drawable.s0);
        }
    }

    /**
     * Sets the names of the categories displayed in the tab view.
     */
    public void setCategories(List<? extends BaseCategory> categories) {
        // Loops over the tabs that already exist, not over the categories: the list needs at least
        // getTabCount entries or get throws, and extra categories are ignored.
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = this.getTabAt(i);
            if (tab != null) {
                String categoryName = categories.get(i).getTitle();
                tab.setCustomView(createTabView(categoryName, i == getTabCount() - 1));
            }
        }
        // Needed because the new label views start in unselected style, and no selection event
        // fires for a tab that is already selected.
        updateSelectedTabStyle();
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface TabSelectedListener {

        void onTabSelected(int index);
    }
}
