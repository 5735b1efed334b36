/*
 * Binds StatuslevelContent items into rows that all share one layout and view type. Each row is
 * styled by its loyalty level. The adapter creates holders from the inflated view and delegates
 * binding to the holder. The holder sets the title and description, then applies the background,
 * icon tint and text colour for the level.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevel

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.ViewAboutStatuslevelItemBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter

class AboutStatuslevelAdapter : BaseRecyclerViewAdapter<StatuslevelContent,
        AboutStatuslevelAdapter.AboutStatuslevelViewHolder>() {

  override fun getLayoutId(position: Int): Int = R.layout.p0

  /**
   * Every position reports the same view type, so any recycled holder can be reused for any
   * position.
   */
  override fun getContentViewType(position: Int): Int = 1

  override fun createViewHolder(contentView: View?, position: Int): AboutStatuslevelViewHolder {
      // The view passed in must be non-null, otherwise the !! operator throws a
      // NullPointerException.
      return AboutStatuslevelViewHolder(ViewAboutStatuslevelItemBinding.bind(contentView!!))
  }

  /**
   * The cast assumes the holder came from createViewHolder; a holder of another type throws a
   * ClassCastException.
   */
  override fun bindItemViewHolder(holder: BaseViewHolder?, position: Int) {
    (holder as AboutStatuslevelViewHolder).bind(getItem(position))
  }

  class AboutStatuslevelViewHolder(private val binding: ViewAboutStatuslevelItemBinding)
        : BaseViewHolder(binding.root) {
    fun bind(content: StatuslevelContent) {
      binding.titleText.text = content.title
      binding.descriptionText.text = content.description

      applyLevelStyle(content.level)
    }

    /**
     * Rows are recycled, so each branch sets the background, icon tint and text colour. Otherwise
     * styling from a previously bound level could remain on the row.
     */
    private fun applyLevelStyle(level: LoyaltyLevelDataObject) {
      val context = binding.root.context

      // SILVER, GOLD and PLATINUM get their own drawables, and any other level falls back to a
      // plain white background.
      val background: Drawable? = when (level) {
        LoyaltyLevelDataObject.SILVER -> context.getDrawable(R.drawable.A)
        LoyaltyLevelDataObject.GOLD -> context.getDrawable(R.drawable.y)
        LoyaltyLevelDataObject.PLATINUM -> context.getDrawable(R.drawable.z)
        else -> ColorDrawable(context.getColor(android.R.color.white))
      }
      binding.contentLayout.background = background

      // For levels outside the three named ones, the icon tint is transparent.
      val iconTintColor: Int = when (level) {
        LoyaltyLevelDataObject.SILVER -> context.getColor(R.color.d)
        LoyaltyLevelDataObject.GOLD -> context.getColor(R.color.a)
        LoyaltyLevelDataObject.PLATINUM -> context.getColor(R.color.c)
        else -> context.getColor(android.R.color.transparent)
      }
      binding.iconImage.setTint(iconTintColor)

      // Only PLATINUM uses the alternate text colour, and the title and description always share
      // the same colour.
      val textColor: Int = when (level) {
        LoyaltyLevelDataObject.PLATINUM -> context.getColor(R.color.U)
        else -> context.getColor(R.color.W)
      }
      binding.descriptionText.setTextColor(textColor)
      binding.titleText.setTextColor(textColor)
    }
  }
}
