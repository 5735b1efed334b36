/*
 * Implements the ribbon-line data binding by mapping two ids into slots of the bindings array and
 * casting each slot into the superclass fields. Slot 0 is the RelativeLayout root, slot 1 the
 * TextView, and slot 2 the RibbonWidget. With no variables or observed fields, the only state is a
 * dirty value: the constructor sets it through invalidateAll and executeBindings clears it.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;

public class BonusPointsStatusRibbonLineBindingImpl extends BonusPointsStatusRibbonLineBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.r4 fills slot 1, which the constructor casts to TextView, and R.id.p4 fills slot 2,
        // which it casts to RibbonWidget; a mismatch between these numbers and the casts would
        // fail at construction.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.r4, 1);
        sViewsWithIds.put(com.welletix.bahnbonus.R.id.p4, 2);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public BonusPointsStatusRibbonLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BonusPointsStatusRibbonLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welletix.bahnbonus.ui.widget.image.RibbonWidget) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the container's tag before setRootTag associates this binding with the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with 1; both are non-zero, so a rebind is reported as
                // pending until executeBindings runs.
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
        // No variables exist, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only clears the flags under the same lock used
            // by the other flag accessors.
            mDirtyFlags = 0;
        }
    }
}
