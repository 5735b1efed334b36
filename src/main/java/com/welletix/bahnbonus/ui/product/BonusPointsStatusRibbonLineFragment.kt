/*
 * Shows the user's bonus point balance in a ribbon, using a view model that is shared with the
 * hosting activity. onViewCreated registers the view model as a lifecycle observer. It then
 * observes bonusPointsLiveData for as long as the view lives, and maps each DataResource state
 * onto the ribbon. A success shows the value, empty or loading shows one placeholder glyph, and an
 * error shows another.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welletix.bahnbonus.databinding.BonusPointsStatusRibbonLineBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardRewardPointsBenefitStatusViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BonusPointsStatusRibbonLineFragment : Fragment() {

    private val binding by lazy { BonusPointsStatusRibbonLineBinding.inflate(layoutInflater) }

    // view model shared with the hosting activity
    private val viewModel: DashboardRewardPointsBenefitStatusViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is registered as an observer of the fragment's own lifecycle, not the
        // view's. It therefore receives events for the whole lifetime of the fragment.
        lifecycle.addObserver(viewModel)

        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
        // and no binding is touched after that.
        with (viewModel) {
            // use the points, and apply to our text
            bonusPointsLiveData.observe(viewLifecycleOwner) { result ->
                if (result is DataResource.Success) {
                    binding.ribbon.setRibbonBonusPointsValue(result.data)
                } else if (result == DataResource.Empty || result == DataResource.Loading) {
                    // Empty and Loading are matched by equality and share one glyph. The ribbon
                    // therefore shows a waiting state instead of the last value.
                    binding.ribbon.setRibbonText("\u27f2")
                } else if (result is DataResource.Error) {
                    binding.ribbon.setRibbonText("\u2013")
                }

            }
        }
    }
}
