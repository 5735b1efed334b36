/*
 * Implements ViewBinding with a LinearLayout root: getRoot returns the private root field without
 * any lookup or check.
 */
package com.welletix.bahnbonus.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewDashboardCardDoubleBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
