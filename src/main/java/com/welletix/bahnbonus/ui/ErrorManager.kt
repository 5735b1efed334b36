/*
 * Contract for showing, clearing and dismissing errors, plus callbacks for retry, not-connected
 * and close actions.
 */
package com.welletix.bahnbonus.ui

import com.welletix.bahnbonus.model.errors.BaseError

interface ErrorManager {
    fun showError(error: BaseError)
    fun clearError()
    fun dismissError()

    interface ErrorManagerListener {
        fun onRetry()
        fun onShowNotConnectedError()
        fun onClose()
    }
}
