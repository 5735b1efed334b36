/*
 * Supplies load-state rows for a paged list: each holder it creates gets the ErrorManager passed
 * to this adapter, which may be null, and each bind hands the current LoadState to
 * LoadStateViewHolder.bind.
 */
package com.welletix.bahnbonus.ui.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.welletix.bahnbonus.databinding.ViewLoadingItemBinding
import com.welletix.bahnbonus.ui.ErrorManager

class TransactionLoaderAdapter(private val errorManager: ErrorManager?) : LoadStateAdapter<LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder =
        LoadStateViewHolder(ViewLoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), errorManager)

}
