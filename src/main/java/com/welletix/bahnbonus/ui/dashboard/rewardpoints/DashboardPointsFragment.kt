/*
 * Shows bonus points, status points and a loyalty status card on the dashboard, filling views from
 * LiveData of an activity-scoped view model. onCreateView inflates the binding and registers all
 * observers at once. The status level picks which of two cards is visible and which tint settings
 * apply. Clicks log an action through trackAction, adding the customer level from StatusViewModel
 * when it has loaded, then open the matching activity.
 */
package com.welletix.bahnbonus.ui.dashboard.rewardpoints

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentDashboardPointsBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.dashboard.DashboardStatusTintConfigurations
import com.welletix.bahnbonus.ui.statusOverview.StatusViewModel
import com.welletix.bahnbonus.utils.NumberHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Keep
class DashboardPointsFragment : Fragment(), TrackedView {

    private lateinit var viewBinding: FragmentDashboardPointsBinding
    /**
     * Both view models are scoped to the host activity, so their state is shared with other
     * fragments of that activity.
     */
    private val statusViewModel by activityViewModel<StatusViewModel>()
    private val viewModel by activityViewModel<DashboardRewardPointsBenefitStatusViewModel>()

    override fun getTrackingStateName(): String = getString(R.string.page_Dashboard)

    /**
     * Calling this or trackState throws NotImplementedError; this view only reports actions,
     * through trackAction.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        throw NotImplementedError("Surrounded Fragment tracks state, TrackedView is only used for actions")
    }

    override fun trackState(builder: TrackingModel.Builder) {
        throw NotImplementedError("Surrounded Fragment tracks state, TrackedView is only used for actions")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before initDataBinding, which reads this lateinit field.
        viewBinding = FragmentDashboardPointsBinding.inflate(inflater)
        initDataBinding()
        return viewBinding.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initDataBinding() {
        viewBinding.apply {
            viewModel.bonusPointsLiveData.observe(viewLifecycleOwner) {
                // Any state other than Success, such as loading or an error, shows the placeholder
                // text instead of a number.
                titleText.text = when (it) {
                    is DataResource.Success -> {
                        NumberHelper.formatInteger(it.data)
                    }
                    else -> {
                        resources.getText(R.string.points_placeholder)
                    }
                }
            }

            viewModel.statusPointsLiveData.observe(viewLifecycleOwner) {
                labelText.text = when (it) {
                    is DataResource.Success -> {
                        NumberHelper.formatInteger(it.data)
                    }
                    else -> {
                        resources.getText(R.string.points_placeholder)
                    }
                }
            }

            // A Success holding NOLEVEL is treated like loading: the details card stays visible
            // and no tint is applied.
            viewModel.statusLevelLiveData.observe(viewLifecycleOwner) {
                // The details card is shown until a real status level is known; the status card takes its place then
                detailsCard.visibility =
                    if (it is DataResource.Success && it.data != LoyaltyLevelDataObject.NOLEVEL) View.GONE else View.VISIBLE

                // statusCard is always the inverse of detailsCard, so exactly one card shows; for
                // example, loading gives details VISIBLE and status GONE.
                statusCard.visibility = if (detailsCard.visibility != View.VISIBLE) View.VISIBLE else View.GONE

                if (it is DataResource.Success && it.data != LoyaltyLevelDataObject.NOLEVEL) {
                    // The level's settings supply the chevron drawable, the stripe tint, the date
                    // text colour and an optional status drawable.
                    val info = DashboardStatusTintConfigurations.getTintSettings(it.data)
                    chevronIcon.setImageDrawable(resources.getDrawable(info.background, requireContext().theme))
                    statusDeckStripes.setTint(resources.getColor(info.backgroundStripeTint, context?.theme))
                    dateText.setTextColor(resources.getColor(info.textColor, context?.theme))
                    // When statusText is null the icon keeps its previous drawable, but its
                    // content description is still replaced.
                    info.statusText?.also {
                        statusIcon.setImageDrawable(resources.getDrawable(it, context?.theme))
                    }
                    statusIcon.contentDescription = info.contentDescription
                }

            }

            // executePendingBindings then applies this variable at once rather than on the next
            // frame.
            setFragment(this@DashboardPointsFragment)

            executePendingBindings()
            lifecycleOwner = viewLifecycleOwner
            // The view model must be a LifecycleObserver, and registering it here ties its
            // callbacks to the view lifecycle.
            viewLifecycleOwner.lifecycle.addObserver(viewModel)
        }
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        // The status is read once at click time; if it is null or not Success, the action is sent
        // without the customer state and location keys.
        statusViewModel.status.value.run {
            if (this is DataResource.Success) {
                builder.add(TrackingKey.CustomerState, getString(data.level.trackableName))
                builder.add(TrackingKey.UserActionsLocations, getTrackingStateName())
            }
        }
        TrackingController.trackAction(builder)
    }

    /**
     * Records the action first, then starts BonusActivity; onClickStatus does the same for
     * StatusActivity.
     */
    fun onClickBonus() {
        val trackingBuilder = getTrackingBuilder(getString(R.string.page_Dashboard_Overview_Points_Bonus))
        trackAction(trackingBuilder)
        openBonusActivity(requireActivity())
    }

    fun onClickStatus() {
        val trackingBuilder = getTrackingBuilder(getString(R.string.page_Dashboard_Overview_Points_Status))
        trackAction(trackingBuilder)
        openStatusActivity(requireActivity())
    }

}
