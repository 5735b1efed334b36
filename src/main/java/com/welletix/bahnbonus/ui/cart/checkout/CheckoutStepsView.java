/*
 * Three-step progress indicator: it inflates three CheckoutStepsCircleView markers with two
 * separators and marks the step given by a styled attribute or by setCircleStep. The zero-based
 * step index maps to an enum; earlier circles become PREVIOUS, the current one ACTIVE, and each
 * separator behind the current step is coloured color9. Unqualified R here refers to the dbux
 * library resources, while this app's attributes are named in full.
 */
package com.welletix.bahnbonus.ui.cart.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.databinding.ViewCheckoutStepsBinding;
import com.welletix.dbux.R;

public class CheckoutStepsView extends RelativeLayout {

    ViewCheckoutStepsBinding binding;

    private enum CircleSteps {
        FIRST,
        SECOND,
        THIRD
    }

    public void setCircleStep(int circleStep) {
        // Zero-based: 0 selects FIRST, 1 SECOND, 2 THIRD; negative or larger values throw
        // ArrayIndexOutOfBoundsException.
        this.setCircleStep(CircleSteps.values()[circleStep]);
    }

    private void setCircleStep(CircleSteps steps) {
        // Each branch only sets circles up to the current step and colours the separators it
        // passes; later circles and separators keep whatever state they had, including from an
        // earlier call.
        switch (steps) {
            case FIRST: {
                this.binding.stepOne.setCircleState(CheckoutStepsCircleView.CircleState.ACTIVE);
                break;
            }
            case SECOND: {
                this.binding.stepOne.setCircleState(CheckoutStepsCircleView.CircleState.PREVIOUS);
                this.binding.stepTwo.setCircleState(CheckoutStepsCircleView.CircleState.ACTIVE);
                this.binding.startSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color9));
                break;
            }
            case THIRD: {
                this.binding.stepOne.setCircleState(CheckoutStepsCircleView.CircleState.PREVIOUS);
                this.binding.stepTwo.setCircleState(CheckoutStepsCircleView.CircleState.PREVIOUS);
                this.binding.stepThree.setCircleState(CheckoutStepsCircleView.CircleState.ACTIVE);
                this.binding.startSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color9));
                this.binding.endSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color9));
                break;
            }
        }
    }

    public CheckoutStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
        // Must follow initBinding, since setCircleStep writes through the binding.
        readAttributes(attrs);
    }

    private void initBinding() {
        this.binding = ViewCheckoutStepsBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().getTheme()
                .obtainStyledAttributes(attributeSet, com.welletix.bahnbonus.R.styleable.e, 0, 0);
        try {
            // Without the attribute the first step is marked active.
            this.setCircleStep(attributes.getInt(com.welletix.bahnbonus.R.styleable.e_f, 0));
        } finally {
            // Recycled in finally so an out-of-range step still releases the TypedArray.
            attributes.recycle();
        }
    }

}
