/*
 * Shows one status benefit's unredeemed vouchers in a horizontal pager with a page indicator, and
 * lists its additional information pages below it. Both views are fed by the same view-model live
 * data, and the view model is keyed by the benefit id from the navigation arguments. Screen
 * tracking waits for data: onResume attaches statusObserver, and a Success result stores the title
 * and tracks the state, which then detaches that observer so the next resume tracks again. A
 * redeemed push notification sets a flag that stops later results from replacing the pager's
 * vouchers. An Error result, or a Success without vouchers, pops the back stack.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentStatusBenefitDetailBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.widget.LinearSpacingItemDecoration
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class StatusBenefitDetailsFragment : Fragment(), TrackedView {

    private val args by navArgs<StatusBenefitDetailsFragmentArgs>()
    /**
     * Koin passes args.statusBenefitId to the view model's constructor, so the navigation
     * arguments must be readable the first time viewModel is touched, which happens in
     * onCreateView.
     */
    private val viewModel by viewModel<StatusBenefitViewModel> { parametersOf(args.statusBenefitId) }

    private lateinit var viewBinding: FragmentStatusBenefitDetailBinding
    private lateinit var trackedTitle: String

    /**
     * Kept as one stored instance so trackState can remove exactly this observer; a fresh lambda
     * passed to observe could not be detached later.
     */
    private val statusObserver =
        Observer<DataResource<StatusBenefitListItem.StatusBenefitDataObject>> { onStatusChanged(it) }

    @SuppressLint("UnsafeScope")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentStatusBenefitDetailBinding.inflate(inflater, container, false)
        // Every init step reads viewBinding, so they must run after inflation.
        initViewPager()
        initViewPagerAdapter()
        initViewInformationPagesAdapter()
        initPushNotificationObserver()
        lifecycle.addObserver(viewModel)
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment results are delivered only once this fragment is at least started, so
        // viewBinding is already set when the Snackbar is built.
        setFragmentResultListener("SENDING_SUCCESS_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("SEND_FORM_SUCCESS_BUNDLE_KEY")) {
                Snackbar.make(viewBinding.root, R.string.l3, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; LiveData ignores adding an observer that is already registered
        // with the same owner, and trackState removes it again after each tracked Success.
        viewModel.getStatusBenefitLiveData().observe(viewLifecycleOwner, statusObserver)
    }

    override fun trackState() {
        super<TrackedView>.trackState()
        // Reset observations so on revisit it is being tracked on data change
        viewModel.getStatusBenefitLiveData().removeObserver(statusObserver)
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        val builder = getStateTrackingBuilder()
            .add(TrackingKey.AppSections, getString(R.string.t4))

        // Any exception from the conversion leaves the CustomerState entry out instead of breaking
        // state tracking.
        val loyaltyLevel: LoyaltyLevelDataObject? = try {
            LoyaltyLevelDataObject.from(args.loyaltyLevelForTracking)
        } catch (e: Exception) {
            null
        }
        if (loyaltyLevel != null)
            builder.add(TrackingKey.CustomerState, getString(loyaltyLevel.trackableName))
        return builder
    }

    override fun getTrackingStateName(): String {
        return trackedTitle
    }

    /**
     * Tracking is deferred to onStatusChanged because getTrackingStateName reads trackedTitle,
     * which stays unset until a Success arrives.
     */
    override fun canTrackStateOnCreate() = false

    /**
     * Never reset while this fragment instance lives; once true, Success results no longer update
     * the pager.
     */
    private var voucherRedeemed = false

    @SuppressLint("UnsafeScope")
    private fun initPushNotificationObserver() {
        lifecycleScope.launch {
            viewModel.getPushNotificationsFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    if (it.redeemed) {
                        voucherRedeemed = true
                    }
                }
        }
    }

    private fun initViewInformationPagesAdapter() {
        val informationPagesAdapter = InformationPagesAdapter(findNavController())

        viewBinding.recyclerView.apply {
            adapter = informationPagesAdapter
            addItemDecoration(
                DividerItemDecoration(
                    this@StatusBenefitDetailsFragment.context, DividerItemDecoration.VERTICAL
                )
            )
        }

        viewModel.getStatusBenefitLiveData().observe(viewLifecycleOwner) {
            if (it is DataResource.Success) {
                informationPagesAdapter.query = it.data.id
                // A null list becomes empty, so the adapter shows no pages instead of failing.
                informationPagesAdapter.pages = it.data.additionalInformation ?: emptyList()
            }
        }
    }

    private fun initViewPager() {
        viewBinding.viewPager.offscreenPageLimit = 1

        // With hypothetical sizes v = 16 px, o = 8 px and m = 4 px, the shift is 16 + 8 + 8 = 32
        // px per page, so the page at position 1 moves by -32 px and the one at -1 by +32 px,
        // pulling the neighbours in to peek.
        val pageTranslationX = resources.getDimensionPixelSize(R.dimen.v) +
                (resources.getDimensionPixelSize(R.dimen.o) + resources.getDimensionPixelSize(R.dimen.m) * 2)

        viewBinding.viewPager.setPageTransformer { page, position ->
            page.translationX = -pageTranslationX * position
        }

        viewBinding.viewPager.addItemDecoration(
            LinearSpacingItemDecoration(
                R.dimen.o,
                resources,
                0
            ).apply {
                symmetric = true
                // Applies the spacing to every adapter position.
                inPositionRange = { _: Int -> true }
            }
        )
    }

    private fun initViewPagerAdapter() {
        val voucherAdapter = VoucherAdapter(
            childFragmentManager,
            this,
            args.statusBenefitId,
            args.digitalCardNumber
        )
        viewModel.getStatusBenefitLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is DataResource.Success -> {
                    // A benefit with null or no vouchers has nothing to show, so the screen
                    // closes.
                    if (it.data.vouchers.isNullOrEmpty()) {
                        findNavController().popBackStack()
                    } else if (!voucherRedeemed) {
                        // For example, three vouchers with one redeemed give two open vouchers,
                        // and the indicator is shown; two vouchers with one redeemed give one, and
                        // the indicator is hidden.
                        val openVouchers = it.data.vouchers.filter { !it.redeemed }
                        voucherAdapter.setVouchers(openVouchers)
                        // The indicator counts the same unredeemed vouchers that the adapter gets.
                        updateIndicator(openVouchers.size)
                    }
                }

                DataResource.Empty, DataResource.Loading -> {}

                is DataResource.Error -> {
                    // Drops every observer this view registered on the live data, including the
                    // information-page observer and statusObserver, so nothing reacts while the
                    // screen pops.
                    viewModel.getStatusBenefitLiveData().removeObservers(viewLifecycleOwner)
                    Timber.d("${it.error}")
                    findNavController().popBackStack()
                }
            }
        }

        viewBinding.viewPager.adapter = voucherAdapter
    }

    private fun updateIndicator(size: Int) {
        // A single page or none needs no indicator.
        if (size > 1) {
            viewBinding.pagerIndicator.setViewPager(viewBinding.viewPager)
            viewBinding.pagerIndicator.visibility = View.VISIBLE
        } else {
            viewBinding.pagerIndicator.visibility = View.GONE
        }
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        // This screen reports only its state; action tracking just logs.
        Timber.d("This site should not track!")
    }

    override fun trackState(builder: TrackingModel.Builder) {
        TrackingController.trackState(builder)
    }

    private fun onStatusChanged(status: DataResource<StatusBenefitListItem.StatusBenefitDataObject>) {
        when (status) {
            is DataResource.Success -> {
                // The title must be set before trackState, because getTrackingStateName returns
                // this lateinit field.
                trackedTitle = status.data.title
                trackState()
            }

            else -> Unit
        }
    }
}
