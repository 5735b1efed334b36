/*
 * Exposes one StateFlow per modular page and routes loading and refreshing to one of two
 * repositories. The dashboard comes from the repository with a local fallback, while every other
 * page is observed from the data store repository. Each page flow is created on first access and
 * shared within viewModelScope.
 */
package com.welletix.bahnbonus.ui.modularpage.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.kotlinExtensions.successWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.modularPage.ModularPageName
import com.welletix.bahnbonus.repos.modularPage.ModularPageWithDataStoreRepository
import com.welletix.bahnbonus.repos.modularPage.ModularPageWithLocalFallbackRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ModularPageViewModel(
    private val modularPageWithLocalFallbackRepository: ModularPageWithLocalFallbackRepository,
    private val modularPageWithDataStoreRepository: ModularPageWithDataStoreRepository,
) : ViewModel() {

  /**
   * The lazy delegate means a page's flow is built only when first read, and the same StateFlow is
   * then reused for this ViewModel's lifetime.
   */
  val dashboardPage by lazy {
    buildModularPage(ModularPageName.PAGE_DASHBOARD)
  }

  val digitalCardPage by lazy {
    buildModularPage(ModularPageName.PAGE_DIGITAL_CARD)
  }

  val partnersOverviewPage by lazy {
    buildModularPage(ModularPageName.PAGE_PARTNERS_OVERVIEW)
  }

  val aboutBahnBonusPage by lazy {
    buildModularPage(ModularPageName.PAGE_ABOUT_BAHN_BONUS)
  }

  val aboutStatusLevelSilverPage by lazy {
    buildModularPage(ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER)
  }

  val aboutStatusLevelGoldPage by lazy {
    buildModularPage(ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD)
  }

  val aboutStatusLevelPlatinumPage by lazy {
    buildModularPage(ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM)
  }

  /**
   * SharingStarted.Lazily starts collection at the first subscriber and keeps it running until
   * viewModelScope is cancelled. Until the repository emits, subscribers see DataResource.Empty.
   */
  private fun buildModularPage(name: ModularPageName) =
    if (name == ModularPageName.PAGE_DASHBOARD) {
      modularPageWithLocalFallbackRepository.getPage(name).successWithInitialLoading(true)
          .stateIn(scope = viewModelScope, SharingStarted.Lazily, DataResource.Empty)
    } else {
      modularPageWithDataStoreRepository.observePage(name).successWithInitialLoading(true)
          .stateIn(scope = viewModelScope, SharingStarted.Lazily, DataResource.Empty)
    }

  /**
   * The dashboard check must match the one in buildModularPage, so a refresh reaches the same
   * repository the page's flow reads from.
   */
  fun refreshPage(modularPageName: ModularPageName) {
    if (modularPageName == ModularPageName.PAGE_DASHBOARD) {
      modularPageWithLocalFallbackRepository.refreshPage(modularPageName)
    } else {
      modularPageWithDataStoreRepository.refreshPage(modularPageName)
    }
  }
}
