package com.welletix.bahnbonus.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.TargetStateInformer
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.ui.navigation.NavigationManager

/**
 * Base class to reduce boilerplate code and improve coding convenience.
 *
 * @param B The [ViewBinding] type of the layout xml to inflate
 */
abstract class BaseDialogFragment<B : ViewBinding> : DialogFragment(), TargetStateInformer,
    DialogInterface.OnKeyListener, TrackedView {

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding: B

    /**
     * Helper instance used to show and dismiss dialogs.
     */
    private lateinit var dialogResolver: DialogResolver

    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun trackState(builder: TrackingModel.Builder) {
        (activity as? BaseActivity<*>)?.trackState(builder)
    }

    override fun trackState(trackedView: TrackedView) {
        (activity as? BaseActivity<*>)?.trackState(trackedView)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        (activity as? BaseActivity<*>)?.trackAction(builder)
    }

    /**
     * Sets an onKeyListener for back navigation
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Key events reach onKey first. A back release consumed there never reaches the dialog's
        // own key handling.
        dialog.setOnKeyListener(this)
        return dialog
    }

    /**
     * Dismisses the dialogs shown through the [DialogResolver].
     */
    protected fun clearDialogs() {
        // dialogResolver is assigned only in onViewCreated. Calling this before then throws
        // UninitializedPropertyAccessException, and so do showDialog and showDefaultDialog.
        dialogResolver.dismissDialog()
    }

    /**
     * Called by the key listener
     */
    protected open fun onBackPressed() {
        dismiss()
    }

    protected fun getNavigationManager(): NavigationManager? {
        return activity as? NavigationManager
    }

    /**
     * The inheriting class is responsible for creating the correct view binding
     *
     * @param inflater  The raw inflater
     * @param container The parent view
     * @return The layout specific ViewBinding
     */
    protected abstract fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): B

    /**
     * Convenience function used for enabling all fragments to present dialogs
     *
     * @param provider The provider to be called upon resolving
     */
    protected fun showDialog(provider: DialogResolver.DialogProvider) {
        dialogResolver.showDialog(provider)
    }

    /**
     * Convenience function used for enabling all fragments to present the default progressDialog
     */
    protected fun showDefaultDialog() {
        dialogResolver.showDialog(requireContext().progressDialogProvider())
    }

    /**
     * Sets the dialog style
     *
     * @param savedInstanceState The restored instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.b)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The resolver is reset before the external listener is notified.
        dialogResolver.reset()
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Handle back key navigation
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of the back key is handled. The matching ACTION_DOWN returns false, so
        // one press calls onBackPressed once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        ) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written and super is not called. A restored savedInstanceState therefore
        // carries none of this fragment's entries.
        outState.clear()
    }

    override fun onStop() {
        // The listener is dropped on stop, so a dismissal after onStop is not forwarded to it.
        dismissListener = null
        dialogResolver.reset()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the only assignment. Every dialogResolver use depends on onViewCreated having
        // run.
        dialogResolver = DialogResolver
        trackStateOnCreate()
    }
}
