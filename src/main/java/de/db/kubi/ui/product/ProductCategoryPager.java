/*
 * Makes the base category pager build each category page with CategoryFragment.newInstance, which
 * it hands over as a method reference.
 */
package de.db.kubi.ui.product;

import android.content.Context;
import android.util.AttributeSet;

import de.db.kubi.ui.widget.pager.CategoryPager;

public class ProductCategoryPager extends CategoryPager {

    public ProductCategoryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CategoryPager.CategoryFragmentCreator getCategoryFragmentCreator() {
        return CategoryFragment::newInstance;
    }

}
