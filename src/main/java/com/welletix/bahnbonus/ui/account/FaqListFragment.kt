/*
 * Shows a vertical, divider-separated list of FAQ options and, when one is tapped, navigates to an
 * HTML info screen for that option's content type. When the view is created, the fragment
 * configures the activity-scoped header and fills an AccountOptionsAdapter with
 * OptionItems.faqOptions. It then registers itself as the adapter's click listener, and the click
 * handler builds its route through FaqListFragmentDirections. The tracking state name and
 * app-section value are passed to BaseFragment through the two tracking overrides.
 */
package com.welletix.bahnbonus.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentFaqListBinding
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.BaseRecyclerViewAdapter
import com.welletix.bahnbonus.ui.account.infoOption.FaqOptions
import com.welletix.bahnbonus.ui.account.infoOption.OptionItem
import com.welletix.bahnbonus.ui.account.infoOption.OptionItems
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FaqListFragment : BaseFragment<FragmentFaqListBinding>(), BaseRecyclerViewAdapter.OnItemClickedListener<OptionItem> {

    /**
     * Scoped to the activity, so header state set here is shared with the hosting activity and any
     * other fragment that reads the same view model.
     */
    private val headerViewModel: HeaderViewModel by activityViewModel()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFaqListBinding =
        FragmentFaqListBinding.inflate(inflater, container, false)

    override fun getTrackingStateName(): String = getString(R.string.V4)

    override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder()
        .add(TrackingKey.AppSections, getString(R.string.v4))


    /**
     * Items that are not FaqOptions are ignored. For a FaqOptions item, its type becomes
     * htmlContentType, and allowedToChangeHeader keeps its default of true.
     */
    override fun onItemClicked(item: OptionItem, position: Int) {
        (item as? FaqOptions)?.let {
            findNavController().navigate(
                FaqListFragmentDirections
                    .actionFaqListFragmentToHtmlInfoFragment(it.type)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes this class's simple name and true to the shared header model before the header
        // text is set.
        headerViewModel.postPageConfig(FaqListFragment::class.simpleName, true)
        headerViewModel.setHeaderText(resources.getString(R.string.v1))

        val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        // The adapter receives its data before it is attached to the RecyclerView, so the first
        // layout pass already has rows to show.
        val optionsAdapter = AccountOptionsAdapter().apply {
            setDataList(OptionItems.faqOptions)
        }

        viewBinding.faqRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.faqRecyclerView.adapter = optionsAdapter
        viewBinding.faqRecyclerView.addItemDecoration(dividerDecoration)
        // Without this registration the adapter has no listener, and onItemClicked would not be
        // called for taps.
        optionsAdapter.setOnItemClickedListener(this)
    }
}
