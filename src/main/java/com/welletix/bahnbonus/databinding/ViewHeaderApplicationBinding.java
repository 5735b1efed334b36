/*
 * Binds an application header made of a MaterialToolbar, a title text and two ImageViews, inflated
 * directly into a given parent that becomes the binding's root. inflate merges the views into
 * parent and then calls bind on it. bind looks up the four children in order and returns the
 * binding when all exist. Otherwise it throws with the resource name of the first absent ID.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ViewHeaderApplicationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final MaterialToolbar toolbar;

    private ViewHeaderApplicationBinding(@NonNull View rootView, @NonNull ImageView logoImage,
                                         @NonNull TextView titleText, @NonNull ImageView menuIcon,
                                         @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.menuIcon = menuIcon;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHeaderApplicationBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so this check is what rejects a null parent, with the
        // message "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, which is why bind is then
        // given parent rather than the inflated result.
        inflater.inflate(R.layout.A0, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewHeaderApplicationBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the throw can name the exact missing view. If the
        // toolbar alone is absent, three lookups succeed and the error names the toolbar's ID.
        int id;
        missingId:
        {
            id = R.id.y2;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.z2;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.A2;
            ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = R.id.B2;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ViewHeaderApplicationBinding(rootView, logoImage, titleText, menuIcon, toolbar);
        }
        // Reports only the first missing ID, as lookup stops at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
