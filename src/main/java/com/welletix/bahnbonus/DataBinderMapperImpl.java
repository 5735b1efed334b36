/*
 * Turns a layout resource id plus an inflated root view into the matching data-binding object for
 * nine layouts, and maps in the reverse direction from tag strings to layout ids. getDataBinder
 * converts the resource id through layoutIds into a local index from 1 to 9. It then checks that
 * the root view's tag equals the expected "layout/<name>_0" string before constructing that
 * layout's binding class. An unregistered id yields null, while a registered id with a wrong or
 * missing tag throws. The lookup tables are filled once in static initializers and are only read
 * afterwards.
 */
package com.welletix.bahnbonus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.databinding.ActivityBonusBindingImpl;
import com.welletix.bahnbonus.databinding.ActivityStatusBindingImpl;
import com.welletix.bahnbonus.databinding.BonusPointsStatusRibbonLineBindingImpl;
import com.welletix.bahnbonus.databinding.FragmentDashboardPointsBindingImpl;
import com.welletix.bahnbonus.databinding.FragmentDigitalCardBindingImpl;
import com.welletix.bahnbonus.databinding.FragmentStatusoverviewForecastBindingImpl;
import com.welletix.bahnbonus.databinding.ViewOnboardingOverlayItemBindingImpl;
import com.welletix.bahnbonus.databinding.ViewOnboardingScreenItemBindingImpl;
import com.welletix.bahnbonus.databinding.ViewTransactionItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a local index from 1 to 9. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  /**
   * Nested holder class, so the names table is built only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {

    /**
     * Index 0 is "_all" and 1 is "fragment"; any other id reads back as null.
     */
    static final SparseArray brNames = new SparseArray(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "fragment");
    }
  }

  /**
   * Also a lazy holder, initialized on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {

    /**
     * Keys use the same "layout/<name>_0" strings that getDataBinder expects as view tags.
     */
    static final HashMap layoutIdMap = new HashMap(9);

    static {
      layoutIdMap.put("layout/activity_bonus_0", R.layout.activity_bonus);
      layoutIdMap.put("layout/activity_status_0", R.layout.activity_status);
      layoutIdMap.put("layout/bonus_points_status_ribbon_line_0", R.layout.bonus_points_status_ribbon_line);
      layoutIdMap.put("layout/fragment_dashboard_points_0", R.layout.fragment_dashboard_points);
      layoutIdMap.put("layout/fragment_digital_card_0", R.layout.fragment_digital_card);
      layoutIdMap.put("layout/fragment_statusoverview_forecast_0", R.layout.fragment_statusoverview_forecast);
      layoutIdMap.put("layout/view_onboarding_overlay_item_0", R.layout.view_onboarding_overlay_item);
      layoutIdMap.put("layout/view_onboarding_screen_item_0", R.layout.view_onboarding_screen_item);
      layoutIdMap.put("layout/view_transaction_item_0", R.layout.view_transaction_item);
    }
  }

  static {
    // The index given to each layout here selects its case in getDataBinder, so changing a number
    // here means changing the matching switch case.
    layoutIds.put(R.layout.a, 1);

    layoutIds.put(R.layout.h, 2);

    layoutIds.put(R.layout.t, 3);

    layoutIds.put(R.layout.P, 4);

    layoutIds.put(R.layout.Q, 5);

    layoutIds.put(R.layout.f0, 6);

    layoutIds.put(R.layout.H0, 7);

    layoutIds.put(R.layout.I0, 8);

    layoutIds.put(R.layout.N0, 9);
  }

  /**
   * Each call returns a new empty list.
   */
  @Override
  public List collectDependencies() {
    // None: the library's base-adapters mapper is not on the class path.
    final ArrayList result = new ArrayList(1);
    return result;
  }

  /**
   * Example: a layoutId registered as 2 with the tag "layout/activity_status_0" yields an
   * ActivityStatusBindingImpl. The same id with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An index of 0 means the layout is unregistered, so the view's tag is never read and the
    // method falls through to null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A registered layout with no tag is an error, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with equals on a String literal, so a tag that is not a String also
      // fails and reaches the exception.
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/activity_bonus_0".equals(tag)) {
            return new ActivityBonusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bonus is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_status_0".equals(tag)) {
            return new ActivityStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_status is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/bonus_points_status_ribbon_line_0".equals(tag)) {
            return new BonusPointsStatusRibbonLineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bonus_points_status_ribbon_line is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_dashboard_points_0".equals(tag)) {
            return new FragmentDashboardPointsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_points is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_digital_card_0".equals(tag)) {
            return new FragmentDigitalCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_digital_card is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_statusoverview_forecast_0".equals(tag)) {
            return new FragmentStatusoverviewForecastBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statusoverview_forecast is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/view_onboarding_overlay_item_0".equals(tag)) {
            return new ViewOnboardingOverlayItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_onboarding_overlay_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/view_onboarding_screen_item_0".equals(tag)) {
            return new ViewOnboardingScreenItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_onboarding_screen_item is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/view_transaction_item_0".equals(tag)) {
            return new ViewTransactionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_transaction_item is invalid. Received: " + tag);
        }
      }
    }
    // Only unregistered layout ids get here, because every registered case either returns a
    // binding or throws.
    return null;
  }

  /**
   * The multi-root variant has no cases for these nine layouts. It returns null after the tag
   * check, but it still throws when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The null and empty checks run before the lookup so that views[0] below has an element.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids without an entry come back as null from SparseArray.get.
    return (String) InnerBrLookup.brNames.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Unknown tags read as 0, like unregistered layouts in getDataBinder.
    Integer layoutId = tag == null ? null : (Integer) InnerLayoutIdLookup.layoutIdMap.get(tag);
    // Unboxing happens only after the null check, so a missing entry cannot throw here.
    return layoutId == null ? 0 : layoutId;
  }
}
