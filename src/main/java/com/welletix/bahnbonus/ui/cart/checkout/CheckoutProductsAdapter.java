/*
 * RecyclerView adapter for cart items at checkout whose row layout is set for the whole list by
 * the CheckoutItemType given at construction, not per item. CONFIRMATION rows use view type 2,
 * layout l and ProductViewHolder, showing image and product name. CHECKOUT rows use type 1, layout
 * m and ProductViewHolderExtended, which also shows quantity and points per unit and is not
 * clickable. Binding casts every holder to ProductViewHolder and relies on the overridden bind to
 * fill the right fields.
 */
package com.welletix.bahnbonus.ui.cart.checkout;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartItemDataObject;
import com.welletix.bahnbonus.databinding.AdapterCheckoutConfirmationProductBinding;
import com.welletix.bahnbonus.databinding.AdapterCheckoutOverviewProductBinding;
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter;

class CheckoutProductsAdapter
        extends BaseRecyclerViewAdapter<CartItemDataObject, CheckoutProductsAdapter.ProductViewHolder> {

    enum CheckoutItemType {
        CHECKOUT,
        CONFIRMATION
    }

    /**
     * Fixed at construction, so every row of one adapter has the same view type.
     */
    private final CheckoutItemType itemType;

    CheckoutProductsAdapter(LinearLayoutManager layoutManager, CheckoutItemType itemType) {
        super(layoutManager);
        this.itemType = itemType;
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 2: return R.layout.l;
            case 1: return R.layout.m;
            // Unknown view types yield -1 as layout id.
            default: return -1;
        }
    }

    @Override
    protected int getContentViewType(int position) {
        switch (itemType) {
            case CONFIRMATION:
                return 2;
            case CHECKOUT:
                return 1;
            default:
                // Not reached for the two enum values; a null itemType throws NullPointerException
                // at the switch instead.
                return -1;
        }
    }

    @Override
    protected CheckoutProductsAdapter.ProductViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 2: return new ProductViewHolder(view, AdapterCheckoutConfirmationProductBinding.bind(view));
            case 1: return new ProductViewHolderExtended(view, AdapterCheckoutOverviewProductBinding.bind(view));
            default: return null;
        }
    }

    @Override
    protected void bindItemViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int position) {
        CartItemDataObject dataObject = this.getItem(position);
        // A null item leaves the holder unbound, so a recycled holder keeps the content it showed
        // before.
        if (dataObject != null) {
            ((ProductViewHolder) viewHolder).bind(dataObject);
        }
    }

    static class ProductViewHolderExtended extends ProductViewHolder {

        private AdapterCheckoutOverviewProductBinding binding3;

        ProductViewHolderExtended(View itemView, AdapterCheckoutOverviewProductBinding binding) {
            // The inherited binding field stays null here, so this class must override bind and
            // use only binding3.
            super(itemView, null);
            this.binding3 = binding;
            itemView.setClickable(false);
        }

        @Override
        public void bind(CartItemDataObject dataObject) {
            this.binding3.productImage.setImageRemoteUri(dataObject.getProductImage());
            this.binding3.secondaryText.setText(dataObject.getProductName());
            // The quantity is passed as the format argument of string resource l0.
            this.binding3.primaryText.setText(this.binding3.primaryText.getContext().getString(R.string.l0, dataObject.getQuantity()));
            // The ribbon gets the points per unit, not multiplied by the quantity.
            this.binding3.ribbon.setRibbonBonusPointsValue(dataObject.getPointsPerUnit());
        }
    }

    static class ProductViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        AdapterCheckoutConfirmationProductBinding binding;

        ProductViewHolder(View itemView, AdapterCheckoutConfirmationProductBinding binding) {
            super(itemView);
            this.binding = binding;
        }

        void bind(CartItemDataObject dataObject) {
            this.binding.productImage.setImageRemoteUri(dataObject.getProductImage());
            this.binding.title.setText(dataObject.getProductName());
        }
    }
}
