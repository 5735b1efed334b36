/*
 * Shows a list of OptionItem entries as rows of the account options list. Every row uses the same
 * layout and view type. createViewHolder wraps the given view in an AdapterAccountOptionBinding,
 * and bindItemViewHolder fills the title and the optional icon for each position.
 */
package com.welletix.bahnbonus.ui.account

import android.view.View
import androidx.core.view.isVisible
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.AdapterAccountOptionBinding
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.ui.account.infoOption.InfoMainOption
import com.welletix.bahnbonus.ui.account.infoOption.OptionItem
import com.welletix.bahnbonus.utils.HtmlHelper

class AccountOptionsAdapter :
  BaseRecyclerViewAdapter<OptionItem, AccountOptionsAdapter.AccountOptionViewHolder>() {

  //region BaseRecyclerViewAdapter
  override fun getLayoutId(viewType: Int) = R.layout.adapter_account_option

  /**
   * A constant view type makes every holder reusable for any row.
   */
  override fun getContentViewType(position: Int) = 1

  override fun createViewHolder(contentView: View?, viewType: Int): AccountOptionViewHolder {
    // contentView must not be null; a null here throws a NullPointerException.
    val binding = AdapterAccountOptionBinding.bind(contentView!!)
    return AccountOptionViewHolder(contentView, binding)
  }

  override fun bindItemViewHolder(holder: BaseViewHolder?, position: Int) {
    holder as AccountOptionViewHolder
    val item = getItem(position)
    val title = holder.itemView.context.getString(item.titleRes)
    holder.binding.title.text = HtmlHelper.toSpanned(title)

    holder.binding.firstIcon.apply {
      val mainOption = item as? InfoMainOption
      // -1 marks an option without an icon
      val infoIconRes = mainOption?.iconRes?.takeIf { it != -1 }
      // Only an InfoMainOption whose iconRes is not -1 shows an icon. An InfoMainOption with
      // iconRes -1, or any other OptionItem, hides it.
      val hasInfoIcon = mainOption != null && infoIconRes != null
      if (hasInfoIcon) {
        setImageResource(infoIconRes!!)
      }
      // Visibility is set on every bind, so a recycled row never keeps the icon of the row it
      // showed before.
      isVisible = hasInfoIcon
    }
  }
  //endregion

  //region ViewHolder
  class AccountOptionViewHolder(itemView: View?, accountBinding: AdapterAccountOptionBinding) :
    BaseViewHolder(itemView!!) {
    /**
     * The setter is private, so the binding can be replaced only inside the holder.
     */
    var binding: AdapterAccountOptionBinding = accountBinding
      private set
  }
  //endregion

  companion object
}
