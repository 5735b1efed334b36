/*
 * Concrete binding for the transaction item layout, built from one walk of the inflated tree.
 * mapBindings fills a seven-slot array: slot 0 is the root, and slots 1 to 6 come from the
 * id-to-index table in the static block. The constructor casts each slot into the matching parent
 * field. The binding declares no variables and no observable fields, so the dirty-flag cycle is
 * its only state: invalidateAll marks it dirty and requests a rebind, and executeBindings clears
 * it.
 */
package com.welletix.bahnbonus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;

public class ViewTransactionItemBindingImpl extends ViewTransactionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to a slot in the bindings array; for example, R.id.a0 maps to
        // 4, which the constructor casts to the ImageView icon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.p7, 1);
        sViewsWithIds.put(R.id.k7, 2);
        sViewsWithIds.put(R.id.m1, 3);
        sViewsWithIds.put(R.id.a0, 4);
        sViewsWithIds.put(R.id.p4, 5);
        sViewsWithIds.put(R.id.t1, 6);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately narrows it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ViewTransactionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewTransactionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are taken out of order: 4 is the icon, 3 the title, 6 the date, 5 the points
        // view, 2 the amount, 0 the content root and 1 the root field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.welletix.bahnbonus.ui.widget.textview.PointsTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.content.setTag(null);
        // setRootTag stores this binding on the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, because there are no variables that would need bits of
                // their own.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so every id falls through to default and the method reports false.
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is all a binding pass
            // does; after it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
