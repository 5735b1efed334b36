/*
 * Shows a teaser's details in a bottom sheet drawn with Compose, using a TeaserDetailViewState
 * read from the "teaserDetails" argument. onCreate dismisses the sheet when that argument can't be
 * read. onCreateDialog sets up the sheet's behaviour and keeps the dialog so the close callback
 * can dismiss it. onCreateView then renders TeaserModuleDetailScreen. Action clicks open their
 * URI, and the tracked state name is built from the teaser title.
 */
package com.welletix.bahnbonus.ui.modularpage.view.teaserdetail

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.compose.ui.platform.ComposeView
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.kotlinExtensions.toJavaUri
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserDetailViewState
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.UriOpener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class TeaserModuleDetailFragment : BottomSheetDialogFragment(), TrackedView {

    /**
     * Set only in onCreateDialog; DialogFragment calls that before onCreateView, so the close
     * callback finds it initialised.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Throws when the "teaserDetails" argument is absent or not a TeaserDetailViewState. The
     * tracking name relies on this.
     */
    private fun requireTeaserDetailState() = getTeaserDetailState() ?: throw IllegalStateException()

    /**
     * Below API 33 it uses the untyped getSerializable with a safe cast, so a wrong type yields
     * null instead of an exception.
     */
    private fun getTeaserDetailState(): TeaserDetailViewState? = if (Build.VERSION.SDK_INT < 33) {
        arguments?.getSerializable("teaserDetails") as? TeaserDetailViewState
    } else {
        arguments?.getSerializable(
            "teaserDetails",
            TeaserDetailViewState::class.java
        )
    }

    private fun onModuleUserInteraction(uri: Uri) {
        // When the conversion gives null, the click does nothing.
        uri.toJavaUri()?.let { javaUri ->
            UriOpener.openUri(requireContext(), javaUri)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super
            .onCreateDialog(savedInstanceState)
            .also {
                // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
                bottomSheetDialog = it as BottomSheetDialog
                // With skipCollapsed, the sheet moves straight between expanded and hidden.
                bottomSheetDialog.behavior.skipCollapsed = true
                bottomSheetDialog.behavior.peekHeight = -1
                bottomSheetDialog.behavior.state = 3
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unreadable argument closes the sheet at once rather than showing an empty
        // one.
        getTeaserDetailState() ?: dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // While the state is null, the sheet's content stays empty.
                    getTeaserDetailState()?.let { state ->
                        TeaserModuleDetailScreen(
                            viewState = state,
                            onActionClick = this@TeaserModuleDetailFragment::onModuleUserInteraction,
                            onClickClose = bottomSheetDialog::dismiss
                        )
                    }
                }
            }
        }
    }

    override fun getTrackingStateName() = "Teaserdetails: ${requireTeaserDetailState().title}"

    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.t4))
    override fun trackAction(builder: TrackingModel.Builder) = TrackingController.trackAction(builder)
    override fun trackState(builder: TrackingModel.Builder) = TrackingController.trackState(builder)
}
