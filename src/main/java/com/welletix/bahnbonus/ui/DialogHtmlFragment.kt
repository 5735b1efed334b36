/*
 * Shows HTML content in a dialog by hosting a nested navigation graph and navigating it to the
 * content named by the HtmlContentType argument. All tracking calls are forwarded to an
 * ExcludeTrackedView. The close button dismisses the dialog.
 */
package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.ExcludeTrackedView
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.ModalDialogHtmlBinding
import com.welletix.bahnbonus.model.staticdata.HtmlContentType

class DialogHtmlFragment : BaseDialogFragment<ModalDialogHtmlBinding>() {
    /**
     * Every tracking override below forwards to this instance, so the dialog's tracking behaviour
     * is whatever ExcludeTrackedView does.
     */
    private val excludeTrackedView: ExcludeTrackedView = ExcludeTrackedView()

    override fun trackState() = excludeTrackedView.trackState()
    override fun trackState(trackedView: TrackedView) = excludeTrackedView.trackState(trackedView)
    override fun trackState(builder: TrackingModel.Builder) = excludeTrackedView.trackState(builder)
    override fun canTrackStateOnCreate(): Boolean = excludeTrackedView.canTrackStateOnCreate()
    override fun fillStateTrackingData(): TrackingModel.Builder = excludeTrackedView.fillStateTrackingData()
    override fun getTrackingBuilder(eventName: String): TrackingModel.Builder =
        excludeTrackedView.getTrackingBuilder(eventName)

    override fun getTrackingStateName(): String = excludeTrackedView.getTrackingStateName()
    override fun trackAction(builder: TrackingModel.Builder) = excludeTrackedView.trackAction(builder)
    override fun trackStateOnCreate() = excludeTrackedView.trackStateOnCreate()

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ModalDialogHtmlBinding =
        ModalDialogHtmlBinding.inflate(inflater, container, false).apply {
            closeButton.setOnClickListener { onCloseClicked(it) }
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments no graph is set and nothing is loaded into the container; if the key
        // holds no HtmlContentType, the cast throws.
        arguments?.let { args ->
            val htmlContentType = args.getSerializable("HTML_CONTENT_TYPE_KEY") as HtmlContentType
            // The NavController belongs to the fragment inside fragmentContainer, not to this
            // dialog, so navigation stays inside the dialog.
            with(NavHostFragment.findNavController(viewBinding.fragmentContainer.getFragment())) {
                // The graph must be set before navigate, because the action in the directions is
                // resolved against the current graph.
                setGraph(R.navigation.a)
                navigate(DialogHtmlFragmentDirections.openHtmlContent(htmlContentType))
            }
        }
    }
}
