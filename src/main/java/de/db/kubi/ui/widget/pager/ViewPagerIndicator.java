/*
 * A row of dot images that mirrors a ViewPager's pages. setViewPager subscribes to page changes,
 * builds one dot per adapter page and lights the current one; each later page selection
 * cross-fades the previous dot off and the new one on. Every dot holds a two-layer
 * TransitionDrawable, so lighting a dot is a forward transition and dimming it is the reverse. The
 * dot drawables and size come from XML attributes, with fallbacks.
 */
package de.db.kubi.ui.widget.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import de.db.kubi.R;
import de.db.kubi.util.DensityConverter;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    /**
     * There is one entry per page, rebuilt by createIndicators and indexed by the pager's page
     * position.
     */
    private ImageView[] indicators;
    /**
     * Stays null until the first dot is lit, so the first selection skips the reverse transition.
     */
    private ImageView currentIndicator;
    private int onIndicatorRes = R.drawable.bb_viewpager_indicator_on;
    private int offIndicatorRes = R.drawable.bb_viewpager_indicator_off;
    /**
     * Holds dp only until readAttributes stores a pixel size here; after construction it is in
     * pixels.
     */
    private int indicatorSize = 10;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    // The "off" drawable is the first layer, the "on" drawable the second
    private TransitionDrawable createTransition(int onDrawable, int offDrawable) {
        Drawable off = ContextCompat.getDrawable(getContext(), offDrawable);
        Drawable on = ContextCompat.getDrawable(getContext(), onDrawable);
        return new TransitionDrawable(new Drawable[]{off, on});
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator, 0, 0);
        try {
            onIndicatorRes = attrArray.getResourceId(1, onIndicatorRes);
            offIndicatorRes = attrArray.getResourceId(2, offIndicatorRes);
            // Example: with no size attribute, the 10 dp default is passed through dpToPx and that
            // pixel result is stored.
            indicatorSize = attrArray.getDimensionPixelSize(0, DensityConverter.dpToPx(getContext(), indicatorSize));
        } finally {
            attrArray.recycle();
        }
    }

    private void createIndicators(int count) {
        // The old dots are removed first, so calling setViewPager again does not add a second row.
        removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Layout container for one indicator
            int margin = DensityConverter.dpToPx(getContext(), 5.0F);
            LayoutParams params = new LayoutParams(indicatorSize, indicatorSize);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            // The actual image
            ImageView imageView = new ImageView(getContext());
            // Setup layered drawable, which animates the transition between selected and unselected
            TransitionDrawable drawable = createTransition(onIndicatorRes, offIndicatorRes);
            // With cross-fade on, the off layer fades out while the on layer fades in; without it,
            // on would be drawn over an off layer that stays fully visible.
            drawable.setCrossFadeEnabled(true);

            imageView.setImageDrawable(drawable);
            addView(imageView, params);
            indicators[i] = imageView;
        }
    }

    private void setCurrentIndicator(int position) {
        if (currentIndicator != null) {
            TransitionDrawable drawable = (TransitionDrawable) currentIndicator.getDrawable();
            // Both transitions last 100 ms, so the old dot dims while the new one lights up.
            drawable.reverseTransition(100);
        }
        // The position indexes indicators directly, so it must be below the dot count built from
        // the adapter.
        currentIndicator = indicators[position];
        TransitionDrawable drawable = (TransitionDrawable) currentIndicator.getDrawable();
        drawable.startTransition(100);
    }


    // -- ViewPager.OnPageChangeListener

    @Override
    public void onPageSelected(int position) {
        // Called by the ViewPager only after setViewPager has registered this listener.
        setCurrentIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do
    }

    // -- API

    public void setViewPager(ViewPager viewPager) {
        // Unsubscribing from the previous pager stops its page changes from driving the rebuilt
        // dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // viewPager must be non-null and already have its adapter, which supplies the dot count
        // through getCount().
        this.viewPager.addOnPageChangeListener(this);
        // Example: 4 pages give 4 dots, and if the pager's current item is 2, the third dot is
        // lit.
        int count = viewPager.getAdapter().getCount();
        this.createIndicators(count);
        // With zero pages there is no dot to light, so indicators is never indexed.
        if (count > 0) {
            this.setCurrentIndicator(viewPager.getCurrentItem());
        }
    }
}
