/*
 * Binds a checkout progress layout with a RelativeLayout root, three step views of type
 * CheckoutStepsCircleView and two separator views. inflate builds the view tree from a layout
 * resource, optionally adds it to a parent, and hands the result to bind. bind looks up each child
 * by ID and either returns a binding or throws naming the first missing ID.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.cart.checkout.CheckoutStepsCircleView;

public final class ViewCheckoutStepsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckoutStepsCircleView stepOne;

    @NonNull
    public final CheckoutStepsCircleView stepTwo;

    @NonNull
    public final CheckoutStepsCircleView stepThree;

    @NonNull
    public final View startSeparator;

    @NonNull
    public final View endSeparator;

    private ViewCheckoutStepsBinding(@NonNull RelativeLayout rootView,
                                     @NonNull CheckoutStepsCircleView stepOne,
                                     @NonNull CheckoutStepsCircleView stepTwo,
                                     @NonNull CheckoutStepsCircleView stepThree,
                                     @NonNull View startSeparator, @NonNull View endSeparator) {
        this.rootView = rootView;
        this.stepOne = stepOne;
        this.stepTwo = stepTwo;
        this.stepThree = stepThree;
        this.startSeparator = startSeparator;
        this.endSeparator = endSeparator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater with attach set to false, so parent supplies layout parameters
     * for the new root without the inflater adding it. The explicit addView below then attaches it
     * when asked.
     */
    @NonNull
    public static ViewCheckoutStepsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.u0, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException. With false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so the lookups run inside the new tree
        // whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static ViewCheckoutStepsBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so after a break it names the step or separator whose lookup
        // returned null.
        int id;
        missingId:
        {
            id = R.id.I5;
            CheckoutStepsCircleView stepOne = (CheckoutStepsCircleView) ViewBindings.findChildViewById(rootView, id);
            if (stepOne == null) {
                break missingId;
            }

            id = R.id.J5;
            CheckoutStepsCircleView stepTwo = (CheckoutStepsCircleView) ViewBindings.findChildViewById(rootView, id);
            if (stepTwo == null) {
                break missingId;
            }

            id = R.id.K5;
            CheckoutStepsCircleView stepThree = (CheckoutStepsCircleView) ViewBindings.findChildViewById(rootView, id);
            if (stepThree == null) {
                break missingId;
            }

            id = R.id.q8;
            View startSeparator = ViewBindings.findChildViewById(rootView, id);
            if (startSeparator == null) {
                break missingId;
            }

            id = R.id.r8;
            View endSeparator = ViewBindings.findChildViewById(rootView, id);
            if (endSeparator == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout only after all five children were found. A root of
            // another type then fails with ClassCastException.
            return new ViewCheckoutStepsBinding((RelativeLayout) rootView, stepOne, stepTwo,
                    stepThree, startSeparator, endSeparator);
        }
        // Only the first missing ID in lookup order is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
