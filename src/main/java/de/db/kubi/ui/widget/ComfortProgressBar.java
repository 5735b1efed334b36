/*
 * A horizontal-style progress bar whose background and progress drawables are replaced with
 * circular ones. A boolean layout attribute, read once during construction, picks the big or the
 * normal variant.
 */
package de.db.kubi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import de.db.kubi.R;

public class ComfortProgressBar extends ProgressBar {

    private boolean useBigStyle = false;

    public ComfortProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Attributes are read before applyDrawables because the drawable choice depends on
        // useBigStyle.
        readAttributes(attrs);
        applyDrawables();
    }

    private void applyDrawables() {
        // Draw background for the "bar"
        setBackgroundResource(useBigStyle ? R.drawable.bb_circular_progress_background_big : R.drawable.bb_circular_progress_background);

        // Draw the "progress" over the "bar"
        setProgressDrawable(getContext().getDrawable(useBigStyle ? R.drawable.bb_circular_progress_big : R.drawable.bb_circular_progress));
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ComfortProgressBar, 0, 0);
        try {
            // Index 0 is the styleable's first attribute; if it is absent, the false default is
            // kept.
            useBigStyle = attributes.getBoolean(0, useBigStyle);

        } finally {
            // The finally block returns the TypedArray to the framework even when reading throws.
            attributes.recycle();
        }
    }
}
