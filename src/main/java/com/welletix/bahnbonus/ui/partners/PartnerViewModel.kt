/*
 * Exposes the partner list grouped by category and ordered by each category's position in the
 * repository's category list, and loads the details of single partners. Partners from the
 * repository are grouped by their category, combined with the latest category list, then sorted
 * and held as state. Any result that is not a success goes through DataResource.reduce, and a
 * category state that is not a success takes precedence over the partner state. Partner details
 * are collected into a LiveData that the caller supplies.
 */
package com.welletix.bahnbonus.ui.partners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerCategoryDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerMinDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.benefitsService.partners.PartnerRepository

import java.util.SortedMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

class PartnerViewModel(
    private val partnerRepository: PartnerRepository
) : ViewModel() {

    /**
     * Matches on id only and returns -1 when no category matches, e.g. for categories [A, B], B's
     * id gives 1.
     */
    private fun indexOfCategory(categories: List<PartnerCategoryDataObject>, categoryId: String?) =
        categories.indexOfFirst { category -> category.id == categoryId }

    // Orders the grouped partners by the position of their category in the category list.
    private fun sortCategories(
        partnerSuccess: DataResource.Success<Map<PartnerCategoryDataObject, List<PartnerMinDataObject>>>,
        categories: List<PartnerCategoryDataObject>
    ): DataResource.Success<SortedMap<PartnerCategoryDataObject, List<PartnerMinDataObject>>> {
        // A category missing from the list gets index -1, so its group sorts before every listed
        // category. Such categories are ordered by id and name, so each keeps its own group.
        val sortedMap = partnerSuccess.data.toSortedMap { first, second ->
            compareValuesBy(first, second, { indexOfCategory(categories, it.id) }, { it.id }, { it.name })
        }
        Timber.d(sortedMap.toString())
        return DataResource.Success(sortedMap)
    }

    private fun combineCategoriesAndPartners(
        partnerFlow: Flow<DataResource<Map<PartnerCategoryDataObject, List<PartnerMinDataObject>>>>
    ): Flow<DataResource<SortedMap<PartnerCategoryDataObject, List<PartnerMinDataObject>>>> {
        // The combine step emits only after both flows have emitted once, then again on each new
        // value of either, always using the latest value of both.
        return partnerFlow.combine(partnerRepository.partnerCategories) { partnerSuccess, categorySuccess ->
            if (categorySuccess is DataResource.Success) {
                val categories = categorySuccess.data
                when (partnerSuccess) {
                    is DataResource.Error, DataResource.Loading, DataResource.Empty -> DataResource.reduce(partnerSuccess)
                    is DataResource.Success -> sortCategories(partnerSuccess, categories)
                }
            } else {
                DataResource.reduce(categorySuccess)
            }
        }
    }

    private fun groupByCategories(partnerFlow: Flow<DataResource<List<PartnerMinDataObject>>>): Flow<DataResource<Map<PartnerCategoryDataObject, List<PartnerMinDataObject>>>> =
        partnerFlow.map { if (it is DataResource.Success) groupPartnersByCategory(it) else DataResource.reduce(it) }

    /**
     * Partners without a category are removed first, so the non-null assertion in groupBy cannot
     * throw, e.g. p1(A), p2(null), p3(A) gives {A: [p1, p3]}.
     */
    private fun groupPartnersByCategory(partnerSuccess: DataResource.Success<List<PartnerMinDataObject>>): DataResource.Success<Map<PartnerCategoryDataObject, List<PartnerMinDataObject>>> =
        DataResource.Success(partnerSuccess.data.filter { partner -> partner.category != null }.groupBy { partner -> partner.category!! }
            .filter { it.value.isNotEmpty() }
        )

    fun getPartnerDetails(
        partnerId: String,
        detailLiveData: MutableLiveData<DataResource<PartnerDataObject>>
    ) {
        // Collection runs in viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            partnerRepository.getPartnerDetails(partnerId)
                .collectSuccessWithInitialLoading(detailLiveData, false) { it }
        }
    }

    /**
     * Because sharing starts eagerly, this pipeline begins collecting when the ViewModel is built,
     * even with no observer, and holds Empty until the first combined value arrives.
     */
    val groupedPartners = combineCategoriesAndPartners(groupByCategories(partnerRepository.getPartners())).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        DataResource.Empty
    )
}
