/*
 * Shows the details of one benefit, picked by the id in the navigation arguments, together with
 * the partner's actions and the partner's other benefits. onViewCreated sets up the header and the
 * ContentPresenter, then loadBenefit takes the benefit from the activity-scoped BenefitsViewModel
 * cache or requests it over the network. Once the data arrives, showBenefit binds the views and
 * starts loading the related benefits, and only then is state tracking sent. The nullable benefit
 * field is shared by the tracking and message-formatting methods. Clicking a related benefit opens
 * a new instance of this same screen.
 */
package com.welletix.bahnbonus.ui.benefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.benefitsService.actions.ActionDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.databinding.FragmentBenefitDetailsBinding
import com.welletix.bahnbonus.kotlinExtensions.copyToClipboard
import com.welletix.bahnbonus.kotlinExtensions.observe
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.widget.LinearSpacingItemDecoration
import com.welletix.bahnbonus.ui.widget.PartnerActionsFragment
import com.welletix.bahnbonus.utils.HtmlHelper
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class BenefitDetailsFragment : BaseFragment<FragmentBenefitDetailsBinding>(),
    OnBenefitItemClickListener {
    private val headerViewModel: HeaderViewModel by activityViewModel()
    private val benefitsViewModel: BenefitsViewModel by activityViewModel()
    private val contentPresenter: ContentPresenter = ContentPresenter()
    /**
     * The adapter gets this fragment as its click listener, so taps on related benefits arrive at
     * onBenefitItemClicked.
     */
    private val partnerAdapter = BenefitPartnerAdapter(this)
    private val navArgs: BenefitDetailsFragmentArgs by navArgs()
    /**
     * Stays null until the cache or the network supplies data, so tracking strings built before
     * then carry null partner and title.
     */
    private var benefit: BenefitDataObject? = null

    //<editor-fold desc="Initializing">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerViewModel.postPageConfig(BenefitDetailsFragment::class.simpleName, false)
        headerViewModel.setHeaderText("")
        // Must run before loadBenefit, because the loading paths call showContent, showEmpty and
        // showError on the presenter.
        initContentPresenter()
        loadBenefit()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBenefitDetailsBinding =
        FragmentBenefitDetailsBinding.inflate(inflater, container, false)

    private fun readBenefitId() = navArgs.benefitId

    private fun initContentPresenter() {
        contentPresenter.setViews(
            listOf(viewBinding.contentLayout),
            viewBinding.progressBar,
            viewBinding.errorView
        )
    }
    //</editor-fold>

    //<editor-fold desc="Loading benefit data">
    private fun loadBenefit() {
        // A cache hit binds straight away and makes no network request or Loading state.
        val cachedBenefit = benefitsViewModel.getBenefit(readBenefitId())
        if (cachedBenefit == null) {
            loadBenefitFromNetwork()
        } else {
            benefit = cachedBenefit
            showBenefit(cachedBenefit)
            contentPresenter.showContent()
            // Runs after benefit is assigned so fillStateTrackingData can include partner and
            // title; canTrackStateOnCreate returns false to defer tracking until this point.
            trackState()
        }
    }

    private fun loadBenefitFromNetwork() {
        // The observer is registered before the request below is issued; Loading shows the
        // progress state and Error shows the error view.
        observe(benefitsViewModel.benefitDetails) {
            when (it) {
                is DataResource.Loading -> contentPresenter.showEmpty()
                is DataResource.Success -> {
                    benefit = it.data
                    showBenefit(it.data)
                    contentPresenter.showContent()
                    trackState()
                }
                is DataResource.Error -> contentPresenter.showError(it.error)
                else -> {
                } // Empty results are ignored
            }
        }
        benefitsViewModel.requestBenefitDetailsFromNetwork(readBenefitId())
    }

    private fun loadRelatedBenefits(partnerId: String, partnerName: String?) {
        observePartnerBenefits(partnerId)
        setupPartnerList(partnerName)
    }

    private fun observePartnerBenefits(partnerId: String) {
        observe(benefitsViewModel.partnerBenefits) {
            when (it) {
                is DataResource.Error -> Timber.d("PartnerBenefits could not be loaded: ${it.error}")
                is DataResource.Success -> {
                    // Leaves out the benefit on screen: if the partner has A, B and C and this is
                    // B, the list shows A and C; if B is the only one, the list is empty.
                    val benefits = it.data.filter { benefit -> benefit.id != readBenefitId() }
                    partnerAdapter.setPartnerBenefits(benefits)
                    // An empty list hides both section texts, so no heading is shown without
                    // entries.
                    val visibility = if (benefits.isEmpty()) View.GONE else View.VISIBLE
                    viewBinding.textView2.visibility = visibility
                    viewBinding.textView3.visibility = visibility
                }
                else -> {
                }
            }
        }
        benefitsViewModel.requestPartnerBenefits(partnerId)
    }
    //</editor-fold>

    //<editor-fold desc="Tracking">
    override fun canTrackStateOnCreate() = false

    /**
     * AppSections is always added; partner and type are added only once benefit has been set.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder {
        return getStateTrackingBuilder().apply {
            add(TrackingKey.AppSections, getString(R.string.y4))
            benefit?.let {
                add(TrackingKey.BenefitPartner, it.partner?.name)
                add(TrackingKey.BenefitType, it.title)
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Views setup">
    private fun showBenefit(benefit: BenefitDataObject) {
        with(viewBinding) {
            textView7.text = benefit.title
            textView6.text = benefit.partner?.name
            // The short description is treated as HTML; if it is null, the text is set to null.
            textView1.text = benefit.shortDescription?.let { HtmlHelper.toSpanned(it) }
            gradientImageView.setRemoteSrc(benefit.imageUrl)
            ribbonWidget.setRibbonColor(benefit.type.color)
            ribbonWidget.setRibbonText(benefit.ribbonText)
            bindCouponNumber(benefit.couponNumber)
            detailsWebView.setContent(benefit.longDescription)
            benefit.actions?.let { showPartnerActions(it) }
            // A partner starts the related-benefits load and shows the secondary section; without
            // a partner, neither happens.
            benefit.partner?.let { loadRelatedBenefits(it.id, it.name) }
            // When the benefit carries a pocResponse, it is passed on to the view model each time
            // the benefit is bound.
            benefit.pocResponse?.let { benefitsViewModel.sendPocResponse(it) }
        }
    }

    private fun bindCouponNumber(couponNumber: String?) = viewBinding.textView4.run {
        // Both null and "" hide the view and make it unclickable.
        if (couponNumber.isNullOrEmpty()) {
            isClickable = false
            visibility = View.GONE
        } else {
            text = getString(R.string.R, couponNumber)
            isClickable = true
            visibility = View.VISIBLE
        }
        // The listener depends only on non-null, so an empty string still gets a listener, but on
        // a hidden view.
        couponNumber?.let {
            setOnClickListener { showCouponCopied(couponNumber) }
        }
    }

    private fun setupPartnerList(partnerName: String?) = viewBinding.run {
        secondaryLayout.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = partnerAdapter
        // The check keeps a single spacing decoration if this setup runs again on the same
        // RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                LinearSpacingItemDecoration(
                    R.dimen.o,
                    recyclerView.resources,
                    RecyclerView.VERTICAL
                )
            )
        }
        // The section heading is formatted with the partner name, which may be null.
        textView3.text = getString(R.string.Q, partnerName)
    }
    //</editor-fold>

    //<editor-fold desc="Interactions">
    override fun onBenefitItemClicked(benefitId: String, title: String?) {
        // Navigates to this same fragment with the clicked id, so each related benefit adds a new
        // back-stack entry; title is not passed on.
        findNavController().navigate(BenefitDetailsFragmentDirections.actionBenefitDetailsFragmentSelf(benefitId))
    }

    private fun showPartnerActions(actions: List<ActionDataObject>) {
        // An empty action list adds no child fragment, so the container stays empty.
        if (actions.isNotEmpty()) {
            addChildFragment(
                R.id.T1,
                PartnerActionsFragment.newInstance(actions, actionClickListener)
            )
        }
    }

    /**
     * Web and call actions both go through formatMessage and trackActionClick the same way.
     */
    private val actionClickListener = object : PartnerActionsFragment.OnActionClickedListener {
        override fun onWebActionClicked(message: String) {
            trackActionClick(formatMessage(message))
        }

        override fun onCallActionClicked(message: String) {
            trackActionClick(formatMessage(message))
        }
    }

    private fun trackActionClick(message: String) {
        getTrackingBuilder(message).let {
            it.add(TrackingKey.UserActionsLocations, getTrackingStateName())
            benefit?.let { data ->
                it.add(TrackingKey.BenefitPartner, data.partner?.name)
                it.add(TrackingKey.BenefitType, data.title)
                // Only the first category is reported; it is null when categories is null or
                // empty.
                it.add(TrackingKey.BenefitCategory, data.categories?.firstOrNull()?.title)
            }
            trackAction(it)
        }
    }

    /**
     * The format arguments are partner name, title and action text in that order; each is null
     * while benefit is null.
     */
    private fun formatMessage(action: String) =
        getString(R.string.x3, benefit?.partner?.name, benefit?.title, action)

    private fun showCouponCopied(couponNumber: String) {
        // The copy happens only while a context is attached, but the snackbar is shown in either
        // case.
        context?.let {
            it.copyToClipboard(getString(R.string.P), couponNumber)
        }
        Snackbar.make(viewBinding.root, R.string.O, Snackbar.LENGTH_LONG).run {
            setAnchorView(R.id.x1)
            show()
        }
    }

    override fun onPause() {
        super.onPause()
        headerViewModel.setPageExpanded(
            BenefitDetailsFragment::class.java.name,
            viewBinding.scrollView.computeVerticalScrollOffset() == 0
        )
    }

    /**
     * Builds the state name from partner name and title, so it differs per benefit and has nulls
     * before loading.
     */
    override fun getTrackingStateName() = getString(
        R.string.M4,
        benefit?.partner?.name,
        benefit?.title
    )
    //</editor-fold>

}
