/*
 * Shows a full-screen detail of the CO2 reduction for one year, driven by a view model's UI state.
 * The route collects that state in a lifecycle-aware way, starts the load for the given year and
 * reports the screen to tracking. The stateless screen then chooses between an error view and a
 * scrolling body. The body shows the yearly reduction with the first comparison's image and texts,
 * shimmering while loading, and below it a list of explanations that open as accordions or fire
 * URI actions. Expand and click events go through a tracking callback labelled with the screen
 * title.
 */
package com.welletix.bahnbonus.ui.modularpage.view.co2details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.EmissionsDataObject
import com.welletix.bahnbonus.kotlinExtensions.formatWeight
import com.welletix.bahnbonus.dataObjects.co2Service.PeriodDataObject
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.ui.error.toViewState
import com.welletix.bahnbonus.ui.modularpage.viewStates.Co2YearBalanceUiState
import com.welletix.bahnbonus.ui.modularpage.viewmodels.Co2YearBalanceDetailsViewModel
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorView
import com.welletix.bahnbonus.uikit.ui.components.list.ListItemAccordion
import com.welletix.bahnbonus.uikit.ui.components.list.ListItemBasic
import com.welletix.bahnbonus.uikit.ui.components.loading.shimmer.shimmer
import com.welletix.bahnbonus.uikit.ui.components.text.HtmlText
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette14
import com.welletix.bahnbonus.uikit.ui.theme.palette15
import com.welletix.bahnbonus.uikit.ui.theme.palette16
import com.welletix.bahnbonus.utils.compose.trackUserAction
import com.welletix.bahnbonus.utils.compose.TrackedScreen
import com.welletix.dbux.R.drawable
import org.koin.androidx.compose.koinViewModel

/**
 * Connects the view model to the stateless screen: state flows down, loading is started here, and
 * the URI and close callbacks are passed straight through.
 */
@Composable
fun Co2YearBalanceDetailRoute(
    model: Co2YearBalanceDetailsViewModel = koinViewModel(),
    year: Int,
    onUriAction: (String) -> Unit,
    onCloseClick: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates are not observed while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Co2YearBalanceDetailScreen(
        uiState,
        year,
        onUriAction,
        onCloseClick
    )

    // The constant key makes the effect run once when the route enters composition, not on every
    // recomposition, so a different year passed to the same composition does not start another
    // load.
    LaunchedEffect(true) {
        model.loadContent(year)
    }


    // Reports the screen under the same string resource that the app bar uses as its title.
    TrackedScreen(
        screen = stringResource(R.string.r5),
        section = stringResource(R.string.s4)
    )
}

/**
 * Renders a Co2YearBalanceUiState without holding any state of its own. All data arrives through
 * uiState and all actions leave through the two callbacks, which lets the previews below drive it
 * directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Co2YearBalanceDetailScreen(
    uiState: Co2YearBalanceUiState,
    year: Int,
    onUriAction: (String) -> Unit,
    onCloseClick: () -> Unit
) {
    // Shared by the body's verticalScroll and the shadow check, so the shadow reacts to the same
    // scroll position the user sees.
    val scrollState = rememberScrollState()
    // The app bar casts a shadow once the content has been scrolled
    val shadowVisible by remember { derivedStateOf { scrollState.value > 0 } }
    // Read here, outside the lambdas, so the tracking callback below can be keyed on it.
    val screenTitle = stringResource(R.string.r5)

    Scaffold(
        modifier = Modifier.testTag("co2YearBalanceDetailsScreen"),
        containerColor = palette16,
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.r5))
                },
                modifier = Modifier.shadow(if (shadowVisible) 4.dp else 0.dp),
                navigationIcon = {
                    CloseButton(onClick = onCloseClick)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = palette15)
            )
        }
    ) {
        // An error takes precedence over any loaded data. The whole body is replaced by ErrorView,
        // while the top bar with its close button stays.
        if (uiState.error != null) {
            ErrorView(uiState.error.toViewState())
        } else {
            // padding(it) applies the Scaffold's inner padding, so the content starts below the
            // top bar.
            Box(
                modifier = Modifier
                    .background(palette15)
                    .padding(it)
            ) {
                Column(
                    modifier = Modifier.verticalScroll(scrollState)
                ) {
                    // Only the first comparison is shown. Missing statistics or comparisons fall
                    // back to 0.0 and empty strings, so the loading state still has something to
                    // lay out behind the shimmer. For example, with statistics null the savings
                    // line becomes formatWeight(0.0), a space and the R.string.z0 text.
                    Content(
                        uiState.isLoading,
                        year,
                        co2ReductionInKg = uiState.statistics?.emissions?.co2ReductionInKg ?: 0.0,
                        icon = uiState.statistics?.comparisons?.firstOrNull()?.icon ?: "",
                        longText = uiState.statistics?.comparisons?.firstOrNull()?.longText ?: "",
                        explanation = uiState.statistics?.comparisons?.firstOrNull()?.explanation
                            ?: "",
                        modifier = Modifier.padding(
                            start = 40.dp,
                            end = 40.dp,
                            bottom = 24.dp
                        )
                    )

                    // The explanation list is rendered only when explanations is non-null; an
                    // empty list still adds an empty, tagged column.
                    uiState.explanations?.let {
                        // Remembering the lambda keyed on the title keeps the same callback
                        // instance across recompositions and replaces it only if the title string
                        // changes.
                        val onClickTrack = remember(screenTitle) {
                            { label: String ->
                                trackUserAction(screenTitle, label)
                            }
                        }
                        AdditionalContent(
                            it,
                            onUriAction,
                            onClickTrack
                        )
                    }
                }
            }
        }
    }
}


/**
 * Lays out the headline block in one centered column. Each element applies shimmer(isLoading)
 * itself, so the placeholders keep the shape of the final content.
 */
