/*
 * Lets an activity act as an error host whose default ErrorManager forwards every call to the
 * nearest ancestor activity that is also an ErrorManagerActivity.
 */
package com.welletix.bahnbonus.ui

import android.app.Activity
import com.welletix.bahnbonus.model.errors.BaseError
import timber.log.Timber

interface ErrorManagerActivity {
    fun getParent(): Activity?;
    /**
     * Each call returns a new object and repeats the ancestor search; the search starts at
     * getParent, so the activity itself is skipped.
     */
    fun getErrorManager(): ErrorManager = object : ErrorManager {
        private var delegate: ErrorManager? = null
        init {
            var parentActivity: Activity? = getParent()
            while (parentActivity != null) {
                if (parentActivity is ErrorManagerActivity) {
                    this.delegate = parentActivity.getErrorManager()
                    break
                }
                parentActivity = parentActivity.parent
            }
        }

        // When no ancestor manager was found, each call only writes a debug log and the error is
        // dropped.
        override fun showError(error: BaseError) = this.delegate?.let {
            it.showError(error)
            Timber.v("delegated ${ErrorManagerActivity::class.simpleName}")
        } ?: run { Timber.d("${ErrorManagerActivity::class.simpleName} with no implementation") }

        override fun clearError() = this.delegate?.let {
            it.clearError()
            Timber.v("delegated ${ErrorManagerActivity::class.simpleName}")
        } ?: run { Timber.d("${ErrorManagerActivity::class.simpleName} with no implementation")}
        override fun dismissError() = this.delegate?.let{
            it.dismissError()
            Timber.v("delegated ${ErrorManagerActivity::class.simpleName}")
        } ?:run { Timber.d("${ErrorManagerActivity::class.simpleName} with no implementation") }

    }
}
