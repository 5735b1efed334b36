/*
 * Wires the views of one layout into the generated data-binding base class and tracks whether a
 * rebind is pending. The static table maps six view ids to slots 1 through 6 of the array that
 * mapBindings fills. Slot 0 holds the root, cast to CoordinatorLayout. The private constructor
 * then hands each slot, cast to its view type, to the superclass. Because the binding declares no
 * variables, its pending state reduces to one dirty value: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;

public class ActivityStatusBindingImpl extends ActivityStatusBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor: R.id.J3 lands in
        // bindings[1], R.id.w1 in bindings[2], and so on up to R.id.E0 in bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.J3, 1);
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.w1, 2);
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.v1, 3);
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.P, 4);
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.O, 5);
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.E0, 6);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public ActivityStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: index 0 for the root plus the six ids registered above, so the highest
        // index the constructor reads is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (com.welletix.bahnbonus.ui.header.ApplicationHeaderView) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag associates this binding with the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first binding pass is requested even though there is
        // nothing to bind yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial -1 with 1 rather than combining bits; both values are
                // non-zero, so hasPendingBindings reports true either way.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the only work is resetting the flags under the same lock used
            // by invalidateAll and hasPendingBindings, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
}