@Composable
private fun Content(
    isLoading: Boolean,
    year: Int,
    co2ReductionInKg: Double,
    icon: String,
    longText: String,
    explanation: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The year is passed as the format argument of the string resource.
        Text(
            text = stringResource(R.string.B0, year),
            modifier = Modifier
                .padding(top = AppTheme.dimensions.spacingSmall)
                .shimmer(isLoading),
            style = MaterialTheme.typography.h6
        )

        // Concatenates the formatted weight, a space and a localized suffix into a single text, so
        // both shimmer and test together under the "savings" tag.
        Text(
            text = formatWeight(co2ReductionInKg) + " " + stringResource(R.string.z0),
            modifier = Modifier
                .shimmer(isLoading)
                .testTag("savings"),
            style = MaterialTheme.typography.h4.copy(letterSpacing = 0.sp)
        )

        Text(
            text = stringResource(R.string.A0),
            modifier = Modifier
                .shimmer(isLoading),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )

        // The top padding comes after size, so it eats into the 150 dp box and leaves an image
        // area shorter than it is wide.
        Box(
            modifier = Modifier
                .size(150.dp)
                .padding(top = AppTheme.dimensions.spacingSmall)
                .shimmer(isLoading),
            contentAlignment = Alignment.Center

        ) {
            // Placeholder and error use the same drawable, so an icon URL that fails to load shows
            // the same image as during loading. Crop fills the area by cutting off any overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(icon)
                    .placeholder(R.drawable.c)
                    .error(R.drawable.c)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        HtmlText(
            Modifier
                // Narrower placeholder while loading
                .then(if (isLoading) Modifier.fillMaxWidth(0.5f) else Modifier)
                .padding(top = AppTheme.dimensions.spacingSmall)
                .shimmer(isLoading)
                .testTag("longText"),
            text = longText,
            textAlign = TextAlign.Center
        )

        // Like the long text, the explanation shrinks to half width while loading, so its shimmer
        // bar does not span the full line.
        Text(
            text = explanation,
            modifier = Modifier
                .then(if (isLoading) Modifier.fillMaxWidth(0.5f) else Modifier)
                .padding(bottom = AppTheme.dimensions.spacingSmall)
                .shimmer(isLoading)
                .testTag("explanation"),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Preview of the default UI state with no data or error set.
 */
@Preview
@Composable
private fun PreviewCo2YearBalanceDetailScreen() {
    AppTheme {
        Co2YearBalanceDetailScreen(
            uiState = Co2YearBalanceUiState(),
            onUriAction = {},
            onCloseClick = {},
            year = 2021
        )
    }
}

/**
 * Error preview: isLoading is false and a LocalError is set, which exercises the ErrorView branch.
 */
@Preview
@Composable
private fun PreviewCo2YearBalanceDetailScreenErrorState() {
    AppTheme {
        Co2YearBalanceDetailScreen(
            uiState = Co2YearBalanceUiState(
                isLoading = false,
                error = LocalError()
            ),
            onUriAction = {},
            onCloseClick = {},
            year = 2021
        )
    }
}

/**
 * Loading preview with emissions but no comparisons, so the image and texts use their empty
 * fallbacks under the shimmer.
 */
@Preview
@Composable
private fun PreviewCo2YearBalanceDetailScreenLoadingState() {
    AppTheme {
        Co2YearBalanceDetailScreen(
            uiState = Co2YearBalanceUiState(
                isLoading = true,
                statistics = Co2StatisticsDataObject(
                    periodOfTime = PeriodDataObject("2021-01-01", "2021-12-31"),
                    emissions = EmissionsDataObject(
                        1000.0,
                        1000.0,
                        100.0
                    ),
                    travelDistance = null,
                    comparisons = null
                )
            ),
            onUriAction = {},
            onCloseClick = {},
            year = 2021
        )
    }
}

/**
 * Renders one block per explanation. An entry with text gets an accordion, an entry with a uri
 * gets a tappable row, an entry with both gets both, and every entry is followed by a divider.
 */
@Composable
fun AdditionalContent(
    explanations: List<Co2ExplanationDataObject>,
    onUriAction: (String) -> Unit,
    onClickTrack: (String) -> Unit
) {
    Column(
        modifier = Modifier.testTag("additionalContent")
    ) {
        // For example, [A(text "x", uri null), B(text null, uri "u")] yields an accordion tagged
        // additionalContent0, a basic row tagged additionalContent1, and two dividers. An entry
        // with both text and uri produces two rows that share one test tag.
        explanations.forEachIndexed { index, explanation ->
            if (explanation.text.isNullOrEmpty().not()) {
                // The tracking event fires when the accordion expands, labelled with the
                // explanation title; the HTML body forwards link taps to onUriAction.
                ListItemAccordion(
                    title = explanation.title,
                    modifier = Modifier.testTag("additionalContent${index}"),
                    backgroundColor = palette16,
                    onExpanded = {
                        onClickTrack(explanation.title)
                    },
                    content = { modifier ->
                        HtmlText(
                            text = explanation.text,
                            modifier = modifier,
                            onLinkClick = onUriAction,
                            bodyStyle = MaterialTheme.typography.body1
                        )
                    }
                )
            }

            // Independent of the text check above, so the same entry can also produce a row here.
            if (explanation.uri.isNullOrEmpty().not()) {
                ListItemBasic(
                    title = explanation.title,
                    modifier = Modifier
                        .testTag("additionalContent${index}")
                        .clickable {
                            // Tracking runs before the URI action, so the event is recorded even
                            // if handling the URI navigates away.
                            onClickTrack(explanation.title)
                            onUriAction(
                                explanation.uri
                            )
                        },
                    backgroundColor = palette16,
                )
            }
            // Drawn for every entry, even one with neither text nor uri; such an entry leaves only
            // a divider.
            HorizontalDivider()
        }
    }
}

/**
 * The modifier parameter goes to the IconButton, not to the outer Box. Callers can therefore size
 * or tag the button, while the 6 dp padding stays fixed.
 */
@Composable
private fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = Modifier.padding(6.dp)) {
        // The 44 dp size gives a fixed square touch area, which the icon inside fills completely.
        IconButton(
            onClick = onClick,
            modifier = modifier.size(44.dp)
        ) {
            Icon(
                modifier = Modifier.fillMaxSize(),
                imageVector = Icons.Default.Close,
                tint = palette14,
                contentDescription = null
            )
        }
    }
}

/**
 * Builds an icon-and-text row, with the text marked as an accessibility heading.
 */
@Composable
internal fun Headline(modifier: Modifier = Modifier) {
    // IntrinsicSize.Min makes the row as tall as the largest minimum intrinsic height among its
    // children, so the icon and text share one height.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
    ) {
        Icon(
            painter = painterResource(drawable.m),
            contentDescription = null,
            tint = palette14
        )

        Spacer(Modifier.width(6.dp))

        Text(
            text = stringResource(R.string.S0),
            color = palette14,
            modifier = Modifier.semantics { heading() }
        )
    }
}
