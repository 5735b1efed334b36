/*
 * Binds an email communication section whose layout is inflated straight into a given parent, so
 * the parent itself serves as the binding's root. inflate adds the layout's views to parent and
 * then calls bind on parent. bind finds ten children by ID, including a switch, a progress bar, an
 * error view and a close button. It stops at the first absent ID and throws with its resource
 * name; when all are present, the binding holds final references to the live views.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ViewCommunicationEmailBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever parent was passed to inflate or bind. No cast to
     * a layout class is made.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final EmbeddedErrorView errorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final SwitchMaterial emailSwitch;

    @NonNull
    public final TextView labelText;

    private ViewCommunicationEmailBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
                                          @NonNull MaterialDivider divider, @NonNull EmbeddedErrorView errorView,
                                          @NonNull ProgressBar progressBar, @NonNull TextView titleText,
                                          @NonNull TextView descriptionText, @NonNull ImageButton closeButton,
                                          @NonNull TextView hintText, @NonNull SwitchMaterial emailSwitch,
                                          @NonNull TextView labelText) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
        this.hintText = hintText;
        this.emailSwitch = emailSwitch;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Has no attachToParent choice: the two-argument LayoutInflater.inflate attaches the inflated
     * views to parent.
     */
    @NonNull
    public static ViewCommunicationEmailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        // Checked by hand because @NonNull is only an annotation and does not stop a null argument
        // at runtime. A null parent therefore fails at once with the message "parent", before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.w0, parent);
        // Binds against parent rather than the value inflate returns; with attach true, that
        // return value is parent anyway. The new children are now found among parent's
        // descendants.
        return bind(parent);
    }

    @NonNull
    public static ViewCommunicationEmailBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, after a break, the throw names exactly the
        // missing view. For example, if container and divider exist but the error view does not,
        // the message names the error view's ID and the remaining seven lookups are skipped.
        int id;
        missingId:
        {
            id = R.id.i1;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.y1;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.I1;
            EmbeddedErrorView errorView = (EmbeddedErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.l3;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.m3;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.n3;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.o3;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.r3;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.s3;
            SwitchMaterial emailSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (emailSwitch == null) {
                break missingId;
            }

            id = R.id.t3;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // rootView is passed through uncast, so any View that contains all ten children can
            // serve as the root.
            return new ViewCommunicationEmailBinding(rootView, container, divider, errorView, progressBar,
                    titleText, descriptionText, closeButton, hintText, emailSwitch, labelText);
        }
        // getResources on the root resolves the ID to its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
