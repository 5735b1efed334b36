/*
 * Builds the digital card binding by mapping the layout's views into a 50-slot array and handing
 * each slot to the parent constructor. No variables or observable fields are bound, so the dirty
 * flag only records that the initial pass is pending. invalidateAll sets it and asks the library
 * for a rebind, and executeBindings clears it without touching any view. After construction the
 * class serves only as the holder of the view references.
 */
package com.welletix.bahnbonus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;

public class FragmentDigitalCardBindingImpl extends FragmentDigitalCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps ids to slots 1–49. Slot 0 is the root, bottomContainer, which mapBindings finds by its
    // tag instead.
    sViewsWithIds.put(R.id.w0, 1);
    sViewsWithIds.put(R.id.x0, 2);
    sViewsWithIds.put(R.id.y0, 3);
    sViewsWithIds.put(R.id.A0, 4);
    sViewsWithIds.put(R.id.z0, 5);
    sViewsWithIds.put(R.id.k2, 6);
    sViewsWithIds.put(R.id.j2, 7);
    sViewsWithIds.put(R.id.i2, 8);
    sViewsWithIds.put(R.id.n2, 9);
    sViewsWithIds.put(R.id.p2, 10);
    sViewsWithIds.put(R.id.o2, 11);
    sViewsWithIds.put(R.id.s2, 12);
    sViewsWithIds.put(R.id.l2, 13);
    sViewsWithIds.put(R.id.r2, 14);
    sViewsWithIds.put(R.id.q2, 15);
    sViewsWithIds.put(R.id.m2, 16);
    sViewsWithIds.put(R.id.h2, 17);
    sViewsWithIds.put(R.id.g2, 18);
    sViewsWithIds.put(R.id.v2, 19);
    sViewsWithIds.put(R.id.u2, 20);
    sViewsWithIds.put(R.id.t2, 21);
    sViewsWithIds.put(R.id.d2, 22);
    sViewsWithIds.put(R.id.a2, 23);
    sViewsWithIds.put(R.id.c2, 24);
    sViewsWithIds.put(R.id.b2, 25);
    sViewsWithIds.put(R.id.f2, 26);
    sViewsWithIds.put(R.id.e2, 27);
    // Example of slot use: R.id.G0 maps to slot 28, which the constructor passes as detailsGroup.
    sViewsWithIds.put(R.id.G0, 28);
    sViewsWithIds.put(R.id.r0, 29);
    sViewsWithIds.put(R.id.s0, 30);
    sViewsWithIds.put(R.id.t0, 31);
    sViewsWithIds.put(R.id.o1, 32);
    sViewsWithIds.put(R.id.H, 33);
    sViewsWithIds.put(R.id.J, 34);
    sViewsWithIds.put(R.id.I, 35);
    sViewsWithIds.put(R.id.w3, 36);
    sViewsWithIds.put(R.id.H0, 37);
    sViewsWithIds.put(R.id.F0, 38);
    sViewsWithIds.put(R.id.D0, 39);
    sViewsWithIds.put(R.id.C0, 40);
    sViewsWithIds.put(R.id.v0, 41);
    sViewsWithIds.put(R.id.u0, 42);
    sViewsWithIds.put(R.id.B0, 43);
    sViewsWithIds.put(R.id.card_pulse, 44);
    sViewsWithIds.put(R.id.menu_button, 45);
    sViewsWithIds.put(R.id.db_logo, 46);
    sViewsWithIds.put(R.id.bb_logo_bubbles, 47);
    sViewsWithIds.put(R.id.bb_logo_brand, 48);
    sViewsWithIds.put(R.id.card_deck_stripes, 49);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 1.
   */
  private long dirtyFlags = -1L;

  public FragmentDigitalCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 50 slots: the root at 0 plus the 49 id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
  }

  private FragmentDigitalCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type at that slot in the layout, or construction fails with
    // ClassCastException. Example: guidelineTop receives slot 23, which R.id.a2 maps to, and
    // closeButton receives slot 36, mapped from R.id.w3.
    super(bindingComponent, root, 0
        , (Group) bindings[33]
        , (ImageView) bindings[35]
        , (ImageView) bindings[34]
        , (Group) bindings[29]
        , (Group) bindings[30]
        , (Group) bindings[31]
        , (TextView) bindings[42]
        , (TextView) bindings[41]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[43]
        , (TextView) bindings[40]
        , (TextView) bindings[39]
        , (ImageView) bindings[38]
        , (Group) bindings[28]
        , (ImageView) bindings[37]
        , (ImageView) bindings[32]
        , (ConstraintLayout) bindings[0]
        , (Guideline) bindings[23]
        , (Guideline) bindings[25]
        , (Guideline) bindings[24]
        , (Guideline) bindings[22]
        , (Guideline) bindings[27]
        , (Guideline) bindings[26]
        , (Guideline) bindings[18]
        , (Guideline) bindings[17]
        , (Guideline) bindings[8]
        , (Guideline) bindings[7]
        , (Guideline) bindings[6]
        , (Guideline) bindings[13]
        , (Guideline) bindings[16]
        , (Guideline) bindings[9]
        , (Guideline) bindings[11]
        , (Guideline) bindings[10]
        , (Guideline) bindings[15]
        , (Guideline) bindings[14]
        , (Guideline) bindings[12]
        , (Guideline) bindings[21]
        , (Guideline) bindings[20]
        , (Guideline) bindings[19]
        , (ImageButton) bindings[36]
        , (ImageView) bindings[44]
        , (ImageButton) bindings[45]
        , (ImageView) bindings[46]
        , (ImageView) bindings[47]
        , (ImageView) bindings[48]
        , (ImageView) bindings[49]
        );
    // The root was found by its tag, so that tag is cleared before setRootTag records this binding
    // on the root view.
    this.bottomContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until executeBindings clears the flag.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 1 marks a full pass as pending, even though that pass has nothing to
        // bind.
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables, so every id is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound (local field count 0), so there is never a change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the pending flag; with no expressions or listeners to apply, hasPendingBindings
    // turns false after the first pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

}
