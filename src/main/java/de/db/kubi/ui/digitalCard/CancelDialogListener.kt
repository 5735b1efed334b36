/*
 * Cancels the clicked dialog; CANCEL_LISTENER is one shared instance that any dialog button can
 * reuse.
 */
package de.db.kubi.ui.digitalCard

import android.content.DialogInterface

/**
 * Singleton for cancel on click listener.
 */
internal class CancelDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {

        val CANCEL_LISTENER = CancelDialogListener()
    }
}
