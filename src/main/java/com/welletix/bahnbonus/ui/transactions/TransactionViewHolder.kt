/*
 * Binds each kind of transaction list row to its views: the sealed base fixes a single bind entry
 * point, and each subclass casts the item to the subtype its view type implies. Separators write
 * one label, either a year or a localized end date. Transaction rows apply earmarked or normal
 * styling, fill their texts and record whether details exist; the adapter then reads isExpanded,
 * attaches a click listener that reports the holder's position, and calls setSelected to show or
 * hide the details.
 */
package com.welletix.bahnbonus.ui.transactions

import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.transactions.TransactionListItem
import com.welletix.bahnbonus.databinding.ViewTransactionItemBinding
import com.welletix.bahnbonus.databinding.ViewTransactionSeparatorBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.ui.HolderClickedListener
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

sealed class TransactionViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(transaction: TransactionListItem)

    /**
     * The lambda only returns the given view as the binding root; bind leaves the view untouched.
     */
    class Placeholder(view: View) : TransactionViewHolder(ViewBinding { view }) {
        override fun bind(transaction: TransactionListItem) {

        }
    }

    class TransactionDateSeparatorViewHolder(private val binding : ViewTransactionSeparatorBinding) : TransactionViewHolder(binding) {

        override fun bind(transaction: TransactionListItem) {
            // The cast throws if the item is another subtype, so this holder must only receive
            // items whose view type is R.id.r7.
            val item = (transaction as TransactionListItem.DateSeparator)
            // Shows only the year of the separator's date.
            binding.label.text = transaction.date.year.toString()
        }

    }

    class TransactionStatusLaufzeitEndSeparatorViewHolder(private val binding: ViewTransactionSeparatorBinding) : TransactionViewHolder(binding) {

        override fun bind(transaction: TransactionListItem) {
            val item = (transaction as TransactionListItem.StatusRuntimeEndSeparator)

            // The label is string u5 filled with the date in the device's medium localized format.
            binding.label.text = binding.root.resources.getString(R.string.u5, DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(transaction.date))
            binding.root.id = R.id.q7
            binding.divider.visibility = View.VISIBLE

        }

    }

    class TransactionItemViewHolder(private val binding: ViewTransactionItemBinding) : TransactionViewHolder(binding) {

        /**
         * True while the bound item has non-null details; the adapter attaches clicks and selection
         * only then.
         */
        val isExpanded: Boolean
            get() = expanded

        override fun bind(transaction: TransactionListItem) {
            val item = (transaction as TransactionListItem.TransactionDataObject)

            // Styling runs first on every bind because recycled holders keep the previous row's
            // colors.
            applyStyle(binding, transaction.earmarked)
            bindDate(binding, transaction)
            binding.amount.text = transaction.title
            binding.points.setPointsDelta(transaction.points, transaction.earmarked)
            binding.date.text = transaction.details

            // INVISIBLE keeps the icon's space so rows line up; the details view is left for
            // setSelected when details exist.
            if (transaction.details != null) {
                expanded = true
                binding.icon.visibility = View.VISIBLE    // show the expand button when there are details
            } else {
                expanded = false
                binding.icon.visibility = View.INVISIBLE
                binding.date.visibility = View.GONE
            }

            // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
            binding.content.setBackgroundColor(-0x1)
        }

        fun setListener(listener : HolderClickedListener) {
            this.listener = listener
            binding.root.setOnClickListener { view ->
                onItemClicked(view) }
        }

        private fun onItemClicked(view: View) {
            if (listener != null) {
                // adapterPosition is read at click time, so the reported position follows later
                // moves of the row.
                listener!!.onClicked(adapterPosition)
            }
        }

        private fun bindDate(binding: ViewTransactionItemBinding, t: TransactionListItem.TransactionDataObject) {
            val date = t.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
            // Earmarked rows wrap the date in string F1.
            binding.title.text = if (t.earmarked) binding.title.context.getString(R.string.F1, date) else date
        }

        private fun applyStyle(binding: ViewTransactionItemBinding, earmarked: Boolean) {
            val context = binding.root.context
            if (earmarked) {
                val earmarkTextColor = context.getColor(com.welletix.dbux.R.color.e)
                val earmarkBackgroundColor = context.getColor(com.welletix.dbux.R.color.a)
                // Alpha is (255 * 0.6f).toInt(), which is 153.
                binding.root.setBackgroundColor(ColorUtils.setAlphaComponent(earmarkBackgroundColor, (255 * 0.6f).toInt()))
                binding.title.setTextColor(earmarkTextColor)
                binding.amount.setTextColor(earmarkTextColor)
                binding.points.setTextColor(earmarkTextColor)
                binding.date.setTextColor(earmarkTextColor)
                binding.icon.setTint(earmarkTextColor)
            } else {
                // Text appearances reset the explicit earmarked text colors a recycled holder may
                // still carry.
                binding.root.setBackgroundColor(context.getColor(com.welletix.dbux.R.color.l))
                binding.title.setTextAppearance(com.welletix.dbux.R.style.b)
                binding.amount.setTextAppearance(com.welletix.dbux.R.style.d)
                binding.points.setTextAppearance(com.welletix.dbux.R.style.a)
                binding.date.setTextAppearance(com.welletix.dbux.R.style.b)
                val textColor = context.getColor(com.welletix.bahnbonus.R.color.H)
                binding.icon.setTint(textColor)
            }
        }

        /**
         * Selection shows the details text and turns the icon upside down; deselection hides the
         * text and restores the icon.
         */
        fun setSelected(isSelected: Boolean) {
            selected = isSelected
            if (isSelected) {
                binding.date.visibility = View.VISIBLE
                binding.icon.rotation = 180.0f
            } else {
                binding.date.visibility = View.GONE
                binding.icon.rotation = 0.0f
            }
        }

        /**
         * Null until the adapter calls setListener.
         */
        private var listener: HolderClickedListener? = null
        private var expanded = false
        private var selected = false
    }
}
