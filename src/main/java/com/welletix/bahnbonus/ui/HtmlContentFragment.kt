/*
 * Shows one HTML page, picked by the navigation arguments, and switches between a loading, an
 * error and a content layout. The page comes from the activity-scoped StaticDataViewModel as a
 * LiveData of DataResource. Each emission either keeps the loading layout, shows the error or
 * loads the HTML into the web view. When the arguments allow it, the fragment sets the title and
 * page config on the shared HeaderViewModel. State tracking runs from onViewCreated, with a state
 * name chosen per content type.
 */
package com.welletix.bahnbonus.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentHtmlContentBinding
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.htmlpage.StaticDataViewModel
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HtmlContentFragment : BaseFragment<FragmentHtmlContentBinding>() {

    /**
     * Both view models are activity-scoped, so header changes reach the hosting activity's header
     * and page data is shared with other fragments using the same instances.
     */
    private val headerViewModel by activityViewModel<HeaderViewModel>()
    private val staticDataViewModel by activityViewModel<StaticDataViewModel>()

    private val args: HtmlContentFragmentArgs by navArgs()
    /**
     * These getters read the lazily built args on every access, so they are only valid once the
     * fragment has its arguments.
     */
    private val htmlContentType: HtmlContentType
        get() = args.htmlContentType
    private val isHeaderChangeAllowed: Boolean
        get() = args.allowedToChangeHeader

    /**
     * Only the message is set on errorView here; its visibility is left to setAndShowMessage.
     */
    private fun showError(e: BaseError) {
        with(viewBinding) {
            headerLayout.visibility = View.GONE
            footerLayout.visibility = View.GONE
            contentWebView.visibility = View.GONE
            errorView.setAndShowMessage(EmbeddedErrorViewData.createWithError(e))
        }
    }

    /**
     * During loading only headerLayout is visible; showContent and showError both hide it again.
     */
    private fun showLoading() {
        with(viewBinding) {
            headerLayout.visibility = View.VISIBLE
            footerLayout.visibility = View.GONE
            contentWebView.visibility = View.GONE
            errorView.visibility = View.GONE
        }
    }

    private fun showContent() {
        with(viewBinding) {
            headerLayout.visibility = View.GONE
            footerLayout.visibility = View.VISIBLE
            contentWebView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        }
    }

    /**
     * The loading layout is set before observing, so the screen starts in that state until an
     * Error or Success emission replaces it.
     */
    private fun requestContent() {
        showLoading()
        observeHtmlContent(htmlContentType)
    }

    private fun observeHtmlContent(type: HtmlContentType) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack a second observer.
        staticDataViewModel.getPage(type).observe(viewLifecycleOwner) {
            when (it) {
                // Empty and Loading leave the layout as it is, which after requestContent means
                // the loading state.
                DataResource.Empty, DataResource.Loading -> {
                    // do nothing
                    // continue loading
                }
                is DataResource.Error -> showError(it.error)
                is DataResource.Success -> {
                    // The payload is turned into a string with toString and passed with its type
                    // to the web view.
                    viewBinding.contentWebView.loadHtmlContent(it.data.toString(), type)
                    showContent()
                }
            }
        }
    }

    /**
     * The header text is set again each time the fragment is shown, not only in onViewCreated.
     */
    override fun onShown() {
        super.onShown()
        if (isHeaderChangeAllowed)
            headerViewModel.setHeaderText(getString(R.string.E2))
    }

    /**
     * Tracking is not triggered on create; onViewCreated calls trackState explicitly instead.
     */
    override fun canTrackStateOnCreate(): Boolean = false

    override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder()
        .add(TrackingKey.AppSections, getString(R.string.v4))

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHtmlContentBinding.inflate(inflater, container, false)

    /**
     * This when has no else branch, so a new HtmlContentType value fails to compile until it gets
     * a tracking name here.
     */
    override fun getTrackingStateName(): String =
        getString(
            when (htmlContentType) {
                HtmlContentType.IMPRINT -> R.string.d5
                HtmlContentType.PRIVACY -> R.string.k5
                HtmlContentType.FAQPOINTS -> R.string.W4
                HtmlContentType.FAQSTATUSLEVEL -> R.string.a5
                HtmlContentType.FAQBENEFITS -> R.string.X4
                HtmlContentType.FAQPRODUCTS -> R.string.Z4
                HtmlContentType.FAQPROFIL -> R.string.Y4
                HtmlContentType.BUSINESSINFO -> R.string.g5
            }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackState()
        requestContent()
        if (isHeaderChangeAllowed)
            with(headerViewModel) {
                // The page config is keyed by this class's simple name.
                postPageConfig(HtmlContentFragment::class.simpleName, false)
                setHeaderText(getString(R.string.E2))
            }
    }

    companion object
}
