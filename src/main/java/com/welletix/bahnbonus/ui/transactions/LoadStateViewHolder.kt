/*
 * Shows a paging load-state row: the loading item serves as the empty view and errorView as the
 * error view of a private ContentPresenter.
 */
package com.welletix.bahnbonus.ui.transactions

import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.databinding.ViewLoadingItemBinding
import com.welletix.bahnbonus.kotlinExtensions.updateContentState
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.ErrorManager

class LoadStateViewHolder(loadingView: ViewLoadingItemBinding, private val errorManager: ErrorManager?) :
    RecyclerView.ViewHolder(loadingView.root) {

    private val contentPresenter = ContentPresenter()

    init {
        contentPresenter.setViews(emptyView = loadingView.loadingItem.root, errorView = loadingView.errorView)
    }

    fun bind(loadState: LoadState) {
        // Reads readiness once per bind, so a later readiness change alone does not redraw this
        // row.
        loadState.updateContentState(EventBus.instance.isReady.value, errorManager, contentPresenter)
    }

}
