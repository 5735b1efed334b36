/*
 * Loads a static HTML page of a given content type for the UI. Each getPage call returns a fresh
 * LiveData that starts at DataResource.Empty and is fed from the repository's htmlStaticPage
 * result.
 */
package com.welletix.bahnbonus.ui.htmlpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.contentService.StaticDataRepository

import kotlinx.coroutines.launch

class StaticDataViewModel(private val staticDataRepo: StaticDataRepository) :
    ViewModel() {

    fun getPage(contentType: HtmlContentType): LiveData<DataResource<Any>> {
        val liveData = MutableLiveData<DataResource<Any>>(DataResource.Empty)

        // The collection runs in viewModelScope, so it is cancelled when this ViewModel is
        // cleared. Two getPage calls start two independent collections.
        viewModelScope.launch {
            staticDataRepo.htmlStaticPage(
                contentType
            )
                .collectSuccessWithInitialLoading(liveData)
        }

        return liveData
    }
}
