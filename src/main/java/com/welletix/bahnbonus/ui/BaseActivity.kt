package com.welletix.bahnbonus.ui

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel

/**
 * Base class to reduce boilerplate code and improve coding convenience.
 *
 * @param B The [ViewBinding] type of the layout xml to inflate
 */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity(), TrackedView {

    lateinit var binding: B
        private set

    /**
     * Helper instance used to show and dismiss dialogs.
     */
    protected val dialogResolver = DialogResolver

    /**
     * The inheriting class is responsible for creating the correct view binding
     */
    protected abstract fun createBinding(): B

    protected open fun initViews() {}

    /**
     * Called once the binding is set as content view and the views are initialised.
     */
    protected open fun onCreateViewBindingCreated() {}

    /**
     * Called with the data of the starting intent, if it has one.
     */
    protected open fun handleDeepLink(data: Uri) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initViews()
        onCreateViewBindingCreated()
        intent.data?.let { handleDeepLink(it) }
        trackStateOnCreate()
    }

    protected fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(supportFragmentManager, dialogFragment::class.simpleName)
    }

    protected fun trackUserAction(action: String) {
        trackAction(getTrackingBuilder(action))
    }

    override fun trackState(builder: TrackingModel.Builder) {
        TrackingController.trackState(builder)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        builder.add(TrackingKey.UserActionsLocations, getTrackingStateName())
        TrackingController.trackAction(builder)
    }
}
