/*
 * Keeps at most one app-wide dialog open: each show first dismisses and forgets the previous one.
 */
package com.welletix.bahnbonus.ui

import android.app.Dialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object DialogResolver {
    private val scope = CoroutineScope(Dispatchers.Main)


    fun interface DialogProvider {
        fun create(): Dialog
    }

    private var dialog: Dialog? = null

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun reset() {
        dismissDialog()
    }

    fun showDialog(dialogProvider: DialogProvider?) {
        dismissDialog()
        // Nothing inside suspends, so runBlocking runs creation and show directly on the calling
        // thread; a null provider just leaves no dialog.
        runBlocking {
            dialog = dialogProvider?.create()
            dialog?.show()
        }
    }

    fun showDialogLazy(dialogProvider: () -> Dialog) {
        showDialog { dialogProvider() }
    }
}
