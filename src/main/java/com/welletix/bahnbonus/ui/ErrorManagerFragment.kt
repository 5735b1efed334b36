/*
 * Fragment that supplies its own non-null ErrorManager to descendant fragments.
 */
package com.welletix.bahnbonus.ui

interface ErrorManagerFragment : ErrorManagedFragment {
    override fun getErrorManager(): ErrorManager
}
