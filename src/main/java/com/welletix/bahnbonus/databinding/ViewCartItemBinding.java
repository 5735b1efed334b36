/*
 * Binds the views of a cart item layout whose root is a CoordinatorLayout, giving callers typed
 * references to its three buttons, two ribbons, texts, image and row containers. The class offers
 * only bind, so the caller inflates the layout elsewhere and passes its root view in. bind looks
 * up each child by ID in a fixed order and stops at the first one it cannot find. It then turns
 * that ID into its resource name for the exception message. Once built, every field is final and
 * points at the views that sit in the hierarchy.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.RemoteImageView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;

/**
 * Holds one reference per looked-up child plus the root. Instances come only from bind, because
 * the constructor is private.
 */
public final class ViewCartItemBinding implements ViewBinding {
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    /**
     * Returned by getRoot. It holds the same object as container, since bind passes the root view
     * for both.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Not looked up by ID: bind casts the root itself, so container and getRoot() are the same
     * view for every instance.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final RibbonWidget ribbon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RemoteImageView productImage;

    @NonNull
    public final RelativeLayout priceRow;

    @NonNull
    public final LinearLayout detailsRow;

    @NonNull
    public final RelativeLayout footerRow;

    @NonNull
    public final RelativeLayout actionRow;

    @NonNull
    public final RibbonWidget badgeRibbon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final View separator;

    private ViewCartItemBinding(@NonNull CoordinatorLayout rootView, @NonNull Button primaryButton,
                                @NonNull Button secondaryButton, @NonNull Button tertiaryButton,
                                @NonNull CoordinatorLayout container, @NonNull View divider,
                                @NonNull RibbonWidget ribbon, @NonNull TextView titleText,
                                @NonNull RemoteImageView productImage, @NonNull RelativeLayout priceRow,
                                @NonNull LinearLayout detailsRow, @NonNull RelativeLayout footerRow,
                                @NonNull RelativeLayout actionRow, @NonNull RibbonWidget badgeRibbon,
                                @NonNull TextView priceText, @NonNull TextView quantityText,
                                @NonNull View separator) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.container = container;
        this.divider = divider;
        this.ribbon = ribbon;
        this.titleText = titleText;
        this.productImage = productImage;
        this.priceRow = priceRow;
        this.detailsRow = detailsRow;
        this.footerRow = footerRow;
        this.actionRow = actionRow;
        this.badgeRibbon = badgeRibbon;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.separator = separator;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required child under rootView with ViewBindings.findChildViewById and casts it
     * to the field's type. A found view of another type fails with ClassCastException rather than
     * with the missing-view exception.
     */
    @NonNull
    public static ViewCartItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block and reassigned before each lookup, so after a
        // break it still holds the ID whose view was missing. For example, if the first and second
        // buttons exist but the third does not, id holds the third button's ID when control
        // reaches the throw.
        int id;
        // break missingId skips the rest of the block and the return, jumping straight to building
        // the error. The block is only left normally through that return.
        missingId:
        {
            id = R.id.W;
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.Z;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.m0;
            Button tertiaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // The root is cast here, after three lookups. If rootView is not a CoordinatorLayout,
            // this throws ClassCastException even when all buttons were found, and the remaining
            // lookups never run.
            CoordinatorLayout container = (CoordinatorLayout) rootView;

            id = R.id.D1;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.E1;
            RibbonWidget ribbon = (RibbonWidget) ViewBindings.findChildViewById(rootView, id);
            if (ribbon == null) {
                break missingId;
            }

            id = R.id.F1;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.J2;
            RemoteImageView productImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.U2;
            RelativeLayout priceRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (priceRow == null) {
                break missingId;
            }

            id = R.id.b3;
            LinearLayout detailsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsRow == null) {
                break missingId;
            }

            id = R.id.R4;
            RelativeLayout footerRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            id = R.id.S4;
            RelativeLayout actionRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.U4;
            RibbonWidget badgeRibbon = (RibbonWidget) ViewBindings.findChildViewById(rootView, id);
            if (badgeRibbon == null) {
                break missingId;
            }

            id = R.id.A6;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.G6;
            TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) {
                break missingId;
            }

            id = R.id.m8;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The root is cast a second time for
            // the rootView parameter, and both casts yield the same object.
            return new ViewCartItemBinding((CoordinatorLayout) rootView, primaryButton, secondaryButton,
                    tertiaryButton, container, divider, ribbon, titleText, productImage, priceRow, detailsRow,
                    footerRow, actionRow, badgeRibbon, priceText, quantityText, separator);
        }
        // Turns the numeric ID into its resource name through the root's Resources, so the message
        // names the missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the failure as a NullPointerException whose message joins the fixed text with
        // that resource name. Only the first missing view is reported, even if later ones are also
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
