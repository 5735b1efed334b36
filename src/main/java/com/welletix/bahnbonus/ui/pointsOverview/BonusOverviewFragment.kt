/*
 * Shows the user's bonus point total, fed by a view model shared at activity scope whose LiveData
 * switches a text view and a shimmer placeholder through ContentPresenter. onCreateView must run
 * before onViewCreated, because it assigns the lateinit binding and hands the views to the
 * presenter that the observer later drives. onViewCreated tells the embedded notifications
 * fragment which page it is on, refreshes and retitles the header, and registers the view model as
 * a lifecycle observer so every start clears the repository cache.
 */
package com.welletix.bahnbonus.ui.pointsOverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentBonusOverviewBinding
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.ErrorManagedFragment
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.usernotifications.UserNotificationsFragment
import com.welletix.bahnbonus.utils.NumberHelper

class BonusOverviewFragment : Fragment(), ErrorManagedFragment, TrackedView {
    private val headerViewModel: HeaderViewModel by activityViewModel()

    /**
     * Activity-scoped, so this fragment and the activity share one instance and its init-time
     * request runs once per view model, not once per created view.
     */
    private val bonusPointsViewModel: BonusPointsViewModel by activityViewModel()
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentBonusOverviewBinding
    private val contentPresenter = ContentPresenter()

    override fun fillStateTrackingData(): TrackingModel.Builder =
            getStateTrackingBuilder()
                    .add(TrackingKey.AppSections, getString(R.string.u4))

    override fun getTrackingStateName(): String = getString(R.string.N4)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        trackState()
        viewBinding = FragmentBonusOverviewBinding.inflate(inflater, container, false)

        contentPresenter.setViews(
                listOf(viewBinding.textView),
                viewBinding.shimmerLayout
        )

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment comes from the binding's container, so it must already be attached there
        // when the view is created.
        val userNotificationsFragment = viewBinding.fragmentContainer.getFragment<UserNotificationsFragment>()
        userNotificationsFragment.setPageName(UserNotificationsPageName.PAGE_BONUS_POINTS_OVERVIEW)
        headerViewModel.refreshConfig()
        val headerText = resources.getString(R.string.u)
        headerViewModel.setHeaderText(headerText)
        // Uses the fragment's lifecycle rather than viewLifecycleOwner, so the cache clear in the
        // view model's onStart follows the fragment.
        lifecycle.addObserver(bonusPointsViewModel)
        bonusPointsViewModel.bonusPoints.observe(viewLifecycleOwner) {
            // Resets to the placeholder string on every emission, so Error, Empty and Loading
            // never leave a stale number from an earlier Success.
            viewBinding.textView.text = getString(R.string.H2)
            when (it) {
                is DataResource.Success -> {
                    contentPresenter.showContent()
                    // Success replaces the placeholder, for example 12345 becomes whatever
                    // NumberHelper.formatInteger returns for it.
                    viewBinding.textView.text = NumberHelper.formatInteger(it.data)
                }
                is DataResource.Error -> {
                    contentPresenter.showContent()
                    // If getErrorManager returns null, no error is shown and the text keeps the
                    // placeholder string.
                    getErrorManager()?.showError(LocalError())
                }
                DataResource.Empty -> {
                    contentPresenter.showEmpty()
                }
                // Loading and Empty are treated alike, both hiding content behind the presenter's
                // empty state.
                DataResource.Loading -> contentPresenter.showEmpty()
            }
        }
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        // Tags the action with this screen's state name as its location before forwarding it.
        builder.add(TrackingKey.UserActionsLocations, getTrackingStateName())
        TrackingController.trackAction(builder)
    }

    override fun trackState(builder: TrackingModel.Builder) {
        TrackingController.trackState(builder)
    }
}
