/*
 * Holds typed references to nine input views, seven TextInputEdit fields and two FormSpinner
 * pickers, that come from the layout R.layout.J. inflate adds that layout's views directly to the
 * caller's parent and then binds the parent itself, so the parent becomes the binding's root. bind
 * walks a fixed list of ids and stops at the first one that has no matching view, throwing a
 * NullPointerException that names that id. The private constructor runs only when every view
 * resolves, so every public field of a returned binding is non-null.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.input.FormSpinner;
import com.welletix.bahnbonus.ui.widget.input.TextInputEdit;

public final class FragmentCheckoutAddressEditBinding implements ViewBinding {
  @NonNull
  public final TextInputEdit firstInput;

  @NonNull
  public final TextInputEdit fifthInput;

  @NonNull
  public final FormSpinner firstSpinner;

  @NonNull
  public final TextInputEdit fourthInput;

  @NonNull
  public final TextInputEdit secondInput;

  @NonNull
  public final TextInputEdit seventhInput;

  @NonNull
  public final TextInputEdit sixthInput;

  @NonNull
  public final FormSpinner secondSpinner;

  @NonNull
  public final TextInputEdit thirdInput;

  /**
   * Arguments are positional, and seven of them share the TextInputEdit type, so swapping two in
   * the call from bind still compiles but attaches fields to the wrong views.
   */
  private FragmentCheckoutAddressEditBinding(@NonNull View rootView,
      @NonNull TextInputEdit firstInput, @NonNull TextInputEdit secondInput,
      @NonNull TextInputEdit thirdInput, @NonNull TextInputEdit fourthInput,
      @NonNull FormSpinner firstSpinner, @NonNull TextInputEdit fifthInput,
      @NonNull TextInputEdit sixthInput, @NonNull FormSpinner secondSpinner,
      @NonNull TextInputEdit seventhInput) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.firstSpinner = firstSpinner;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.secondSpinner = secondSpinner;
    this.seventhInput = seventhInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Holds the caller's parent when built through inflate, or whatever view was passed to bind; it
   * is kept as a plain View, so no root type is required.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public static FragmentCheckoutAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at once with the message "parent", because the layout's views are
    // added to this parent and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent; its return value is not used
    // because the lookups below run against parent.
    inflater.inflate(R.layout.J, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentCheckoutAddressEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this block, id still holds the missing view's id for the message below; only the first
    // missing id in this order is reported.
    missingId: {
      id = R.id.z3;
      TextInputEdit firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.A3;
      TextInputEdit secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.B3;
      TextInputEdit thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.C3;
      TextInputEdit fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.D3;
      FormSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.E3;
      TextInputEdit fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = R.id.F3;
      TextInputEdit sixthInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      id = R.id.G3;
      FormSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.H3;
      TextInputEdit seventhInput = ViewBindings.findChildViewById(rootView, id);
      if (seventhInput == null) {
        break missingId;
      }

      return new FragmentCheckoutAddressEditBinding(rootView, firstInput, secondInput, thirdInput,
          fourthInput, firstSpinner, fifthInput, sixthInput, secondSpinner, seventhInput);
    }
    // getResourceName turns the numeric id back into its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
