/*
 * A BaseCategoryPager subclass that adds no behaviour of its own, only the (Context, AttributeSet)
 * constructor needed to inflate it from layout XML.
 */
package com.welletix.bahnbonus.ui.product;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welletix.bahnbonus.ui.widget.pager.BaseCategoryPager;

public class ProductCategoryPager extends BaseCategoryPager {
    public ProductCategoryPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
