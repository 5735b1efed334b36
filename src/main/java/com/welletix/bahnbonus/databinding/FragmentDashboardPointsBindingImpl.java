/*
 * Implements the points dashboard binding: it locates the layout's views, routes three card clicks
 * to the fragment, and tracks pending work in a dirty bit mask. The constructor maps the views
 * into an 18-slot array, clears the binding tags, creates the click wrappers and calls
 * invalidateAll, which sets the full-rebind bit and asks the library to schedule a rebind.
 * executeBindings then takes and clears the bits under the lock and installs the listeners.
 * Because onViewClick reads the current fragment at click time, setFragment only stores it and
 * marks it changed, and no listener has to be rebuilt.
 */
package com.welletix.bahnbonus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.generated.callback.OnClickListener;
import com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardPointsFragment;
import com.google.android.material.card.MaterialCardView;

public class FragmentDashboardPointsBindingImpl extends FragmentDashboardPointsBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 4 to 17 are found by view id, for example statusIcon is slot 16, which R.id.T2 maps
    // to; slot 0, the root, and slots 1 to 3, the three cards, are left out and found by their
    // binding tags.
    sViewsWithIds.put(R.id.n4, 4);
    sViewsWithIds.put(R.id.o4, 5);
    sViewsWithIds.put(R.id.O7, 6);
    sViewsWithIds.put(R.id.P7, 7);
    sViewsWithIds.put(R.id.y3, 8);
    sViewsWithIds.put(R.id.u5, 9);
    sViewsWithIds.put(R.id.w5, 10);
    sViewsWithIds.put(R.id.T7, 11);
    sViewsWithIds.put(R.id.U7, 12);
    sViewsWithIds.put(R.id.t5, 13);
    sViewsWithIds.put(R.id.v5, 14);
    sViewsWithIds.put(R.id.S7, 15);
    sViewsWithIds.put(R.id.T2, 16);
    sViewsWithIds.put(R.id.status_deck_stripes, 17);
  }

  // 0x1: fragment changed, 0x2: all bindings invalidated
  private long dirtyFlags = -1L;

  private final View.OnClickListener statusClickListener;

  private final View.OnClickListener bonusClickListener;

  private final View.OnClickListener detailsClickListener;

  public FragmentDashboardPointsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 18 is the slot count, one past 17, the highest index in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentDashboardPointsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[16]
        , (MaterialCardView) bindings[1]
        , (Barrier) bindings[8]
        , (MaterialCardView) bindings[3]
        , (MaterialCardView) bindings[2]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[13]
        , (ImageView) bindings[9]
        , (ImageView) bindings[14]
        , (ImageView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[15]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (ImageView) bindings[17]
        );
    // The four views found by tag have those tags cleared so they do not stay on the views after
    // mapping; setRootTag then records this binding on the root view.
    this.rootLayout.setTag(null);
    this.bonusCard.setTag(null);
    this.statusCard.setTag(null);
    this.detailsCard.setTag(null);
    setRootTag(root);
    // The numbers given to the wrappers are the sourceId values onViewClick switches on: 1 for the
    // bonus card, 2 for the details card, 3 for the status card.
    this.statusClickListener = new OnClickListener(this, 3);
    this.bonusClickListener = new OnClickListener(this, 1);
    this.detailsClickListener = new OnClickListener(this, 2);
    // Replaces the all-ones starting value of dirtyFlags with the full-rebind bit, so the first
    // executeBindings installs the click listeners.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set, from the constructor until an executeBindings pass clears them.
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
        // Assigns rather than ORs, dropping a pending fragment bit; nothing is lost because the
        // full-rebind bit covers every binding.
        dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the only variable this binding accepts; a value that is not a
    // DashboardPointsFragment throws ClassCastException at the cast, and any other id is reported
    // as not handled by returning false.
    if (1 == variableId) {
      setFragment((DashboardPointsFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound (the local field count passed up is 0), so there is never a
    // change to handle.
    return false;
  }

  @Override
  public void setFragment(DashboardPointsFragment Fragment) {
    // The field is written before the bit is set and the rebind requested, so a rebind pass sees
    // the new fragment; notifyPropertyChanged(1) tells registered property callbacks that variable
    // 1 changed.
    this.mFragment = Fragment;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final void onViewClick(int sourceId, View callbackArg_0) {
    // The fragment is read at click time, so a click before setFragment, or after it was set to
    // null, does nothing. Trace: a tap on detailsCard arrives with sourceId 2 and, like the status
    // card's 3, calls onClickStatus; only 1 calls onClickBonus.
    switch (sourceId) {
      case 1: {
        com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardPointsFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          fragment.onClickBonus();
        }
        break;
      }
      case 2: {
        com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardPointsFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          fragment.onClickStatus();
        }
        break;
      }
      case 3: {
        com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardPointsFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          fragment.onClickStatus();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means bits set by another thread during this pass are
      // kept for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only the full-rebind bit installs listeners; a fragment change alone, bit 0x1, needs no work
    // here because the handlers read mFragment when clicked.
    if ((dirtyFlags & 0x2L) != 0) {

        this.bonusCard.setOnClickListener(bonusClickListener);
        this.statusCard.setOnClickListener(statusClickListener);
        this.detailsCard.setOnClickListener(detailsClickListener);
    }
  }

}
