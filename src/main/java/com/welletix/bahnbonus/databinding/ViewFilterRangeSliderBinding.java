/*
 * Binds a filter control made of a RangeSlider and three text views, with the layout inflated
 * directly into a parent that then serves as root. inflate adds the views to parent and calls bind
 * on parent. bind finds the four children by ID in order and throws naming the first missing one.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.google.android.material.slider.RangeSlider;

public final class ViewFilterRangeSliderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RangeSlider rangeSlider;

    @NonNull
    public final TextView minLabel;

    @NonNull
    public final TextView maxLabel;

    @NonNull
    public final TextView titleText;

    private ViewFilterRangeSliderBinding(@NonNull View rootView, @NonNull RangeSlider rangeSlider,
                                         @NonNull TextView minLabel, @NonNull TextView maxLabel,
                                         @NonNull TextView titleText) {
        this.rootView = rootView;
        this.rangeSlider = rangeSlider;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFilterRangeSliderBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // The explicit check is required because @NonNull is not enforced at runtime. A null
        // parent stops here, before inflation, with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.z0, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewFilterRangeSliderBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if the slider and the first label are found
        // but the second label is not, the break leaves id at that second label's ID and the title
        // is never looked up.
        int id;
        missingId:
        {
            id = R.id.j5;
            RangeSlider rangeSlider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
            if (rangeSlider == null) {
                break missingId;
            }

            id = R.id.C6;
            TextView minLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = R.id.U6;
            TextView maxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            id = R.id.V6;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // No cast of the root is made, so getRoot returns exactly the parent passed to bind.
            return new ViewFilterRangeSliderBinding(rootView, rangeSlider, minLabel, maxLabel, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
