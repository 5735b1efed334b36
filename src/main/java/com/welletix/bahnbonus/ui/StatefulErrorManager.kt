/*
 * Turns error reports into listener calls through a three-state machine. showError and
 * dismissError record the error and request a state, and ErrorStateMachine decides which callbacks
 * fire. Errors other than connection errors are also cleared by a main-looper Handler after
 * ERROR_TIMEOUT. The state machine then falls back to the connection error if one is still
 * recorded. The companion builds a listener that keeps one snackbar at a time and replaces it for
 * each error shown.
 */
package com.welletix.bahnbonus.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.viewbinding.ViewBinding
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

open class StatefulErrorManager(
    errorManagerListener: ErrorManager.ErrorManagerListener
) : ErrorManager {

    private val errorHandler = ErrorHandler()

    private val stateMachine = ErrorStateMachine(errorManagerListener)

    /**
     * Each non-connection error restarts the 3000 ms clear timer because pending clear messages
     * are removed first; a second error while already in ERROR only restarts the timer and does
     * not call the listener again.
     */
    final override fun showError(error: BaseError) {
        when (error) {
            is NoInternetError -> {
                stateMachine.setConnectionError(error)
                stateMachine.transitionTo(ErrorManagerState.NO_CONNECTION)
            }
            else -> {
                stateMachine.setError(error)
                stateMachine.transitionTo(ErrorManagerState.ERROR)
                errorHandler.removeMessages(CLEAR_ERROR_MESSAGE)
                errorHandler.sendEmptyMessageDelayed(CLEAR_ERROR_MESSAGE, ERROR_TIMEOUT)
            }
        }
    }

    final override fun dismissError() {
        // Only the connection error is cleared; if a generic error is still recorded, resolveState
        // leaves the state and listener untouched until the timeout clears it.
        stateMachine.setConnectionError(null)
        stateMachine.transitionTo(ErrorManagerState.NO_ERROR)
    }

    final override fun clearError() {
        // A null token removes every pending message, so a scheduled auto-clear never runs and the
        // current error stays until another transition.
        errorHandler.removeCallbacksAndMessages(null)
    }

    // Clears the current error once its timeout has passed
    private inner class ErrorHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                CLEAR_ERROR_MESSAGE -> {
                    // Example: a connection error is shown, then a generic error; after 3000 ms
                    // the error becomes null here, the connection error is still set, so
                    // resolveState returns to NO_CONNECTION and shows the connection message
                    // again.
                    stateMachine.setError(null)
                    stateMachine.transitionTo(ErrorManagerState.NO_ERROR)
                }
            }
        }
    }

    class ErrorStateMachine(
        private val listener: ErrorManager.ErrorManagerListener
    ) {

        private var error: BaseError? = null
        private var connectionError: BaseError? = null
        private var state: ErrorManagerState = ErrorManagerState.NO_ERROR

        fun setError(error: BaseError?) {
            this.error = error
        }

        fun setConnectionError(connectionError: BaseError?) {
            this.connectionError = connectionError
        }

        /**
         * Called only from transitionTo(NO_ERROR); when error is still non-null neither branch
         * matches, so the state is kept and no callback fires.
         */
        private fun resolveState() {
            if (error == null && connectionError == null) {
                state = ErrorManagerState.NO_ERROR
                listener.onRetry()
            } else if (error == null && connectionError != null) {
                state = ErrorManagerState.NO_CONNECTION
                listener.onRetry()
                listener.onShowNotConnectedError()
            }
        }

        fun transitionTo(newState: ErrorManagerState) {
            when {
                // From ERROR the state changes silently, so the generic error message stays
                // visible; from NO_CONNECTION nothing happens.
                newState == ErrorManagerState.NO_CONNECTION -> {
                    when (state) {
                        ErrorManagerState.NO_ERROR -> {
                            state = newState
                            listener.onShowNotConnectedError()
                        }
                        ErrorManagerState.ERROR -> state = newState
                        else -> {
                            // Do nothing
                        }
                    }
                }
                // From either other state the listener's onClose is called, which in the
                // companion's listener shows the generic error snackbar.
                newState == ErrorManagerState.ERROR -> {
                    when (state) {
                        ErrorManagerState.NO_CONNECTION -> {
                            state = newState
                            listener.onClose()
                        }
                        ErrorManagerState.NO_ERROR -> {
                            state = newState
                            listener.onClose()
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
                // When the state is already NO_ERROR nothing is called, so repeated dismissError
                // calls do not repeat onRetry.
                newState == ErrorManagerState.NO_ERROR -> {
                    when (state) {
                        ErrorManagerState.NO_CONNECTION -> {
                            resolveState()
                        }
                        ErrorManagerState.ERROR -> {
                            resolveState()
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    enum class ErrorManagerState {
        NO_CONNECTION,
        ERROR, 
        NO_ERROR 
    }

    companion object {

        fun createSnackbarErrorListenerForBinding(
            vb: ViewBinding,
            context: Context
        ): ErrorManager.ErrorManagerListener {
            val rootView = vb.root
            return getSnackbarErrorListener(rootView, context)
        }

        fun getSnackbarErrorListener(
            v: View,
            context: Context
        ): ErrorManager.ErrorManagerListener {
            return object : ErrorManager.ErrorManagerListener {

                /**
                 * One snackbar per listener; each showing callback dismisses the current one
                 * before replacing it, and onRetry only dismisses.
                 */
                private var snackbar: Snackbar? = null

                override fun onRetry() {
                    snackbar?.dismiss()
                }

                override fun onShowNotConnectedError() {
                    snackbar?.dismiss()

                    // Indefinite length, so it stays until a later callback dismisses it or the
                    // user swipes it away.
                    snackbar = Snackbar
                        .make(v, NO_CONNECTION_TEXT, Snackbar.LENGTH_INDEFINITE)
                        .setBehavior(object : BaseTransientBottomBar.Behavior() {
                            // Allows the snackbar to be swiped away
                            override fun canSwipeDismissView(child: View): Boolean {
                                return true
                            }
                        })
                        .apply {
                            // setAnchorView throws IllegalArgumentException when no view with that
                            // id is found, and the snackbar is then shown without an anchor.
                            try {
                                this.setAnchorView(R.id.O)
                            } catch (iae: IllegalArgumentException) {
                                // Jus show anyway
                            }
                            show()
                        }
                }

                override fun onClose() {
                    snackbar?.dismiss()

                    // Unlike the connection snackbar, this one keeps the default behaviour with no
                    // swipe override, and its text comes from resources.
                    snackbar = Snackbar
                        .make(
                            v, context.getText(R.string.x),
                            Snackbar.LENGTH_INDEFINITE
                        ).apply {
                            try {
                                this.setAnchorView(R.id.O)
                            } catch (iae: IllegalArgumentException) {
                                // Jus show anyway
                            }
                            show()
                        }
                }
            }
        }

        /**
         * ERROR_TIMEOUT is in milliseconds, as passed to sendEmptyMessageDelayed.
         */
        private const val CLEAR_ERROR_MESSAGE = 1
        private const val NO_CONNECTION_TEXT = "Keine Internetverbindung"
        private const val ERROR_TIMEOUT = 3000L
    }
}
