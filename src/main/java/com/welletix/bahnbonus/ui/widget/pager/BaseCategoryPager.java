/*
 * A frame view wrapping a ViewPager2 inflated from its own layout, plus a FragmentStateAdapter
 * that builds a ProductsCategoryFragment for each page. The page count is the size of the category
 * list given to the adapter, and each page's fragment is created from the category at the same
 * index. The ViewPager2 is exposed so callers can link tabs or indicators to it.
 */
package com.welletix.bahnbonus.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welletix.bahnbonus.dataObjects.categories.BaseCategory;
import com.welletix.bahnbonus.databinding.BaseCategoryPagerBinding;
import com.welletix.bahnbonus.ui.product.ProductsCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCategoryPager extends FrameLayout {

    private BaseCategoryPagerBinding binding;

    public BaseCategoryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }


    private void inflateLayout() {
        // Passes this frame as the parent, so the pager from the layout is placed inside this
        // view.
        binding = BaseCategoryPagerBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setAdapter(BaseCategoryPagerAdapter adapter) {
        binding.pager.setAdapter(adapter);
    }

    public ViewPager2 getViewPager() {
        return binding.pager;
    }

    /**
     * Pages follow the order of the category list; position 2 builds the fragment for the third
     * category.
     */
    public static class BaseCategoryPagerAdapter extends FragmentStateAdapter {

        private final List fragments = new ArrayList<>();
        private List<? extends BaseCategory> categories = new ArrayList<>();

        public BaseCategoryPagerAdapter(
            FragmentManager fm,
            Lifecycle lifecycle
        ) {
            super(fm, lifecycle);
        }


        @Override
        public Fragment createFragment(int position) {
            // Position indexes the list directly, so it must stay below the size reported by
            // getItemCount.
            return ProductsCategoryFragment.newInstance(categories.get(position));
        }


        /**
         * Stores the given raw list as is, without copying and without a change notification;
         * createFragment expects BaseCategory elements in it.
         */
        public void setCategories(List categories) {
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    protected interface CategoryFragmentCreator {

    }
}
