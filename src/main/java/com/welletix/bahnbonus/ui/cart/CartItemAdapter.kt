/*
 * Renders every cart entry in one shared row layout and turns clicks in a row into calls on a
 * single OnCartChangedListener. Binding stores the entry against the row's three buttons in
 * entryByView and caches quantity and productId in the holder. Clicks read these back to report
 * quantity steps, removal requests or a product tap. A decrement from quantity 1 opens a
 * confirmation dialog instead of reporting a change. With no listener set, clicks report nothing,
 * though the delete dialog can still open.
 */
package com.welletix.bahnbonus.ui.cart

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.CartItemDataObject
import com.welletix.bahnbonus.databinding.ViewCartItemBinding
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData

class CartItemAdapter(layoutManager: LinearLayoutManager) :
    BaseRecyclerViewAdapter<CartItemDataObject, CartItemAdapter.CartItemViewHolder>(layoutManager) {
    /**
     * Null until setCartChangedListener runs; every click path checks it before calling.
     */
    private var cartChangedListener: OnCartChangedListener? = null

    // Cart entry last bound to each button of a row
    private val entryByView = HashMap<View, CartItemDataObject>()

    /**
     * Every position uses the same layout and view type 1, so all rows share one holder type.
     */
    override fun getLayoutId(position: Int): Int {
        return R.layout.t0
    }

    override fun getContentViewType(position: Int): Int {
        return 1
    }

    /**
     * contentView must be non-null; the binding made here is kept by the holder and reused on
     * every rebind.
     */
    override fun createViewHolder(contentView: View?, position: Int): CartItemViewHolder {
        val binding = ViewCartItemBinding.bind(contentView!!)
        return CartItemViewHolder(contentView, binding)
    }

    override fun bindItemViewHolder(holder: BaseViewHolder?, position: Int) {
        (holder as CartItemViewHolder).bindItem(getItem(position))
    }

    /**
     * Replaces any earlier listener, so only one is notified.
     */
    fun setCartChangedListener(cartChangedListener: OnCartChangedListener) {
        this.cartChangedListener = cartChangedListener
    }

    inner class CartItemViewHolder(itemView: View, private val binding: ViewCartItemBinding) :
        BaseRecyclerViewAdapter.BaseViewHolder(itemView) {
        /**
         * Set on bind and stepped locally by the W and m0 clicks, so taps before a rebind keep
         * counting from the local value: from 2, two taps on W report 3, then 4.
         */
        private var quantity = 0
        private var productId = 0

        /**
         * The holder handles clicks for all four views and tells them apart by view id in onClick.
         */
        init {
            binding.primaryButton.setOnClickListener(this)
            binding.tertiaryButton.setOnClickListener(this)
            binding.secondaryButton.setOnClickListener(this)
            binding.actionRow.setOnClickListener(this)
        }

        /**
         * The view is the clicked button, so the entry found is the one last bound to that button.
         */
        private fun removeEntry(view: View) {
            val item = entryByView[view]
            if (cartChangedListener != null) {
                cartChangedListener!!.onRemoveRequested(item!!.id!!)
            }
        }

        /**
         * The dialog hands its click back together with the same view, which removeEntry later
         * uses to find the entry.
         */
        private fun showDeleteDialog(view: View) {
            DbDialog(
                view.context,
                DbDialogViewData(
                    ContextResourceSupplier.ContextStringResourceSupplier(
                        R.string.r0
                    ),
                    ContextResourceSupplier.ContextStringResourceSupplier(
                        R.string.q0
                    ),
                    negativeButtonTextRes = R.string.y,
                    positiveButtonTextRes = R.string.v,
                    onClickListener = { dialogInterface: DialogInterface, i: Int ->
                        onDeleteDialogClick(view, dialogInterface, i)
                    }
                )
            ).show()
        }

        private fun onDeleteDialogClick(
            view: View,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            // Only index 0 removes the entry; any other index just closes the dialog.
            if (i == 0) {
                removeEntry(view)
            }
            dialogInterface.dismiss()
        }

        /**
         * Runs on each rebind of a recycled holder and overwrites the cached fields and this
         * holder's map entries.
         */
        fun bindItem(item: CartItemDataObject) {
            // A null productId becomes 0, and that 0 is what onItemClicked then reports.
            productId = item.productId ?: 0
            quantity = item.quantity
            binding.productImage.setImageRemoteUri(item.productImage)
            // A null canAddToCart disables primaryButton.
            binding.primaryButton.isEnabled = item.canAddToCart ?: false
            binding.quantityText.text = item.productName
            // When pointsPerUnit is null, both ribbons keep whatever an earlier bind of this
            // recycled row set.
            if (item.pointsPerUnit != null) {
                val points = item.pointsPerUnit!!.toInt()
                binding.badgeRibbon.setRibbonBonusPointsValue(points)
                binding.ribbon.setRibbonBonusPointsValue(points)
            }
            binding.titleText.text = item.productName
            // The count shown changes only on the next bindItem, not when the clicks below step
            // the cached value.
            binding.priceText.text = quantity.toString()
            entryByView[binding.secondaryButton] = item
            entryByView[binding.primaryButton] = item
            entryByView[binding.tertiaryButton] = item
        }

        override fun onClick(view: View) {
            if (view.id == R.id.W) {
                if (cartChangedListener != null) {
                    val item = entryByView[view]
                    // Prefix increment: the cached quantity rises before it is reported.
                    cartChangedListener!!.onQuantityChanged(item!!.id!!, ++quantity)
                }
            } else if (view.id == R.id.m0) {
                // Stepping down from 1 would reach 0, so deletion is confirmed instead; from 3 the
                // click reports 2.
                if (quantity == 1) {
                    showDeleteDialog(view)
                } else {
                    if (cartChangedListener != null) {
                        val item = entryByView[view]
                        cartChangedListener!!.onQuantityChanged(item!!.id!!, --quantity)
                    }
                }
            } else if (view.id == R.id.Z) {
                // Asks for confirmation whatever the quantity is.
                showDeleteDialog(view)
            } else if (view.id == R.id.S4) {
                if (cartChangedListener != null) {
                    // Reports the cached productId, while the other callbacks report the entry's
                    // id.
                    cartChangedListener!!.onItemClicked(productId)
                }
            }
        }
    }

    interface OnCartChangedListener {
        fun onQuantityChanged(id: Int, quantity: Int)
        fun onItemClicked(productId: Int)
        fun onRemoveRequested(id: Int)
    }
}
