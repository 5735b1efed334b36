/*
 * Feeds a ViewPager carousel of product tiles from a mutable product list. Each page is inflated
 * fresh in instantiateItem. The title, image, point price, optional struck-through price and
 * optional banderole are bound there, and the page's root view is returned as the page key. Each
 * root view is mapped to its product id, so the adapter, acting as the click listener for every
 * page, can report the clicked product to the registered OnCarouselItemClickListener. destroyItem
 * removes the view and its map entry, which keeps the map limited to live pages. Page width is a
 * fraction of the pager width, computed once from the display.
 */
package com.welletix.bahnbonus.ui.product

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.welletix.bahnbonus.dataObjects.rewardsService.products.ProductPreviewDataObject
import com.welletix.bahnbonus.databinding.AdapterProductItemBinding
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.utils.NumberHelper
import com.welletix.dbux.R

class ProductCarouselPagerAdapter(
    private val context: Context, private val productsList: MutableList<ProductPreviewDataObject>
) : PagerAdapter(), View.OnClickListener {

    interface OnCarouselItemClickListener {
        fun onItemClick(productId: String)
    }

    private class ProductCarouselPagerHolder(itemView: View, itemBinding: AdapterProductItemBinding) :
        BaseRecyclerViewAdapter.BaseViewHolder(itemView) {
        val binding = itemBinding
    }

    private var onItemClickListener: OnCarouselItemClickListener? = null
    /**
     * Maps each page root view to its product id. Entries are added in instantiateItem and removed
     * in destroyItem, and onClick reads them.
     */
    private val viewToProductId = HashMap<View, String>()
    // initial value, replaced by the computed page width
    private var pageWidth = 0.12f

    init {
        computePageWidth()
    }

    /**
     * The width is converted to dp and 155 dp is taken as a share of it. For example, 1080 px at
     * density 3 gives 360 dp, so each page takes 155 / 360 ≈ 0.43 of the pager width. Rotation or
     * a display change is not picked up after construction.
     */
    private fun computePageWidth() {
        val displayMetrics = context.resources.displayMetrics
        val deviceWidth = displayMetrics.widthPixels / displayMetrics.density
        // page width 155 dp
        pageWidth = 155f / deviceWidth
    }

    private fun bindBanderole(
        product: ProductPreviewDataObject,
        holder: ProductCarouselPagerHolder
    ) {
        val banderoleText = product.banderoleText

        if (banderoleText.isNullOrEmpty()) {
            holder.binding.banderole.visibility = View.GONE
        } else {
            with(holder.binding) {
                banderole.setBanderoleText(product.banderoleText)
                banderole.visibility = View.VISIBLE
            }
        }
    }

    private fun bindStrokedPrice(
        product: ProductPreviewDataObject,
        holder: ProductCarouselPagerHolder
    ) {
        // The ribbon colour is not reset here, because every page is a newly inflated view and is
        // never reused.
        val priceText = holder.binding.priceText
        priceText.visibility = View.GONE

        if (product.hasValidStrokedPrice()) {
            holder.binding.ribbon.setRibbonColor(R.color.color10)
            priceText.text = NumberHelper.formatPoints(product.strokedPrice!!)
            priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceText.visibility = View.VISIBLE
        }
    }

    /**
     * obj is the root view returned by instantiateItem. Removing its map entry stops the map from
     * holding destroyed views.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        viewToProductId.remove(obj)
    }

    override fun getCount(): Int {
        return productsList.size
    }

    override fun getPageWidth(position: Int): Float {
        return pageWidth
    }

    /**
     * With attachToRoot true, the inflated item is added to the container right away, as
     * PagerAdapter requires. binding.root is the item view itself, not the container.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = AdapterProductItemBinding.inflate(
            LayoutInflater.from(context),
            container,
            true
        )

        val product = productsList[position]
        val holder = ProductCarouselPagerHolder(binding.root, binding)

        holder.binding.titleText.text = product.title
        // if image, we load
        product.image?.let {
            holder.binding.productImage.setImageRemoteUri(it)
        }
        holder.binding.ribbon.setRibbonBonusPointsValue(product.price)

        bindStrokedPrice(product, holder)
        bindBanderole(product, holder)

        // The product id is stored as a string, because that is the form onItemClick receives.
        viewToProductId[binding.root] = product.productId.toString()
        binding.root.setOnClickListener(this)
        return binding.root
    }

    /**
     * Reference identity is used because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * Clicks are ignored until a listener has been set. The lookup expects v to be a page view
     * that is still registered in the map.
     */
    override fun onClick(v: View) {
        onItemClickListener?.let {
            val id = viewToProductId[v]!!
            it.onItemClick(id)
        }
    }

    fun setOnCarouselItemClickListener(onCarouselItemClickListener: OnCarouselItemClickListener){
        onItemClickListener = onCarouselItemClickListener
    }
}
