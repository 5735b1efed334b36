/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot hands back the private root field
 * directly, and the class exposes no child views.
 */
package com.welletix.bahnbonus.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewDashboardSectionHeaderBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
