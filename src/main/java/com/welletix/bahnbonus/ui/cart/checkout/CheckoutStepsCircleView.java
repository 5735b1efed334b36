/*
 * Compound view for one checkout step marker: it inflates a label and an icon into itself, then
 * sets its starting state and step number from two styled attributes. setCircleState, also called
 * by CheckoutStepsView, switches the background drawable and shows either the numbered label
 * (ACTIVE in white, INACTIVE in color X) or the icon (PREVIOUS).
 */
package com.welletix.bahnbonus.ui.cart.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.databinding.ViewCheckoutStepsCircleBinding;

public class CheckoutStepsCircleView extends FrameLayout {

    ViewCheckoutStepsCircleBinding binding;

    enum CircleState {
        ACTIVE,
        INACTIVE,
        PREVIOUS
    }

    public CheckoutStepsCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
        // Must run after initBinding, because both setters write into the binding.
        readAttributes(attrs);
    }

    private void initBinding() {
        this.binding = ViewCheckoutStepsCircleBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.b, 0, 0);
        try {
            // The attribute is an ordinal into CircleState: 0 is ACTIVE and also the default, 1
            // INACTIVE, 2 PREVIOUS; any other value throws ArrayIndexOutOfBoundsException.
            this.setCircleState(CircleState.values()[attributes.getInt(R.styleable.b_c, 0)]);
            // Without the attribute the label reads 0.
            this.setStepNumber(attributes.getInt(R.styleable.b_d, 0));
        } finally {
            // Runs even when the state lookup throws, so the TypedArray is always recycled.
            attributes.recycle();
        }
    }

    private void setStepNumber(int stepNumber) {
        this.binding.label.setText(String.valueOf(stepNumber));
    }

    protected void setCircleState(CircleState state) {
        switch (state) {
            case ACTIVE:
                this.setBackgroundResource(R.drawable.g);
                this.binding.label.setVisibility(View.VISIBLE);
                this.binding.label.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                this.binding.icon.setVisibility(View.GONE);
                break;
            case INACTIVE:
                this.setBackgroundResource(R.drawable.h);
                this.binding.label.setVisibility(View.VISIBLE);
                this.binding.label.setTextColor(ContextCompat.getColor(getContext(), R.color.X));
                this.binding.icon.setVisibility(View.GONE);
                break;
            case PREVIOUS:
                this.setBackgroundResource(R.drawable.i);
                // The label colour is left as it was, since the label is hidden in this state.
                this.binding.label.setVisibility(View.GONE);
                this.binding.icon.setVisibility(View.VISIBLE);
                break;
        }
    }

}
