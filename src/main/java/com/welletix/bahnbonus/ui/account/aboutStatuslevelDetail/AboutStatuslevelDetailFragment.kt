/*
 * Shows a detail screen for one loyalty level taken from the navigation arguments: a header image
 * from the content service above a modular page whose modules come from an activity-scoped view
 * model. The level is mapped once into a configuration that fixes the page name, image, scroll
 * view id and tracking name, and every later step reads that configuration. onViewCreated builds a
 * Compose tree that collects the level's page flow, and onResume asks the view model to refresh
 * that page. Module actions go through navigate or its tracked variants, which record a tracking
 * action before navigating.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevelDetail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentAboutStatuslevelDetailBinding
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.kotlinExtensions.toUriBuilder
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.modularPage.ModularPageName
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.error.toViewState
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.modularpage.ModularPage
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorView
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AboutStatuslevelDetailFragment : BaseFragment<FragmentAboutStatuslevelDetailBinding>() {

    private val navArgs: AboutStatuslevelDetailFragmentArgs by navArgs()
    private val headerViewModel: HeaderViewModel by activityViewModel()
    private val modularPageViewModel: ModularPageViewModel by activityViewModel()
    /**
     * Assigned in createViewBinding. Reading it before the binding is created throws
     * UninitializedPropertyAccessException, so onResume, onViewCreated and the Compose content all
     * rely on binding creation having run first.
     */
    private lateinit var configuration: AboutStatusLevelDetailConfiguration

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAboutStatuslevelDetailBinding {
        // The configuration is built before inflation so it is ready for onViewCreated and
        // onResume. A NOLEVEL argument throws here, so the screen cannot be created for that
        // level.
        configuration = createConfiguration(getLevel())
        return FragmentAboutStatuslevelDetailBinding.inflate(inflater, container, false)
    }


    private fun getLevel(): LoyaltyLevelDataObject = navArgs.loyaltyLevelDataObject

    /**
     * Maps each supported level to its page name, header image name, scroll view id, image
     * description and tracking string. For example, GOLD gives PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD
     * and the image name "about-statuslevel-details-header-gold". NOLEVEL has no mapping and
     * throws IllegalStateException.
     */
    private fun createConfiguration(
        level: LoyaltyLevelDataObject,
    ) =
        when (level) {
            LoyaltyLevelDataObject.NOLEVEL -> {
                throw IllegalStateException("Only Silber, Gold and Platin LoyaltyLevelDataObjects are supported here")
            }
            LoyaltyLevelDataObject.SILVER -> {
                AboutStatusLevelDetailConfiguration(
                    modularPageName = ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER,
                    imageName = "about-statuslevel-details-header-silber",
                    viewId = R.id.d,
                    imageDescription = "Silber",
                    trackingStateName = R.string.E4
                )
            }
            LoyaltyLevelDataObject.GOLD -> {
                AboutStatusLevelDetailConfiguration(
                    modularPageName = ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD,
                    imageName = "about-statuslevel-details-header-gold",
                    viewId = R.id.b,
                    imageDescription = "Gold",
                    trackingStateName = R.string.C4
                )
            }
            LoyaltyLevelDataObject.PLATINUM -> {
                AboutStatusLevelDetailConfiguration(
                    modularPageName = ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM,
                    imageName = "about-statuslevel-details-header-platin",
                    viewId = R.id.c,
                    imageDescription = "Platin",
                    trackingStateName = R.string.D4
                )
            }
        }

    /**
     * Resolves the title from resources on every call instead of caching it. It rejects NOLEVEL in
     * the same way as createConfiguration.
     */
    private fun getLevelTitle(): String {
        return when (getLevel()) {
            LoyaltyLevelDataObject.NOLEVEL -> {
                throw IllegalStateException("Only Silber, Gold and Platin LoyaltyLevelDataObjects are supported here")
            }
            LoyaltyLevelDataObject.SILVER -> {
                getString(R.string.d)
            }
            LoyaltyLevelDataObject.GOLD -> {
                getString(R.string.b)
            }

            LoyaltyLevelDataObject.PLATINUM -> {
                getString(R.string.c)
            }
        }
    }

    /**
     * Selects the view model flow that matches the page name. Only the three detail page names
     * have flows, and createConfiguration only produces those three names, so the else branch is
     * not reached from this fragment's own configuration.
     */
    private fun getPageFlow(name: ModularPageName) =
        when (name) {
            ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER -> {
                modularPageViewModel.aboutStatusLevelSilverPage
            }
            ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD -> {
                modularPageViewModel.aboutStatusLevelGoldPage
            }
            ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM -> {
                modularPageViewModel.aboutStatusLevelPlatinumPage
            }
            else -> {
                throw IllegalStateException("Livedata objects are only available for silver, gold and platinum modular pages")
            }
        }


    /**
     * Starts from a builder made from BuildConfig.contentServiceUrl, appends the "image-assets"
     * path segment, and adds the configured image name as the "name" query parameter. For PLATINUM
     * this yields the base URL followed by
     * image-assets?name=about-statuslevel-details-header-platin.
     */
    private fun buildImageUrl(): Uri =
        BuildConfig.contentServiceUrl
            .toUriBuilder()
            .appendPathSegment("image-assets")
            .appendQueryParameter("name", configuration.imageName)
            .toUri().toUri()

    private fun initModularPageObserver() {
        viewBinding.composeView.setContent {
            // Collection is active only while the lifecycle is at least RESUMED. The initial value
            // is Empty, so the spinner shows until the first emission arrives.
            val state by getPageFlow(configuration.modularPageName)
                .collectAsStateWithLifecycle(
                    initialValue = DataResource.Empty,
                    minActiveState = Lifecycle.State.RESUMED
                )


            AppTheme {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The placeholder and the error drawable are the same resource, so a failed
                    // image load looks the same as one still in progress. The image is shown above
                    // every page state.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(buildImageUrl())
                            .placeholder(R.drawable.c)
                            .error(R.drawable.c)
                            .build(),
                        contentDescription = configuration.imageDescription, // Zugänglichkeits-Beschreibung
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    )

                    // Empty and Loading both show a centred spinner under the image. Success
                    // renders the loaded modules, and Error converts the error into ErrorView's
                    // view state.
                    when (val loaded = state) {
                        is DataResource.Empty, is DataResource.Loading -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }

                        is DataResource.Success -> {
                            ModularPage(
                                modifier = Modifier.padding(
                                    start = AppTheme.dimensions.screenPadding,
                                    end = AppTheme.dimensions.screenPadding,
                                    bottom = 0.dp,
                                    top = AppTheme.dimensions.topPadding
                                ),
                                modules = loaded.data.modules,
                                handleDirections = ::navigate,
                                handleTargetDirections = ::navigateTracked,
                                handleDeepLink = ::onDeepLink,
                                handleTargetDeepLink = ::onTrackedDeepLink,
                            )
                        }

                        is DataResource.Error -> {
                            ErrorView(
                                error = loaded.error.toViewState()
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Null directions are ignored, so a module action without a destination does nothing here.
     */
    private fun navigate(directions: NavDirections?) {
        if (directions != null) {
            findNavController().navigate(directions)
        }
    }

    private fun onDeepLink(deepLinkRequest: NavDeepLinkRequest) {
        findNavController().navigate(deepLinkRequest)
    }

    /**
     * The action is tracked even when no deep link request is given. Navigation happens only when
     * one is present.
     */
    private fun onTrackedDeepLink(
        trackedModuleActionTarget: ModuleActionTarget.TrackedModuleActionTarget,
        deepLinkRequest: NavDeepLinkRequest?
    ) {
        trackModuleAction(trackedModuleActionTarget)
        deepLinkRequest?.let(::onDeepLink)
    }

    /**
     * Tracking runs before navigate, so the action is recorded even when the directions are null
     * and no navigation follows.
     */
    private fun navigateTracked(trackedAction: ModuleActionTarget.TrackedModuleActionTarget, directions: NavDirections?) {
        trackModuleAction(trackedAction)
        navigate(directions)
    }

    /**
     * Builds an action event labelled with the target's label, resolved from resources. It adds
     * this level's tracking state name as the location where the user acted.
     */
    private fun trackModuleAction(trackedAction: ModuleActionTarget.TrackedModuleActionTarget) =
        trackAction(getTrackingBuilder(trackedAction.getLabel(resources))
            .add(TrackingKey.UserActionsLocations, getTrackingStateName()))

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a screen opened through a module, so the
        // configured page is refreshed each time this screen comes back to the foreground.
        modularPageViewModel.refreshPage(configuration.modularPageName)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the scroll view the level-specific id from the configuration, so each level's
        // screen carries a different view id.
        viewBinding.scrollView.id = configuration.viewId
        initModularPageObserver()
        // The header is set on view creation and again in onShown. Because the header view model
        // is shared across the activity, this restores this screen's title after another screen
        // has changed it.
        headerViewModel.setHeaderText(getLevelTitle())
    }

    override fun onShown() {
        super.onShown()
        headerViewModel.setHeaderText(getLevelTitle())
    }

    /**
     * The app section value is the same for all three levels. Only the state name from
     * getTrackingStateName differs per level.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(TrackingKey.AppSections, getString(R.string.v4))

    /**
     * Resolves the level-specific tracking string from the configuration, so it is valid only
     * after createViewBinding has run.
     */
    override fun getTrackingStateName() =
        getString(configuration.trackingStateName)


}
