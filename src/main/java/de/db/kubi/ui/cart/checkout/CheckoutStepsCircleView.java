/*
 * Draws one numbered checkout step circle whose look depends on a three-way state. The constructor
 * inflates the layout and then reads the state and step number from XML attributes.
 * CheckoutStepsView later changes the state through setCircleState as the checkout advances.
 * Background drawable, number text and checkmark image are switched together, so only one of
 * number or checkmark is visible at a time.
 */
package de.db.kubi.ui.cart.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import de.db.kubi.R;
import de.db.kubi.databinding.CheckoutStepsCircleBinding;

/**
 * Task: Displays a numbered checkout step circle, with background
 */
public class CheckoutStepsCircleView extends FrameLayout {

    enum CircleState {
        ACTIVE,
        INACTIVE,
        PREVIOUS
    }

    CheckoutStepsCircleBinding binding;

    public CheckoutStepsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
        applyAttributes(attrs);
    }

    private void initBinding() {
        binding = CheckoutStepsCircleBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }


    private void applyAttributes(AttributeSet attrs){
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CheckoutStepsCircleView, 0, 0);

        try {
            // Attribute index 0 is the state as an enum ordinal and index 1 is the step number,
            // both defaulting to 0 (ACTIVE, step 0); an ordinal outside 0..2 makes the values()
            // lookup throw ArrayIndexOutOfBoundsException.
            setCircleState(CircleState.values()[attributes.getInt(0, 0)]);
            setStepNumber(attributes.getInt(1, 0));
        } finally {
            // recycle sits in finally so the TypedArray is released even when reading an attribute
            // throws.
            attributes.recycle();
        }
    }

    private void setStepNumber(int number) {
        binding.stepNumberText.setText(String.valueOf(number));
    }

    protected void setCircleState(CircleState state) {

        switch (state){
            case ACTIVE:
                setBackgroundResource(R.drawable.bb_bg_checkout_circle_active);
                binding.stepNumberText.setVisibility(VISIBLE);
                binding.stepNumberText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                binding.checkmarkImage.setVisibility(GONE);
                break;

            case INACTIVE:
                setBackgroundResource(R.drawable.bb_bg_checkout_circle_not_active);
                binding.stepNumberText.setVisibility(VISIBLE);
                binding.stepNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.bb_db_palette_old_steel_gray));
                binding.checkmarkImage.setVisibility(GONE);
                break;

            // PREVIOUS leaves the text colour as it was, because the number is hidden and the
            // checkmark is shown in its place.
            case PREVIOUS:
                setBackgroundResource(R.drawable.bb_bg_checkout_circle_previous);
                binding.stepNumberText.setVisibility(GONE);
                binding.checkmarkImage.setVisibility(VISIBLE);
                break;
        }
    }
}
