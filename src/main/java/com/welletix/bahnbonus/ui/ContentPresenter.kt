/*
 * Switches a screen between three exclusive states (content, empty, error) by toggling the
 * visibility of views registered through setViews, and records which state was last requested.
 * Call setViews first; until then, or for any view passed as null, the show methods skip that view
 * and only update the flags. Hidden views are set INVISIBLE rather than GONE, so they keep their
 * layout space.
 */
package com.welletix.bahnbonus.ui

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData

class ContentPresenter {
    private var contentViews: List<View>? = null
    private var emptyView: View? = null
    private var errorView: View? = null

    private var errorShown = false
    private var emptyShown = false

    fun setViews(
            contentViews: List<View>? = null,
            emptyView: View? = null,
            errorView: View? = null
    ) {
        // toList copies the list, so later changes to the caller's list do not change which views
        // are toggled.
        this.contentViews = contentViews?.toList()
        this.emptyView = emptyView
        this.errorView = errorView
    }

    val isErrorShown
        get() = errorShown

    val isEmptyShown
        get() = emptyShown

    fun showContent() {
        contentViews?.forEach {
            it.isVisible = true
        }

        this.errorView?.isInvisible = true
        this.emptyView?.isInvisible = true

        errorShown = false
        emptyShown = false
    }

    fun showError(error: BaseError) {
        showErrorData(EmbeddedErrorViewData.createGeneric(error))
    }

    fun showErrorData(errorData: EmbeddedErrorViewData) {
        errorView?.let {
            // An EmbeddedErrorView is handed the message to render; any other error view is only
            // made visible.
            if (it is EmbeddedErrorView) {
                // A NoInternetError replaces the supplied data with the standard no-internet
                // message.
                val message =
                        if (errorData.error is NoInternetError) EmbeddedErrorViewData.createNoInternet()
                        else errorData
                it.setAndShowMessage(message)
            } else {
                it.isVisible = true
            }
        }

        emptyView?.isInvisible = true
        contentViews?.forEach {
            it.isInvisible = true
        }

        errorShown = true
        emptyShown = false
    }

    fun showEmpty() {
        errorView?.isInvisible = true
        contentViews?.forEach {
            it.isInvisible = true
        }

        emptyView?.isVisible = true

        emptyShown = true
        errorShown = false
    }
}
