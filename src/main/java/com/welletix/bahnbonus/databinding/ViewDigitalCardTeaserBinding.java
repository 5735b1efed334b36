/*
 * Implements ViewBinding with a MaterialCardView root; getRoot returns the private root field
 * directly, and no other views are exposed.
 */
package com.welletix.bahnbonus.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ViewDigitalCardTeaserBinding implements ViewBinding {
    @NonNull
    private MaterialCardView root;

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }
}
