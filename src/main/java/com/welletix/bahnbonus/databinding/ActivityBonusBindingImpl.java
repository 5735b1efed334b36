/*
 * Concrete binding for ActivityBonusBinding that resolves its views through a fixed id-to-slot
 * table and tracks one pending-rebind flag. The public constructor collects views with
 * mapBindings, and the private one casts each slot to its field type. The constructor ends with
 * invalidateAll, which marks work pending and asks ViewDataBinding for a rebind. executeBindings
 * then only clears the flag, since this binding accepts no variables and watches no fields.
 */
package com.welletix.bahnbonus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.header.ApplicationHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityBonusBindingImpl extends ActivityBonusBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; for example R.id.P goes to slot 4,
        // which becomes contentFragmentContainer.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.J3, 1);
        viewIdToIndex.put(R.id.w1, 2);
        viewIdToIndex.put(R.id.v1, 3);
        viewIdToIndex.put(R.id.P, 4);
        viewIdToIndex.put(R.id.O, 5);
        viewIdToIndex.put(R.id.E0, 6);
    }

    // Nonzero while a rebind is pending.
    private long pendingFlags = -1L;

    public ActivityBonusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six from the table above plus slot 0, which has no id entry and is cast to
        // CoordinatorLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex));
    }

    private ActivityBonusBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[4]
                , (BottomNavigationView) bindings[5]
                , (ImageButton) bindings[6]
                , (ApplicationHeaderView) bindings[3]
                , (AppBarLayout) bindings[2]
                , (FragmentContainerView) bindings[1]
                , (CoordinatorLayout) bindings[0]
        );
        // Clears coordinatorLayout's tag before the root is tagged with this binding through
        // setRootTag.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 under the lock makes hasPendingBindings true until executeBindings clears
            // it.
            this.pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No bindable variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingInvalidationFlag) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

}
