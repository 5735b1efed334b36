/*
 * Finds the ErrorManager a fragment should report errors to. Ancestors are searched first through
 * the parent-fragment chain, then through the activity and its parent activities. The first
 * ErrorManagerFragment or ErrorManagerActivity found supplies it.
 */
package com.welletix.bahnbonus.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

interface ErrorManagedFragment {
    fun getActivity(): FragmentActivity?
    fun getParentFragment(): Fragment?

    fun getActivityErrorManager(): ErrorManager? {
        var fragmentActivity: Activity? = getActivity()
        while (fragmentActivity != null) {
            if (fragmentActivity is ErrorManagerActivity) {
                return fragmentActivity.getErrorManager()
            }
            // Activity.parent is null for an activity that is not embedded in another one, which
            // ends the walk.
            fragmentActivity = fragmentActivity.parent
        }
        return null
    }

    fun getParentFragmentErrorManager(): ErrorManager? {
        var fragmentActivity: Fragment? = getParentFragment()
        while (fragmentActivity != null) {
            if (fragmentActivity is ErrorManagerFragment) {
                return fragmentActivity.getErrorManager()
            }
            fragmentActivity = fragmentActivity.parentFragment
        }
        return null
    }

    fun getErrorManager(): ErrorManager? {
        val parentFragmentErrorManager = getParentFragmentErrorManager()
        if (parentFragmentErrorManager != null) return parentFragmentErrorManager
        val activityErrorManager = getActivityErrorManager()
        if (activityErrorManager != null) return activityErrorManager
        // Returns null with only a debug log, so callers must handle a missing manager.
        Timber.d("using ${ErrorManagedFragment::class.simpleName} in an unmanaged context, can't find either ${ErrorManagerFragment::class.simpleName} nor ${ErrorManagerActivity::class.simpleName}")
        return null
    }
}
