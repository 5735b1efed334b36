/*
 * Binds product tiles in a list built on BaseRecyclerViewAdapter. The base class asks for the
 * layout, a single content view type and a view holder wrapping the inflated content view.
 * bindItemViewHolder then fills in the title, image, point price, struck-through price and
 * banderole. Holders are reused, so both optional parts set their visibility, and the price part
 * also sets the ribbon colour, on every bind.
 */
package com.welletix.bahnbonus.ui.product

import android.graphics.Paint
import android.view.View
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductPreviewDataObject
import com.welletix.bahnbonus.databinding.AdapterProductItemBinding
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.utils.NumberHelper
import com.welletix.dbux.R

class ProductCategoryAdapter : BaseRecyclerViewAdapter<ProductPreviewDataObject, ProductCategoryAdapter.ProductTileViewHolder>() {
    class ProductTileViewHolder(itemView: View, adapterProductItemBinding: AdapterProductItemBinding) : BaseViewHolder(itemView) {
        val binding = adapterProductItemBinding
    }

    /**
     * Every position uses the same product item layout, which matches the constant content view
     * type below.
     */
    override fun getLayoutId(position: Int) = com.welletix.bahnbonus.R.layout.adapter_product_item

    override fun getContentViewType(position: Int) = 1

    /**
     * The view holder binds to the view that was already inflated, instead of inflating again.
     */
    override fun createViewHolder(contentView: View?, viewType: Int): ProductTileViewHolder {
        return ProductTileViewHolder(contentView!!, AdapterProductItemBinding.bind(contentView))
    }

    private fun bindStrokedPrice(product: ProductPreviewDataObject, holder: ProductTileViewHolder) {
        // Reset first because holders are recycled. Otherwise a tile without a stroked price would
        // keep the previous product's one and its ribbon colour.
        holder.binding.priceText.visibility = View.GONE
        holder.binding.ribbon.setRibbonColor(R.color.color8)

        if (product.hasValidStrokedPrice()) {
            holder.binding.ribbon.setRibbonColor(R.color.color10)

            // Only the text depends on strokedPrice being present. The strike-through flag and
            // visibility are applied even when it is null.
            product.strokedPrice?.let {
                holder.binding.priceText.text = NumberHelper.formatPoints(it.toInt())
            }

            holder.binding.priceText.paintFlags =
                holder.binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            holder.binding.priceText.visibility = View.VISIBLE
        }
    }

    private fun bindBanderole(
        product: ProductPreviewDataObject,
        holder: ProductTileViewHolder
    ) {
        val banderoleText = product.banderoleText

        // Both branches set visibility, so a reused tile never keeps the previous product's
        // banderole.
        if (banderoleText.isNullOrEmpty()) {
            holder.binding.banderole.visibility = View.GONE
        } else {
            with(holder.binding) {
                banderole.setBanderoleText(product.banderoleText)
                banderole.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The cast holds only while createViewHolder is the single place that makes holders for
     * content rows.
     */
    override fun bindItemViewHolder(holder: BaseViewHolder?, position: Int) {
        holder as ProductTileViewHolder
        getItem(position).let { product ->
            holder.binding.titleText.text = product.title
            product.image?.let { imageSrc ->
                holder.binding.productImage.setImageRemoteUri(imageSrc)
            }

            holder.binding.ribbon.setRibbonBonusPointsValue(product.price)
            bindStrokedPrice(product, holder)
            bindBanderole(product, holder)
        }
    }
}
