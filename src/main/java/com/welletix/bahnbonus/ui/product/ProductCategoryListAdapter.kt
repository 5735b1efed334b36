/*
 * Binds product tiles in a RecyclerView through ListAdapter, which diffs each submitted list
 * against the previous one using DiffCallback. Identity is the product id, and contents use
 * equals, so a product whose fields change is rebound in place instead of being replaced.
 * onBindViewHolder sets the click handler, title, image, point price, struck-through price and
 * banderole. Every optional part is assigned in both branches, so reused holders start from a
 * known state.
 */
package com.welletix.bahnbonus.ui.product

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductPreviewDataObject
import com.welletix.bahnbonus.databinding.AdapterProductItemBinding
import com.welletix.bahnbonus.utils.NumberHelper
import com.welletix.dbux.R

class ProductCategoryListAdapter(private val onItemClick: (ProductPreviewDataObject) -> Unit) :
    ListAdapter<ProductPreviewDataObject, ProductCategoryListAdapter.ViewHolder>(DiffCallback) {

    companion object {}

    /**
     * Scroll state is restored only once the adapter holds items. A position saved before the list
     * arrives is then applied after the first submission, not lost on an empty adapter.
     */
    init {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * areItemsTheSame decides whether two entries are the same product, for moves and in-place
     * updates. areContentsTheSame then decides whether that row must be rebound.
     */
    object DiffCallback : DiffUtil.ItemCallback<ProductPreviewDataObject>() {
        override fun areContentsTheSame(
            oldItem: ProductPreviewDataObject, newItem: ProductPreviewDataObject
        ) = (oldItem == newItem)

        override fun areItemsTheSame(
            oldItem: ProductPreviewDataObject, newItem: ProductPreviewDataObject
        ) = (oldItem.productId == newItem.productId)
    }

    class ViewHolder private constructor(val binding: AdapterProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * The item is inflated without a parent, so the root's XML layout_* attributes are not
             * turned into layout params, and the layout manager supplies defaults.
             */
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(AdapterProductItemBinding.inflate(LayoutInflater.from(parent.context)))
            }
        }
    }

    override fun getItemViewType(position: Int) = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.create(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
        val product = getItem(position)
        // The listener captures this bind's product, and each rebind replaces it, so a reused
        // holder reports its current product.
        binding.root.setOnClickListener {
            onItemClick(product)
        }
        binding.titleText.text = product.title
        product.image?.let {
            binding.productImage.setImageRemoteUri(it)
        }
        binding.ribbon.setRibbonBonusPointsValue(product.price)

        // Visibility and ribbon colour are assigned in both branches, which resets recycled
        // holders.
        binding.priceText.visibility = if (product.hasValidStrokedPrice()) {
            binding.ribbon.setRibbonColor(R.color.color10)

            // Only the text depends on a non-null strokedPrice. The strike-through flag and
            // visibility are still applied.
            product.strokedPrice?.let {
                binding.priceText.text = NumberHelper.formatPoints(it.toInt())
            }

            binding.priceText.paintFlags =
                binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            View.VISIBLE
        } else {
            binding.ribbon.setRibbonColor(R.color.color8)
            View.GONE
        }

        val banderoleText = product.banderoleText
        // Empty and null banderole texts are treated alike and hide the banderole.
        if (!banderoleText.isNullOrEmpty()) {
            binding.banderole.setBanderoleText(product.banderoleText)
            binding.banderole.visibility = View.VISIBLE
        } else {
            binding.banderole.visibility = View.GONE
        }
    }
}
