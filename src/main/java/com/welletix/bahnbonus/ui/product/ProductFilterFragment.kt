/*
 * Lets the user narrow one product category by multi-choice filters and an optional range slider,
 * showing a live result count before the filters are committed. On view creation it pulls the
 * category's FilterList from the activity-scoped ProductsViewModel, adds a slider for the first
 * Range filter and lists the MultiChoice filters in a RecyclerView. Each toggle, slider move or
 * reset changes the held filterList and calls reloadResults, which sets the accept button to
 * loading and observes a new count from the view model. Committing pushes the list to the view
 * model, sends a tracking event, posts the active-filter count as a fragment result and dismisses.
 */
package com.welletix.bahnbonus.ui.product

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.ExcludeTrackedView
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.filters.Filter
import com.welletix.bahnbonus.dataObjects.filters.FilterList
import com.welletix.bahnbonus.dataObjects.filters.RangeFilter
import com.welletix.bahnbonus.model.filter.FilterType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseDialogFragment
import com.welletix.bahnbonus.ui.FilterViewAdapter
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.ui.widget.input.FilterRangeSlider
import com.welletix.bahnbonus.databinding.FragmentBaseFilterBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ProductFilterFragment : BaseDialogFragment<FragmentBaseFilterBinding>(),
    View.OnClickListener, FilterRangeSlider.OnRangeChangeListener {
    /**
     * Every tracking override in this class delegates to this object.
     */
    private val excludeTrackedView = ExcludeTrackedView()
    private val viewModel: ProductsViewModel by activityViewModel()
    private val navArgs: ProductFilterFragmentArgs by navArgs()
    private var filterList: FilterList = FilterList()
    private var filterAdapter: FilterViewAdapter = FilterViewAdapter()
    /**
     * Stays null when the category has no Range filter; the slider is then added without steps or
     * range, and onRangeChanged does nothing.
     */
    private var rangeFilter: RangeFilter? = null
    private var rangeSlider: FilterRangeSlider? = null
    /**
     * Latest count from the view model, sent with the tracking event; it stays 0 until the first
     * Success arrives.
     */
    private var resultCount = 0

    override fun trackState() = excludeTrackedView.trackState()

    override fun trackState(trackedView: TrackedView) = excludeTrackedView.trackState(trackedView)

    override fun trackState(builder: TrackingModel.Builder) = excludeTrackedView.trackState(builder)

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBaseFilterBinding = FragmentBaseFilterBinding.inflate(inflater, container, false)

    /**
     * Drops the window title; being cancelable, the dialog also closes on back or an outside tap.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = true
        return dialog
    }

    /**
     * Each call starts a new observation bound to viewLifecycleOwner, so it ends when the dialog's
     * view is destroyed.
     */
    private fun observeFilteredResults(filterList: FilterList) {
        viewModel.getProductsCount(getProductCategoryId(), filterList)
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is DataResource.Success -> setResultCount(result.data)

                    is DataResource.Error -> {
                        // An error is shown as zero results, so the button still leaves its
                        // loading state.
                        setResultCount(0)

                        // requireContext throws once the fragment is detached, so the error dialog
                        // is skipped in that case.
                        if (context != null) {
                            showDialog {
                                requireContext().let {
                                    DbDialog(
                                        it, DbDialogViewData.createFromError(
                                            messageRes = R.string.k1,
                                            onClickListener = { _, which ->
                                                if (which == 0) {
                                                    // Button index 0 of the error dialog closes this
                                                    // filter dialog as well.
                                                    dismiss()
                                                }
                                            },
                                            error = result.error
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }

    }

    /**
     * Clears the slider, the range filter, the list's selections and the adapter's view of them,
     * then asks for a fresh count; the dialog stays open.
     */
    private fun resetFilters() {
        rangeSlider?.reset()
        rangeFilter?.reset()

        filterList.reset()
        filterAdapter.reset()
        reloadResults()
    }

    private fun applyFilters(filterList: FilterList) {
        val selectedFilters = filterList.getActiveFilters()
        // Tracking reads resultCount, so it reports the last count received, which may lag the
        // latest change if a reload is still pending.
        trackFilterApplied(buildTrackingString(selectedFilters))
        viewModel.updateSelectedFiltersFromUi(getProductCategoryId(), filterList)
    }

    private fun trackFilterApplied(buildTrackingString: String) {
        val event = getString(R.string.Y3)

        trackAction(
            getTrackingBuilder(event)
                .add(TrackingKey.UserActionsLocations, getTrackingStateName())
                .add(TrackingKey.ProductCategory, getString(R.string.l5, getProductCategoryTitle()))
                .add(TrackingKey.ProductFilter, getString(R.string.l5, buildTrackingString))
                .add(TrackingKey.ProductFilterResults, resultCount)
        )
    }


    /**
     * For example, active filters named A and B give "A;B".
     */
    private fun buildTrackingString(selectedFilters: List<Filter>): String =
        selectedFilters.joinToString(";") { it.name }

    private fun setResultCount(numberOfResults: Int) {
        this.resultCount = numberOfResults
        // The button shows the count the user will get on committing.
        viewBinding.filterAcceptButton.setResultCount(numberOfResults)
    }

    private fun reloadResults() {
        viewBinding.filterAcceptButton.setLoadingState(true)
        observeFilteredResults(filterList)
    }

    /**
     * A new adapter replaces the field, so the one set by the property initialiser is never
     * attached.
     */
    private fun setupFilterAdapter(filterList: FilterList) {
        filterAdapter = FilterViewAdapter()
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        viewBinding.recyclerView.adapter = filterAdapter
        filterAdapter.setOnItemClickedListener { item, position -> onFilterItemClick(item, position) }
        // Only MultiChoice filters are listed; the Range filter is handled by the slider instead.
        filterAdapter.setDataList(filterList.filters.filter { it.filterType == FilterType.MultiChoice })
    }

    private fun onFilterItemClick(item: Filter, position: Int) {
        // The position from the adapter is passed as is to filterList.toggleSelection; the clicked
        // item itself is not used.
        toggleFilterSelection(position)
    }

    private fun getProductCategoryId(): String {
        return navArgs.productCategoryId
    }

    private fun getProductCategoryTitle(): String {
        return navArgs.productCategoryTitle
    }

    /**
     * Returns synchronously, so the dialog can build its controls right after it.
     */
    private fun fetchFilterList(productCategoryId: String): FilterList =
        viewModel.getFilterListForCategory(productCategoryId)

    private fun bindFilterList(filterList: FilterList) {
        // Only the first Range filter is used, and the safe cast leaves null if that entry is not
        // a RangeFilter.
        rangeFilter = filterList.filters.firstOrNull { it.filterType == FilterType.Range } as? RangeFilter

        val context = requireContext()
        val filterRangeSlider = FilterRangeSlider(context).apply {
            rangeFilter?.let { safeRangeFilter ->
                setSteps(safeRangeFilter.stepList)
                setOnRangeChangeListener(this@ProductFilterFragment)
                setRange(safeRangeFilter.from, safeRangeFilter.to)
            }
        }
        rangeSlider = filterRangeSlider
        val paramsVertical = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Converted from dp to pixels; at a density of 2.0, 15dp gives 30px on each side and the
        // 30dp top margin gives 60px.
        val horizontalMargin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics).toInt()
        paramsVertical.setMargins(
            horizontalMargin, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f, resources.displayMetrics
            ).toInt(), horizontalMargin, 0
        )
        viewBinding.linearContainer.addView(
            filterRangeSlider, paramsVertical
        )
        // The field is set before setupFilterAdapter and reloadResults because reloadResults and
        // later clicks read it.
        this.filterList = filterList

        setupFilterAdapter(filterList)
        reloadResults()
    }


    private fun loadFilterList(productCategoryId: String) {
        val filterList = fetchFilterList(productCategoryId)
        bindFilterList(filterList)
    }

    private fun toggleFilterSelection(position: Int) {
        filterList.toggleSelection(position)
        reloadResults()
    }

    override fun getTrackingStateName(): String = getString(R.string.z4)

    override fun getTrackingBuilder(eventName: String) = excludeTrackedView.getTrackingBuilder(eventName)

    override fun canTrackStateOnCreate() = excludeTrackedView.canTrackStateOnCreate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            toolbar.title = null
            filterAcceptButton.apply {
                setOnClickListener(this@ProductFilterFragment)
            }
            button.setOnClickListener(this@ProductFilterFragment)
            imageButton.setOnClickListener(this@ProductFilterFragment)
            titleText.text = getProductCategoryTitle()

            // The button stays in loading state until the first count arrives.
            filterAcceptButton.setLoadingState(true)
        }
        loadFilterList(getProductCategoryId())
    }


    override fun onClick(v: View) {
        when (v.id) {
            // This branch snapshots the active filters, commits the whole list, reports how many
            // were active and closes.
            R.id.b0 -> {
                val selectedFilters = filterList.getActiveFilters()
                applyFilters(filterList)
                // Listeners of "FILTER_RESULT" read the number under "FILTER_COUNT"; the size is
                // taken before applyFilters runs.
                val bundle = bundleOf("FILTER_COUNT" to selectedFilters.size)
                setFragmentResult("FILTER_RESULT", bundle)
                dismiss()
            }

            // Closes without committing, so the view model keeps its previous selection.
            R.id.K2 -> dismiss()
            // Resets in place and keeps the dialog open so a new count is shown.
            R.id.k0 -> resetFilters()
        }
    }

    override fun fillStateTrackingData() = excludeTrackedView.fillStateTrackingData()

    override fun onRangeChanged(selectedLowerValue: Int, selectedUpperValue: Int) {
        // The rangeSlider!! reads hold because a non-null rangeFilter is set only in
        // bindFilterList, which sets rangeSlider too.
        rangeFilter?.let { safeRangeFilter ->
            // The range only counts as selected when it differs from the slider's full span
            safeRangeFilter.isSelected =
                !(selectedLowerValue == rangeSlider!!.minValue && selectedUpperValue == rangeSlider!!.maxValue)
            // With a slider spanning 0 to 100, choosing 10 to 100 marks the filter selected with
            // from 10 and to 100, while 0 to 100 leaves it unselected.
            safeRangeFilter.from = selectedLowerValue
            safeRangeFilter.to = selectedUpperValue

            reloadResults()
        }
    }

    override fun trackAction(builder: TrackingModel.Builder) = excludeTrackedView.trackAction(builder)

    override fun trackStateOnCreate() = excludeTrackedView.trackStateOnCreate()

}
