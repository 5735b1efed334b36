/*
 * Category pager whose only customization is handing BenefitsCategoryFragment::newInstance to the
 * base class as the creator for its category fragments.
 */
package com.welletix.bahnbonus.ui.benefit;

import android.content.Context;
import android.util.AttributeSet;

import com.welletix.bahnbonus.ui.widget.pager.CategoryPager;

public class BenefitsCategoryPager extends CategoryPager {
    public BenefitsCategoryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CategoryFragmentCreator getCategoryFragmentCreator() {
        return BenefitsCategoryFragment::newInstance;
    }
}
