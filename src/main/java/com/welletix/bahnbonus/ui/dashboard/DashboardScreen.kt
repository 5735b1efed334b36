/*
 * Builds the dashboard screen in Compose, mixing composables with view-binding layouts inflated
 * through the enclosing fragment's layout inflater. DashboardScreen collects the push teaser flag
 * and the dashboard page only while the lifecycle is at least STARTED. On every ON_RESUME it
 * refreshes the notification status and reloads the dashboard, page and cart view models.
 * PushTeaser keeps its own transition state so that a close tap fades out before the caller is
 * told. An overlay image slides in and straight back out, driven by the transitionState held in
 * DashboardViewModel, and Welcome shows a clickable heading with the greeting.
 */
package com.welletix.bahnbonus.ui.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.distinctUntilChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import org.koin.androidx.compose.koinViewModel
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.ComposeDashboardPointsFragmentBinding
import com.welletix.bahnbonus.databinding.ComposeDashboardUserNotificationsFragmentBinding
import com.welletix.bahnbonus.kotlinExtensions.dpIntToPx
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.modularPage.ModularPageName
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.dashboard.greeting.DashboardViewModel
import com.welletix.bahnbonus.ui.dashboard.pushTeaser.DashboardPushTeaser
import com.welletix.bahnbonus.ui.modularpage.ModularPage
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.ui.usernotifications.UserNotificationsFragment
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.compose.TrackedScreen

@Composable
fun DashboardScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    modularPageViewModel: ModularPageViewModel = koinViewModel(),
    dashboardViewModel: DashboardViewModel = koinViewModel(),
    cartViewModel: CartViewModel = koinViewModel(),
    onPushTeaserClick: () -> Unit,
    onPushTeaserClose: () -> Unit,
    onInteraction: (NavDirections?) -> Unit,
    onInteractionTracked: (ModuleActionTarget.TrackedModuleActionTarget, NavDirections?) -> Unit,
    onInteractionDeeplink: (NavDeepLinkRequest) -> Unit,
    onInteractionDeeplinkTracked: (ModuleActionTarget.TrackedModuleActionTarget, NavDeepLinkRequest?) -> Unit
) {
    val context = LocalContext.current
    // findFragment throws IllegalStateException when the view is not inside a fragment, so this
    // screen and Points can only be hosted from a fragment's view.
    val inflater = LocalView.current.findFragment<Fragment>().layoutInflater

    val isPushTeaserVisible by dashboardViewModel
        .pushTeaserVisible
        .collectAsStateWithLifecycle(minActiveState = Lifecycle.State.STARTED)

    // Starting from DataResource.Empty means no modules are drawn until the page flow emits its
    // first value.
    val dashboardPage by modularPageViewModel
        .dashboardPage
        .collectAsStateWithLifecycle(initialValue = DataResource.Empty, minActiveState = Lifecycle.State.STARTED)

    // rememberUpdatedState lets the observer, registered once below, call the lambda from the
    // latest composition without re-registering. The order is greeting data, then the dashboard
    // page, then the cart.
    val reloadViewModels by rememberUpdatedState {
        dashboardViewModel.reload()
        modularPageViewModel.refreshPage(ModularPageName.PAGE_DASHBOARD)
        cartViewModel.reloadCart()
    }

    TrackedScreen(screen = stringResource(id = R.string.c5), section = stringResource(id = R.string.u4))

    // Keyed on lifecycleOwner, so a new owner removes the old observer before adding a new one. A
    // lifecycle replays events up to its current state to a newly added observer, so if the owner
    // is already resumed, the reload also runs right after registration.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // context is the one captured when this effect was created, not re-read on
                    // later recompositions.
                    dashboardViewModel.refreshNotificationStatus(context)
                    reloadViewModels()
                }
                else -> {
                }
            }
        }

        lifecycle.addObserver(observer)

        onDispose {
            // Without removal, the observer would keep the view models and context reachable after
            // the screen leaves composition.
            lifecycle.removeObserver(observer)
        }
    }

    Box {
        // The scrolling column and the overlay image are siblings in the Box, so the overlay is
        // centred over the screen and does not scroll with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .testTag("dashboardScreen")
                .padding(horizontal = AppTheme.dimensions.pageMargin)
                .verticalScroll(rememberScrollState())
        ) {
            Welcome(dashboardViewModel)
            Points()

            //bind fragment
            AndroidView(
                factory =
                { _ ->
                    ComposeDashboardUserNotificationsFragmentBinding.inflate(inflater, null, false).also { binding ->
                        cartViewModel.itemCount.distinctUntilChanged()
                            .observe(lifecycleOwner) { itemCount ->
                                itemCount?.let {
                                    // The factory runs once per AndroidView, so one LiveData
                                    // observer tied to lifecycleOwner is added.
                                    // distinctUntilChanged skips repeats: counts 2, 2, 3 trigger
                                    // requests for 2 and 3 only. Null counts are ignored, and
                                    // nothing happens if the container holds no fragment yet.
                                    binding.container.getFragment<UserNotificationsFragment>()?.requestNotifications()
                                }
                            }
                    }.root
                },
                modifier = Modifier
                    .fillMaxWidth(),
            )
            // On close, the view model dismisses the teaser first, and only then is the caller's
            // callback invoked.
            PushTeaser(
                visible = isPushTeaserVisible,
                onPushTeaserClick = onPushTeaserClick,
                onPushTeaserClose = {
                    dashboardViewModel.dismissTeaser()
                    onPushTeaserClose()
                },
            )
            // A local copy is needed because a delegated property cannot be smart cast to Success.
            val page = dashboardPage
            // Any state other than Success renders no modules at all.
            if (page is DataResource.Success) {
                ModularPage(
                    modifier = Modifier
                        .padding(vertical = AppTheme.dimensions.pageMargin),
                    page.data.modules,
                    handleDirections = onInteraction,
                    handleTargetDirections = onInteractionTracked,
                    handleDeepLink = onInteractionDeeplink,
                    handleTargetDeepLink = onInteractionDeeplinkTracked
                )
            }
        }

        // The exit moves the image down by the full screen height converted from dp to pixels, so
        // it leaves past the bottom edge.
        val offsetTargetOut = LocalConfiguration.current.screenHeightDp.dpIntToPx()

        // Both slides take 1000 ms, and the enter starts from a fixed pixel offset above the final
        // position.
        AnimatedVisibility(
            visibleState = dashboardViewModel.transitionState,
            modifier = Modifier.align(Alignment.Center),
            enter = slideInVertically(animationSpec = tween(durationMillis = 1000), initialOffsetY = { -834 }),
            exit = slideOutVertically(animationSpec = tween(durationMillis = 1000), targetOffsetY = { offsetTargetOut })
        ) {
            Image(
                painter = painterResource(id = R.drawable.u0),
                contentDescription = null
            )
            // Once the enter slide has finished and the image is fully shown, setting the target
            // to false starts the exit at once. The overlay therefore appears only when
            // transitionState is set back to true.
            if (!this@AnimatedVisibility.transition.isRunning &&
                this@AnimatedVisibility.transition.currentState == EnterExitState.Visible
            )
                dashboardViewModel.transitionState.targetState = false
        }
    }
}

