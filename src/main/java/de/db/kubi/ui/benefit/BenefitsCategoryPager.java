/*
 * Specializes the generic category pager for benefits by supplying a creator that builds each
 * category page through BenefitsCategoryPagerFragment.newInstance, while all paging behaviour
 * stays in the base class.
 */
package de.db.kubi.ui.benefit;

import android.content.Context;
import android.util.AttributeSet;

import de.db.kubi.ui.widget.pager.CategoryPager;

/**
 * Task: CategoryPager with injected BenefitsCategoryPagerFragment.
 *
 */
public class BenefitsCategoryPager extends CategoryPager {

    public BenefitsCategoryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CategoryFragmentCreator getCategoryFragmentCreator() {
        return BenefitsCategoryPagerFragment::newInstance;
    }

}
