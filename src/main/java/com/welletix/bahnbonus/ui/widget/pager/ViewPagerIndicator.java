/*
 * A row of dot images that mirrors the pages of a ViewPager2. setViewPager registers a page-change
 * callback, builds one dot per adapter item and marks the current page. Each dot holds a two-layer
 * cross-fading TransitionDrawable, so a page change fades the previous dot back and the new dot
 * forward over 100 ms, and also updates the view's content description with the position and
 * total. The dot drawables and size come from XML attributes, with built-in defaults.
 */
package com.welletix.bahnbonus.ui.widget.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.welletix.bahnbonus.R;

public class ViewPagerIndicator extends LinearLayout {

    /**
     * Kept in a field so that the same instance can be unregistered when another pager is
     * attached.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
        new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        };
    private ViewPager2 viewPager;
    private ImageView currentIndicator;
    private ImageView[] indicatorViews;
    private int unselectedDrawableRes = R.drawable.f0;
    private int selectedDrawableRes = R.drawable.e0;
    /**
     * Starts as 10 in dip units; readAttributes overwrites it with a pixel size, using 10 dip
     * converted to pixels when the attribute is absent.
     */
    private int indicatorSize = 10;

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private TransitionDrawable createTransition(int firstRes, int secondRes) {
        // secondRes is layer 0, shown before the transition, and firstRes is layer 1;
        // createIndicators passes the selected drawable first, so dots start unselected and
        // startTransition fades them toward selected.
        return new TransitionDrawable(
            new Drawable[]{
                ContextCompat.getDrawable(getContext(), secondRes),
                ContextCompat.getDrawable(getContext(), firstRes)
            }
        );
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.N,
            0, 0
        );
        try {
            unselectedDrawableRes = typedArray.getResourceId(
                R.styleable.N_P,
                unselectedDrawableRes
            );
            selectedDrawableRes = typedArray.getResourceId(
                R.styleable.N_Q,
                selectedDrawableRes
            );
            // The default converts 10 dip to pixels; at a density of 3.0 this gives 30 px.
            indicatorSize = typedArray.getDimensionPixelSize(
                R.styleable.N_O,
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    indicatorSize,
                    getResources().getDisplayMetrics()
                )
            );
        } finally {
            typedArray.recycle();
        }
    }

    private void createIndicators(int count) {
        // Clears any earlier dots so that attaching a pager again does not add duplicates.
        removeAllViews();
        indicatorViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // 5dp on each side, so two neighbouring dots are 10dp apart.
            int margin =
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5,
                    getResources().getDisplayMetrics()
                );
            LayoutParams layoutParams =
                new LayoutParams(
                    indicatorSize, indicatorSize
                );
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
            ImageView image = new ImageView(getContext());

            TransitionDrawable drawable =
                createTransition(selectedDrawableRes, unselectedDrawableRes);
            // With cross-fade on, layer 0 fades out while layer 1 fades in, instead of layer 1
            // being drawn over a still-visible layer 0.
            drawable.setCrossFadeEnabled(true);
            image.setImageDrawable(drawable);
            addView(image, layoutParams);
            indicatorViews[i] = image;
        }
    }

    private void setCurrentIndicator(int index) {
        // Ignores positions past the last dot; with 3 dots, index 3 returns before anything
        // changes.
        if (index > indicatorViews.length - 1) {
            return;
        }

        // Uses a 1-based position: index 0 of 4 pages formats with "1" and "4".
        setContentDescription(
            getContext()
                .getString(
                    R.string.W2, String.valueOf(index + 1),
                    String.valueOf(indicatorViews.length)
                )
        );

        int transitionDurationMillis = 100;
        // Null on the first call; after that, the previous dot is faded back to unselected over
        // the same duration.
        if (currentIndicator != null) {
            TransitionDrawable drawable = (TransitionDrawable) currentIndicator.getDrawable();
            drawable.reverseTransition(transitionDurationMillis);
        }
        currentIndicator = indicatorViews[index];
        TransitionDrawable drawable = (TransitionDrawable) currentIndicator.getDrawable();
        drawable.startTransition(transitionDurationMillis);
    }

    public void setViewPager(ViewPager2 viewPager) {
        // Detaches from the previous pager so it no longer drives this indicator.
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        this.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The adapter must already be set on the pager; the item count is read only here, so later
        // changes to it show only after setViewPager is called again.
        createIndicators(viewPager.getAdapter().getItemCount());
        // Marks the pager's current page right away, so the indicator matches a pager that is not
        // on its first page.
        setCurrentIndicator(viewPager.getCurrentItem());
    }
}
