/*
 * Shows a scrollable screen with a header image from the content service above a modular page
 * whose content comes from ModularPageViewModel. onViewCreated first sets up the activity-scoped
 * header, then sets Compose content that collects aboutBahnBonusPage and draws one of four states
 * under the image. ModularPage gets the fragment's handler methods as callbacks. Those handlers
 * turn module taps into NavController navigation, tracked deep-link navigation, or opening an
 * external URI.
 */
package com.welletix.bahnbonus.ui.account.about

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.databinding.FragmentAboutBahnBonusBinding
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.kotlinExtensions.toUriBuilder
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.error.toViewState
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.modularpage.ModularPage
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorView
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.UriOpener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URI

class AboutBahnBonusFragment : BaseFragment<FragmentAboutBahnBonusBinding>() {
    /**
     * Scoped to the activity, so the page config and header text set here apply to the header the
     * activity shares across fragments, while the modular page view model below belongs to this
     * fragment alone.
     */
    private val headerViewModelLazy: Lazy<HeaderViewModel> = activityViewModel()
    private val headerViewModel: HeaderViewModel by headerViewModelLazy

    private val modularPageViewModelLazy: Lazy<ModularPageViewModel> = viewModel()
    private val modularPageViewModel: ModularPageViewModel by modularPageViewModelLazy

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAboutBahnBonusBinding = FragmentAboutBahnBonusBinding.inflate(inflater, container, false)

    /**
     * Extends the base state tracking data with the app-section key, so screen-view events carry
     * the section name from resources.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder = getStateTrackingBuilder()
        .add(TrackingKey.AppSections, getString(R.string.v4))

    override fun getTrackingStateName(): String = getString(R.string.F4)

    /**
     * Starts from BuildConfig.contentServiceUrl and appends the image-assets path segment and a
     * name query parameter, giving the form base/image-assets?name=about-bahnbonus-header. The two
     * toUri calls convert the builder's result into the Android Uri that is returned.
     */
    private fun buildHeaderImageUri(): Uri {
        return BuildConfig.contentServiceUrl.toUriBuilder().apply {
            appendPathSegment("image-assets")
            appendQueryParameter("name", "about-bahnbonus-header")
        }.toUri().toUri()
    }

    /**
     * A null direction leaves navigation untouched; the trailing ?: Unit only makes both branches
     * evaluate to Unit.
     */
    private fun onInteraction(directions: NavDirections?) {
        directions?.let { findNavController().navigate(directions) } ?: Unit
    }

    /**
     * A null request does nothing. Because the check is a substring match on the string form, any
     * URI that contains the digital card deep link, including ones with extra path or query parts,
     * goes to the main graph's overview destination instead.
     */
    private fun onInteractionDeeplink(request: NavDeepLinkRequest?) {
        request?.let {
            // Digital card links are routed through the main graph instead of the deep link itself
            if (request.uri.toString().contains(NavigationOption.DigitalCard.deepLink.toString()))
                findNavController().navigate(NavMainGraphDirections.toOverview())
            else findNavController().navigate(request)
        } ?: Unit
    }

    /**
     * Navigates exactly as onInteraction does and does not track anything here.
     */
    private fun onInteractionTracked(target: ModuleActionTarget.TrackedModuleActionTarget, directions: NavDirections?) {
        onInteraction(directions)
    }

    /**
     * Records the action, labelled by the target and located by this screen's tracking state name,
     * before navigating, so the event is sent even when the request is null and no navigation
     * follows.
     */
    private fun onInteractionDeeplinkTracked(target: ModuleActionTarget.TrackedModuleActionTarget, request: NavDeepLinkRequest?) {
        trackAction(
            getTrackingBuilder(target.getLabel(resources))
                .add(TrackingKey.UserActionsLocations, getTrackingStateName())
        )

        onInteractionDeeplink(request)
    }

    /**
     * requireContext throws if the fragment is no longer attached when a link is tapped.
     */
    private fun onInteractionRegularLink(uri: URI) {
        UriOpener.openUri(requireContext(), uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerVM = headerViewModel

        with(headerVM) {
            // Passes this class's simple name as the page identifier together with a false flag,
            // then sets the header title from resources.
            postPageConfig(AboutBahnBonusFragment::class.simpleName, false)
            setHeaderText(getString(R.string.f))
        }

        buildHeaderImageUri()

        viewBinding.composeView.setContent {
            // Starts as Empty and collects only while the fragment is at least RESUMED; when
            // paused, collection stops and the last received value stays on screen.
            val state by modularPageViewModel.aboutBahnBonusPage.collectAsStateWithLifecycle(
                DataResource.Empty,
                minActiveState = Lifecycle.State.RESUMED
            )

            AppTheme {

                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxSize()
                        .padding(bottom = AppTheme.dimensions.contentBottomPadding),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Loaded on every composition of the column from the same built URI;
                    // placeholder and error share one drawable, and the null content description
                    // marks the image as decorative.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(buildHeaderImageUri())
                            .placeholder(R.drawable.c)
                            .error(R.drawable.c)
                            .build(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        contentDescription = null
                    )

                    // Copied into a local val so the when branches can smart-cast and read data or
                    // error.
                    when (val stateValue = state) {
                        is DataResource.Success -> ModularPage(
                            modifier = Modifier.padding(
                                start = AppTheme.dimensions.contentPadding,
                                top = AppTheme.dimensions.contentPadding,
                                end = AppTheme.dimensions.contentPadding
                            ),
                            modules = stateValue.data.modules,
                            handleDirections = ::onInteraction,
                            handleTargetDirections = ::onInteractionTracked,
                            handleDeepLink = ::onInteractionDeeplink,
                            handleTargetDeepLink = ::onInteractionDeeplinkTracked,
                            handleUri = ::onInteractionRegularLink
                        )
                        // Nothing is drawn below the image until the first real value arrives.
                        DataResource.Empty -> {}
                        // Fills the remaining space and centres a spinner while the page loads.
                        DataResource.Loading -> Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                        is DataResource.Error -> ErrorView(stateValue.error.toViewState())
                    }
                }

            }
        }
    }
}
