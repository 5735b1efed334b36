/*
 * Binds a notice that push permission is missing, made of a title, an icon, a message text and a
 * settings button inside a ConstraintLayout container. The layout is merged into a caller-supplied
 * parent, which then acts as the root. bind finds five children by ID in a fixed order and throws
 * naming the first absent one.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewCommunicationMissingPushPermissionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button settingsButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView messageText;

    private ViewCommunicationMissingPushPermissionBinding(@NonNull View rootView,
                                                          @NonNull Button settingsButton,
                                                          @NonNull ConstraintLayout container,
                                                          @NonNull TextView titleText,
                                                          @NonNull ImageView iconView,
                                                          @NonNull TextView messageText) {
        this.rootView = rootView;
        this.settingsButton = settingsButton;
        this.container = container;
        this.titleText = titleText;
        this.iconView = iconView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses the attaching form of LayoutInflater.inflate, so the layout's views join parent
     * directly and bind then searches parent.
     */
    @NonNull
    public static ViewCommunicationMissingPushPermissionBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The runtime check is needed because the @NonNull annotation does not reject null by
        // itself. A null parent fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.x0, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCommunicationMissingPushPermissionBinding bind(@NonNull View rootView) {
        // id keeps the ID of the current lookup, so after a break it names the missing child. If
        // only the message text is absent, all four earlier lookups succeed and the error names
        // that last ID.
        int id;
        missingId:
        {
            // Lookups run in this order, which decides which ID is reported when several views are
            // absent.
            id = R.id.Y0;
            Button settingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.Z0;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.a1;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.b1;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.c1;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root is stored as given, without a cast, so getRoot returns the parent passed
            // in.
            return new ViewCommunicationMissingPushPermissionBinding(rootView, settingsButton, container,
                    titleText, iconView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
