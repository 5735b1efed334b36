/*
 * Shows a three-step checkout progress bar made of three CheckoutStepsCircleView circles joined by
 * two lines. The current step comes from an XML attribute at construction, or later from the
 * public int setter. That setter maps the index onto the private CircleStep enum and then updates
 * circles and lines. Steps before the current one are marked PREVIOUS, and the lines after them
 * are coloured.
 */
package de.db.kubi.ui.cart.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import de.db.kubi.R;
import de.db.kubi.databinding.CheckoutStepsBinding;

/**
 * Task: Represents a series of checkout steps
 */
public class CheckoutStepsView extends RelativeLayout {

    private enum CircleStep {
        FIRST,
        SECOND,
        THIRD,
    }

    CheckoutStepsBinding binding;

    public CheckoutStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
        applyAttributes(attrs);
    }

    private void initBinding() {
        binding = CheckoutStepsBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void applyAttributes(AttributeSet attrs){
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CheckoutStepsView, 0, 0);

        try {
            // Attribute index 0 holds the step index and defaults to 0, which selects FIRST.
            setCircleStep(attributes.getInt(0, 0));
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Set circle step by int rather then CircleStep enum
     *
     * @param stepject int position
     */
    public void setCircleStep(int stepject) {
        // Valid input is 0, 1 or 2, and anything else makes the array lookup throw
        // ArrayIndexOutOfBoundsException. Example: 1 selects SECOND, which marks the first circle
        // PREVIOUS, the second ACTIVE, and colours the first line.
        setCircleStep(CircleStep.values()[stepject]);
    }

    private void setCircleStep(CircleStep step) {
        // Each case only sets the circles and lines up to the chosen step; circles and lines it
        // does not mention keep whatever state and colour they had before.
        switch (step) {
            case FIRST:
                binding.firstCircle.setCircleState(CheckoutStepsCircleView.CircleState.ACTIVE);
                break;
            case SECOND:
                binding.firstCircle.setCircleState(CheckoutStepsCircleView.CircleState.PREVIOUS);
                binding.secondCircle.setCircleState(CheckoutStepsCircleView.CircleState.ACTIVE);
                binding.firstLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bb_db_palette_old_db_red));
                break;
            case THIRD:
                binding.firstCircle.setCircleState(CheckoutStepsCircleView.CircleState.PREVIOUS);
                binding.secondCircle.setCircleState(CheckoutStepsCircleView.CircleState.PREVIOUS);
                binding.thirdCircle.setCircleState(CheckoutStepsCircleView.CircleState.ACTIVE);
                binding.firstLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bb_db_palette_old_db_red));
                binding.secondLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bb_db_palette_old_db_red));
                break;
        }
    }
}