@Composable
fun Points() {
    // update is empty, so the points layout is inflated once and Compose never pushes data into
    // it.
    val inflater = LocalView.current.findFragment<Fragment>().layoutInflater
    AndroidView(
        factory =
        { _ ->
            ComposeDashboardPointsFragmentBinding.inflate(inflater, null, false).root
        },
        modifier = Modifier
            .padding(top = AppTheme.dimensions.pointsTop),
        update = {
        }
    )
}

@Composable
fun PushTeaser(visible: Boolean, onPushTeaserClick: () -> Unit, onPushTeaserClose: () -> Unit) {
    // Keyed on visible, so each change from upstream creates a fresh state already at that value,
    // with no animation. When the view model turns visible to false after a close, the teaser
    // simply stays hidden.
    val visibleState = remember(visible) { MutableTransitionState(initialState = visible) }
    // Fires once after a close tap, when the fade-out has finished and the teaser is idle and
    // hidden while upstream still reports it as visible.
    if (visible && visibleState.isIdle && !visibleState.currentState) {
        // Keyed on Unit, the effect launches once while the condition holds, not again on each
        // recomposition.
        LaunchedEffect(Unit) { onPushTeaserClose() }
    }

    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        AndroidView(
            factory = { context ->
                DashboardPushTeaser(context).apply {
                    // Callbacks are set once in the factory, so they keep the lambdas captured
                    // when the view was created.
                    onClick = { onPushTeaserClick() }
                    // Close only starts the fade-out; the caller hears of it later through the
                    // effect above.
                    onClose = { visibleState.targetState = false }
                }
            },
            modifier = Modifier
                .testTag("pushTeaser")
                .wrapContentSize()
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.pageMargin)
        )
    }
}

@Composable
fun Welcome(viewModel: DashboardViewModel) {
    // A dedicated interaction source with a null indication makes the header clickable without a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // mergeDescendants joins the image and both texts into one accessibility node announced as a
    // heading.
    Row(
        modifier = Modifier
            .padding(top = AppTheme.dimensions.welcomeTop)
            .semantics(mergeDescendants = true) { heading() }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = viewModel::onHeaderClicked
            )
    ) {
        // A null content description keeps the image out of the merged accessibility text.
        Image(
            painter = painterResource(id = R.drawable.f),
            contentDescription = null
        )

        Column {
            Text(
                text = stringResource(id = R.string.c1),
                style = MaterialTheme.typography.h6
            )

            Text(
                text = viewModel.greeting,
                modifier = Modifier.testTag("greetingName"),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
