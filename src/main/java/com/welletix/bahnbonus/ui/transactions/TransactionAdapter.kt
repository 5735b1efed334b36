/*
 * Pages TransactionListItem values into three row kinds and keeps at most one transaction row
 * selected. getItemViewType maps each item subtype to a resource id, onCreateViewHolder turns that
 * id into the matching holder, and onBindViewHolder binds the item, then wires clicks and
 * selection for rows that have details. A click feeds updateSelection, which toggles
 * selectedPosition and requests rebinds of the old and new rows so their expanded state follows.
 */
package com.welletix.bahnbonus.ui.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.transactions.TransactionListItem
import com.welletix.bahnbonus.databinding.ViewTransactionItemBinding
import com.welletix.bahnbonus.databinding.ViewTransactionSeparatorBinding
import com.welletix.bahnbonus.ui.HolderClickedListener

class TransactionAdapter : PagingDataAdapter<TransactionListItem, TransactionViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TransactionListItem>() {
            override fun areItemsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean {
                // Identity, not equality: two equal but distinct instances count as different
                // items, while areContentsTheSame compares with equals.
                return oldItem === newItem
            }
            override fun areContentsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * -1 means no row selected; pendingPosition holds the previous selection during one
     * updateSelection call.
     */
    private var selectedPosition = -1
    private var pendingPosition = -1

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
        if (holder is TransactionViewHolder.TransactionItemViewHolder) {
            // Only rows with details get a click listener and a selection state.
            if (holder.isExpanded) {
                holder.setListener(HolderClickedListener { position ->
                    updateSelection(position)
                })
                // Check current state and update accordingly
                holder.setSelected(position == selectedPosition)
            }
        }
    }

    private fun updateSelection(position: Int) {
        pendingPosition = selectedPosition
        // Clicking the selected row clears the selection; any other row becomes selected.
        selectedPosition = when (pendingPosition) {
            position -> -1
            else -> position
        }
        // Example: selected 3, click 5 gives pending 3, selected 5, so rows 3 and 5 rebind;
        // clicking 5 again gives selected -1, so only row 5 rebinds; from -1, clicking 2 rebinds
        // only row 2.
        when (selectedPosition == pendingPosition || pendingPosition <= -1) {
            true -> {}
            false -> notifyItemChanged(pendingPosition)
        }
        if (selectedPosition > -1) notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        return when (viewType) {
            R.id.o7 -> TransactionViewHolder.TransactionItemViewHolder(
                ViewTransactionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            R.id.r7 -> TransactionViewHolder.TransactionDateSeparatorViewHolder(
                ViewTransactionSeparatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.id.q7 -> TransactionViewHolder.TransactionStatusLaufzeitEndSeparatorViewHolder(
                ViewTransactionSeparatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> TransactionViewHolder.Placeholder(LinearLayout(parent.context))
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when(item) {
            is TransactionListItem.DateSeparator -> R.id.r7
            is TransactionListItem.StatusRuntimeEndSeparator -> R.id.q7
            is TransactionListItem.TransactionDataObject -> R.id.o7
            // Unloaded placeholders get type 0, which falls to the else branch and an empty
            // Placeholder.
            null -> 0
        }
    }
}
