/*
 * Binds a push notification setting row, consisting of a title, a SwitchCompat and a subtitle,
 * whose layout is inflated directly into a parent view. inflate attaches the views to parent and
 * calls bind on it. bind looks up the three children in order and either returns the binding or
 * throws naming the first missing ID.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewCommunicationPushBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SwitchCompat pushSwitch;

    @NonNull
    public final TextView subtitleText;

    private ViewCommunicationPushBinding(@NonNull View rootView, @NonNull TextView titleText,
                                         @NonNull SwitchCompat pushSwitch,
                                         @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.pushSwitch = pushSwitch;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommunicationPushBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // Guards against null at runtime, since @NonNull alone enforces nothing. The layout is
        // never inflated for a null parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.y0, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCommunicationPushBinding bind(@NonNull View rootView) {
        // id always holds the ID just tried. For example, if the switch is missing: the title is
        // found first, id is then set to the switch's ID, and that lookup returns null. The
        // message then names the switch's ID, and the subtitle is never looked up.
        int id;
        missingId:
        {
            id = R.id.E4;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.F4;
            SwitchCompat pushSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (pushSwitch == null) {
                break missingId;
            }

            id = R.id.H4;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root passed to bind is kept as is and returned by getRoot.
            return new ViewCommunicationPushBinding(rootView, titleText, pushSwitch, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
