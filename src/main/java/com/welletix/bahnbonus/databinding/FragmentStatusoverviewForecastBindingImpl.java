/*
 * Implements the forecast layout binding with no variables and no observed fields. The public
 * constructor asks mapBindings to collect the root and thirteen tagged or identified views into a
 * 14-slot array, and the private constructor hands chosen slots to the superclass fields.
 * Rebinding is driven by mDirtyFlags: invalidateAll marks it dirty and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.welletix.bahnbonus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;
import com.google.android.material.card.MaterialCardView;

public class FragmentStatusoverviewForecastBindingImpl extends FragmentStatusoverviewForecastBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No include is declared to mapBindings; the loading layout is instead found as slot 1 and
    // wrapped manually in the constructor.
    sIncludes = null;
    // Maps each view ID to its slot in the bindings array that mapBindings fills. For example,
    // R.id.x3 goes to slot 8, which the constructor passes as forecastText1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.k3, 1);
    sViewsWithIds.put(R.id.g1, 2);
    sViewsWithIds.put(R.id.w7, 3);
    sViewsWithIds.put(R.id.m4, 4);
    sViewsWithIds.put(R.id.y7, 5);
    sViewsWithIds.put(R.id.y1, 6);
    sViewsWithIds.put(R.id.E7, 7);
    sViewsWithIds.put(R.id.x3, 8);
    sViewsWithIds.put(R.id.G7, 9);
    sViewsWithIds.put(R.id.A1, 10);
    sViewsWithIds.put(R.id.J7, 11);
    sViewsWithIds.put(R.id.L7, 12);
    sViewsWithIds.put(R.id.B7, 13);
  }

  /**
   * Starts at -1 (all bits set) so the binding reads as dirty before invalidateAll runs;
   * afterwards only 0 or 1 is stored.
   */
  private long mDirtyFlags = -1;

  public FragmentStatusoverviewForecastBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count is 14 because slot 0 holds the root and slots 1 to 13 hold the mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentStatusoverviewForecastBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are matched to fields by the ID map. For example, slot 0 becomes forecastCard, slot 2
    // (R.id.g1) rootLayout, slot 6 (R.id.y1) dividerBottom, and slot 10 (R.id.A1) dividerTop. Slot
    // 1 is wrapped with LoadingStatusoverviewForecastBinding.bind only when a view was found
    // there; otherwise null is passed.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (View) bindings[6]
        , (View) bindings[10]
        , (MaterialCardView) bindings[0]
        , (LoadingStatusoverviewForecastBinding) (bindings[1] != null ? LoadingStatusoverviewForecastBinding.bind((View) bindings[1]) : null)
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[13]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        );
    // Clears the tag that data binding places on the root card for view mapping.
    this.forecastCard.setTag(null);
    // Records this binding on the root so DataBindingUtil can later find it from the view.
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind; this happens once per instance, after all
    // fields are set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The dirty flags are guarded by this object's lock, because rebinds and invalidations may run
    // on different threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variable ID is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so a change is never
    // reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole bind step, because no expressions update views in this
    // layout.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
