/*
 * Turns a paging LoadState plus connectivity into one display state on the content presenter,
 * mirroring errors on the optional error manager, which is cleared whenever online.
 */
package com.welletix.bahnbonus.kotlinExtensions

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter

import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.ErrorManager
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData

fun LoadState.updateContentState(
    hasConnection: Boolean,
    errorManager: ErrorManager?,
    contentPresenter: ContentPresenter,
    adapter: PagingDataAdapter<*, *>? = null,
) {
    // Order matters: Loading or Error while offline becomes NoInternetError, so the Error branch
    // only sees online failures.
    when {
        this !is LoadState.NotLoading && !hasConnection -> {
            errorManager?.showError(NoInternetError)
            contentPresenter.showError(NoInternetError)
        }

        this is LoadState.Error -> {
            errorManager?.showError(LocalError())
            contentPresenter.showError(LocalError())
        }

        this is LoadState.Loading -> {
            contentPresenter.showEmpty()
        }

        // Reached only in NotLoading; an absent adapter never equals zero, so it falls through to
        // showContent.
        adapter?.itemCount == 0 -> {
            contentPresenter.showErrorData(EmbeddedErrorViewData.createEmpty())
        }

        else -> {
            contentPresenter.showContent()
        }
    }

    if (hasConnection) {
        errorManager?.dismissError()
    }
}
