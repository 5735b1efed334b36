package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.viewbinding.ViewBinding

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.TargetStateInformer
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingModel

/**
 * Base class to reduce boilerplate code and improve coding convenience.
 *
 * @param B The [ViewBinding] type of the layout xml to inflate
 */
abstract class BaseFragment<B : ViewBinding> : Fragment(), TargetStateInformer, TrackedView {

    protected lateinit var viewBinding: B
    /**
     * True only between onViewCreated and onDestroyView.
     */
    private var viewCreated = false

    /**
     * Helper instance used to show and dismiss dialogs.
     */
    private var dialogResolver = DialogResolver
    /**
     * When false, the activity's view with id E gets zero height while this fragment's view is
     * created.
     */
    protected open val isCollapsibleHeaderEnabled = true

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
     * Dismisses the dialogs shown through the [DialogResolver].
     */
    protected fun clearDialogs() {
        dialogResolver.dismissDialog()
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

    open fun onHidden() {}

    open fun onShown() {}

    /**
     * Returns the priority of the fragment
     *
     * @return the priority
     */
    open fun getPriority(): Int = Int.MAX_VALUE

    /**
     * fragment must not be null; a null throws NullPointerException.
     */
    protected fun addChildFragment(resId: Int, fragment: Fragment?) {
        childFragmentManager.beginTransaction().apply {
            replace(resId, fragment!!)
            commit()
        }
    }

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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The header height is set again on every view creation, so each fragment applies its own
        // flag. If the activity has no such view, this step is skipped.
        requireActivity().findViewById<View?>(R.id.E)?.layoutParams?.run {
            height = if (isCollapsibleHeaderEnabled) {
                resources.getDimension(R.dimen.n).toInt()
            } else {
                0
            }
        }
        // A binding that is also a LifecycleObserver or a ViewDataBinding is handed
        // viewLifecycleOwner, not the fragment, so it follows the view's lifetime.
        viewBinding = createViewBinding(inflater, container).apply {
            (this as? LifecycleObserver)?.let {
                viewLifecycleOwner.lifecycle.addObserver(it)
            }
            (this as? ViewDataBinding)?.lifecycleOwner = viewLifecycleOwner
        }

        // Tracking runs here during view creation, whereas BaseDialogFragment tracks in
        // onViewCreated.
        trackStateOnCreate()
        return viewBinding.root
    }

    override fun onDestroyView() {
        viewCreated = false
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            onHidden()
        } else {
            onShown()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // This reset runs on every stop, including when the fragment is only sent to the
        // background.
        dialogResolver.reset()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The resolver is re-read from DialogResolver.instance each time a view is created, on top
        // of the field initializer.
        dialogResolver = DialogResolver
        viewCreated = true
    }
}
