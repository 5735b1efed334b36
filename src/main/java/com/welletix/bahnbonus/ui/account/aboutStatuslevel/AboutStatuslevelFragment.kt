/*
 * Shows the loyalty status levels as a list of three rows with a header image and description, and
 * opens a detail screen for the tapped level. The fragment observes level borders from an
 * activity-scoped view model and turns them into one row each for silver, gold and platinum, with
 * the required points formatted. A ContentPresenter switches between the content area, the
 * progress bar and the error view as the resource state changes. The presenter's views must be set
 * before the observer starts, because its callbacks call the presenter.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentAboutStatuslevelBinding
import com.welletix.bahnbonus.kotlinExtensions.toUriBuilder
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.contentService.TextsRepository
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.statusOverview.StatusLevelBorderViewModel
import com.welletix.bahnbonus.ui.widget.LinearSpacingItemDecoration
import com.welletix.bahnbonus.utils.NumberHelper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@ExperimentalCoroutinesApi
class AboutStatuslevelFragment :
    BaseFragment<FragmentAboutStatuslevelBinding>(),
    BaseRecyclerViewAdapter.OnItemClickedListener<StatuslevelContent> {

    /**
     * Both view models are scoped to the activity, so their state is shared with other fragments
     * of the same activity.
     */
    private val headerViewModel by activityViewModel<HeaderViewModel>()
    private val statusLevelBorderViewModel by activityViewModel<StatusLevelBorderViewModel>()

    private val textsRepository: TextsRepository by inject()

    /**
     * The adapter and presenter belong to this fragment instance and are wired to the views again
     * in each onViewCreated.
     */
    private val adapter = AboutStatuslevelAdapter()
    private val presenter = ContentPresenter()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAboutStatuslevelBinding.inflate(inflater, container, false)

    /**
     * Only the level of the tapped row is passed to the detail screen. The position is not used.
     */
    override fun onItemClicked(item: StatuslevelContent, position: Int) {
        findNavController().navigate(AboutStatuslevelFragmentDirections.actionAboutStatuslevelFragmentToAboutStatuslevelDetailFragment(item.level))
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.v4))
    }

    override fun getTrackingStateName(): String {
        return getString(R.string.B4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerViewModel.postPageConfig(AboutStatuslevelFragment::class.simpleName, false)
        headerViewModel.setHeaderText(resources.getString(R.string.e))

        // Registered on the fragment lifecycle, not the view lifecycle, so the view model receives
        // the fragment's lifecycle events.
        lifecycle.addObserver(statusLevelBorderViewModel)

        presenter.setViews(
            listOf(viewBinding.constraintContent),
            viewBinding.progressBar,
            viewBinding.errorView
        )

        bindHeader()

        setupRecyclerView()

        statusLevelBorderViewModel.levelBordersLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                // Empty makes no change, so whatever the presenter last showed stays visible.
                DataResource.Empty -> {
                }
                is DataResource.Error -> {
                    presenter.showError(resource.error)
                }
                DataResource.Loading -> {
                    // While loading, the presenter is told to show its empty state, not the
                    // content.
                    presenter.showEmpty()
                }
                is DataResource.Success -> {
                    // An empty success list is ignored like Empty, so the previous state stays on
                    // screen.
                    if (resource.data.isNotEmpty()) {
                        // -1 marks a border that is not in the data. If the same name appears
                        // twice, the later item wins. Example: with silver 2000, gold 0 and
                        // platinum missing, gold stays 0 and platinum stays -1, so the check below
                        // fails and a LocalError is shown.
                        var silverBorderPoints = -1
                        var goldBorderPoints = -1
                        var platinumBorderPoints = -1
                        for (item in resource.data) {
                            when (item.name) {
                                LoyaltyLevelDataObject.SILVER -> {
                                    silverBorderPoints = item.requiredPoints
                                }
                                LoyaltyLevelDataObject.GOLD -> {
                                    goldBorderPoints = item.requiredPoints
                                }
                                LoyaltyLevelDataObject.PLATINUM -> {
                                    platinumBorderPoints = item.requiredPoints
                                }
                                else -> {
                                }
                            }
                        }

                        // All three level borders must be known to show the list
                        if (silverBorderPoints > 0 && goldBorderPoints > 0 && platinumBorderPoints > 0) {
                            // The content area is made visible before the rows are handed to the
                            // adapter.
                            presenter.showContent()
                            adapter.setDataList(createContents(silverBorderPoints, goldBorderPoints, platinumBorderPoints))
                        } else {
                            presenter.showError(LocalError())
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns exactly three rows in the fixed order silver, gold, platinum, whatever order the
     * data arrived in. Each row uses the same points format string, filled with NumberHelper's
     * formatting of that level's border.
     */
    private fun createContents(silverBorderPoints: Int, goldBorderPoints: Int, platinumBorderPoints: Int): List<StatuslevelContent> {
        return arrayOf(
            StatuslevelContent(
                LoyaltyLevelDataObject.SILVER,
                getString(R.string.d),
                getString(R.string.a, NumberHelper.formatInteger(silverBorderPoints))
            ),
            StatuslevelContent(
                LoyaltyLevelDataObject.GOLD,
                getString(R.string.b),
                getString(R.string.a, NumberHelper.formatInteger(goldBorderPoints))
            ),
            StatuslevelContent(
                LoyaltyLevelDataObject.PLATINUM,
                getString(R.string.c),
                getString(R.string.a, NumberHelper.formatInteger(platinumBorderPoints))
            )
        ).asList()
    }

    private fun bindHeader() {
        // Builds the header image URI from the content service base URL, adding the path segment
        // image-assets and a name query parameter for this screen's header.
        val builder = BuildConfig.contentServiceUrl.toUriBuilder()
        builder.appendPathSegment("image-assets")
        builder.appendQueryParameter("name", "about-statuslevel-header")

        viewBinding.remoteImage.setImageRemoteUri(builder.toUri())
        // If the text is missing or not a String, the title is set to an empty string.
        viewBinding.title.text = textsRepository.currentTexts["about_statuslevel_description"] as? String ?: ""
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

        // Adds spacing between rows, sized from the given dimension resource.
        viewBinding.recyclerView.addItemDecoration(
            LinearSpacingItemDecoration(
                R.dimen.o,
                resources,
                1
            )
        )
        // The fragment itself receives row clicks through onItemClicked.
        adapter.setOnItemClickedListener(this)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onShown() {
        super.onShown()
        // The header view model is shared across the activity, so the header text is set again
        // each time this fragment is shown.
        headerViewModel.setHeaderText(resources.getString(R.string.e))
    }
}
