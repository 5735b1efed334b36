/*
 * Shows a swipeable row of benefit cards with a dot indicator under it. BenefitsPagerModule hands
 * each BenefitViewState to BenefitPage. BenefitPage uses ConstraintLayout to place a thumbnail on
 * the left, with the title above and the subtitle below a spacer centred in the card. Tapping a
 * card reports the benefit's id and title to the caller's onClick. The pager's current page drives
 * PagerIndicator, which appears only when there is more than one benefit. The preview functions
 * wrap these composables in AppTheme with sample data, and one of them doubles the font scale.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.pageLeft
import androidx.compose.ui.semantics.pageRight
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import androidx.constraintlayout.compose.atLeastWrapContent
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitViewState
import com.welletix.bahnbonus.uikit.kotlinExtensions.fillMaxScreenWidth
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette16
import com.welletix.bahnbonus.uikit.ui.theme.palette19
import com.welletix.bahnbonus.uikit.ui.theme.palette20

/**
 * Builds one pager page per list entry, in list order. An empty list gives a pager with no pages
 * and no indicator. The default onClick ignores taps, so a caller must pass one to react to card
 * clicks.
 */
@Composable
fun BenefitsPagerModule(
    benefits: List<BenefitViewState>,
    backgroundColor: Color = palette16,
    onClick: (itemID: String, itemTitle: String) -> Unit = { _: String, _: String -> }
) {
    val pageCount = benefits.size
    // The pager always starts on the first page. Its page count comes from a lambda that returns
    // the size of the list passed to this composition.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pageCount })
    Column(
        modifier = Modifier.background(backgroundColor)
            .fillMaxScreenWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            pageSpacing = AppTheme.dimensions.itemSpacing,
            contentPadding = PaddingValues(
                horizontal = AppTheme.dimensions.horizontalPadding,
                vertical = 0.dp
            ),
            modifier = Modifier
                .testTag("benefitsPagerModule")
        ) { page ->
            val benefit = benefits[page]
            BenefitPage(
                modifier = Modifier
                    .semantics {
                        // Each page advertises only the accessibility paging actions that lead to
                        // a real neighbour. With 3 pages, page 0 gets only pageRight, page 1 gets
                        // both, and page 2 gets only pageLeft, because 2 is outside 0..<2. A
                        // single page gets neither.
                        if (page > 0) {
                            pageLeft(null, null)
                        }
                        if (page in 0..<pageCount - 1) {
                            pageRight(null, null)
                        }
                    },
                state = benefit,
                onClick = onClick
            )
        }
        // With zero or one benefit there is nothing to page between, so the dots are left out.
        if (pageCount > 1) {
            PagerIndicator(
                modifier = Modifier.padding(vertical = AppTheme.dimensions.itemSpacing),
                currentPage = pagerState.currentPage,
                pageCount = pageCount,
                color = backgroundColor
            )
        }
    }
}

/**
 * Draws one benefit as a white card that acts as a button and passes state.id and state.itemTitle
 * to onClick. AppTheme's cardSpacing sets the corner radius, the elevation, the width of the
 * transparent border and the vertical inset of the text.
 */
@Composable
internal fun BenefitPage(
    modifier: Modifier = Modifier,
    state: BenefitViewState,
    onClick: (itemID: String, itemTitle: String) -> Unit = { _: String, _: String -> }
) {
    val shape = RoundedCornerShape(AppTheme.dimensions.cardSpacing)
    Card(
        modifier = modifier
            .clickable(role = Role.Button) { onClick(state.id, state.itemTitle) }
            .wrapContentWidth()
            .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(
            defaultElevation = AppTheme.dimensions.cardSpacing,
        ),
        border = BorderStroke(
            width = AppTheme.dimensions.cardSpacing,
            color = Color.Transparent,
        )
    ) {
        val padding = AppTheme.dimensions.horizontalPadding
        val space = AppTheme.dimensions.cardSpacing
        ConstraintLayout(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
        ) {
            // The middle reference is a spacer that the title and subtitle attach to from above
            // and below.
            val (image, title, subtitle, middle) = createRefs()
            BenefitImage(
                modifier = Modifier.constrainAs(image) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.wrapContent
                    // The image spans the card from top to bottom but is never shorter than 109dp.
                    // That matches the fixed size of the AsyncImage inside BenefitImage, so the
                    // card is at least that tall.
                    height = Dimension.fillToConstraints.atLeast(109.dp)
                },
                model = state.thumbnailUri,
            )
            BenefitTitle(
                modifier = Modifier.constrainAs(title) {
                    // The title fills the gap between the image and the card's end, inset by the
                    // horizontal padding on both sides. Vertically it runs from cardSpacing below
                    // the card's top down to the spacer. Its height is at least its wrapped
                    // content, so the constraints cannot crush the text.
                    start.linkTo(image.end, padding)
                    end.linkTo(parent.end, padding)
                    top.linkTo(parent.top, space)
                    bottom.linkTo(middle.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints.atLeastWrapContent
                },
                title = state.itemTitle
            )
            Spacer(
                modifier = Modifier.constrainAs(middle) {
                    // The spacer's height is cardSpacing. It is centred in the card, so the title
                    // stacks above it and the subtitle below.
                    height = Dimension.value(space)
                    centerHorizontallyTo(parent)
                    centerVerticallyTo(parent)
                }
            )
            // The subtitle mirrors the title. It runs from the spacer's bottom to cardSpacing
            // above the card's bottom, with the same horizontal insets and the same minimum
            // height.
            BenefitSubtitle(
                modifier = Modifier.constrainAs(subtitle) {
                    start.linkTo(image.end, padding)
                    end.linkTo(parent.end, padding)
                    top.linkTo(middle.bottom)
                    bottom.linkTo(parent.bottom, space)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints.atLeastWrapContent
                },
                subtitle = state.subtitle)
        }
    }
}

/**
 * Centres the title text inside the box that the constraints size.
 */
@Composable
private fun BenefitTitle(
    modifier: Modifier,
    title: String,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The title is marked as a heading for accessibility. Because softWrap is false, the text
        // breaks only at explicit newlines, so a long single-line title is cut with an ellipsis
        // rather than wrapped onto a second line.
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .testTag("benefitPageTitle")
                .semantics {
                    heading()
                },
            text = title,
            style = MaterialTheme.typography.h6,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
            minLines = 1
        )
    }
}

/**
 * Centres the subtitle text inside the box that the constraints size. It uses the same line rules
 * as the title but has no heading semantics.
 */
@Composable
private fun BenefitSubtitle(
    modifier: Modifier,
    subtitle: String,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .testTag("benefitPageSubtitle"),
            text = subtitle,
            style = MaterialTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
            minLines = 1
        )
    }
}

/**
 * Loads the benefit thumbnail with Coil. It also exposes the loader's progress through the
 * imageTag semantics property, so tests tagged benefitPageImage can check the load outcome.
 */
@Composable
private fun BenefitImage(
    modifier: Modifier,
    model: Any?,
) {
    // Holds a label for the latest loader state. It is remembered across recompositions and
    // updated only from the onState callback.
    var imageState by remember {
        mutableStateOf("")
    }
    Box(
        modifier = modifier
            .background(palette16),
        contentAlignment = Alignment.Center
    ) {
        // The image is a fixed 109dp square, cropped to fill it. The same placeholder drawable is
        // shown while the image loads and when loading fails. There is no content description.
        AsyncImage(
            modifier = Modifier
                .size(109.dp)
                .background(palette16)
                .testTag(tag = "benefitPageImage")
                .semantics {
                    imageTag = imageState
                },
            model = ImageRequest.Builder(LocalContext.current)
                .data(model)
                .placeholder(R.drawable.benefit_placeholder)
                .error(R.drawable.benefit_placeholder)
                .build(),
            contentDescription = null,
            onState = { state ->
                imageState = when (state) {
                    // Empty and Loading produce the same label, so tests read imageLoading until
                    // the request ends in either success or error.
                    AsyncImagePainter.State.Empty -> "imageLoading"
                    is AsyncImagePainter.State.Error -> "imageError"
                    is AsyncImagePainter.State.Loading -> "imageLoading"
                    is AsyncImagePainter.State.Success -> "imageSuccess"
                }
            },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Draws one 7dp dot per page, each with 2dp padding. The current page's dot is solid palette20.
 * Every other dot is a palette19 circle with a second circle in the given color inset by 1dp,
 * which leaves a thin ring. For example, with currentPage 1 and pageCount 3, dots 0 and 2 are
 * rings and dot 1 is solid.
 */
@Composable
internal fun PagerIndicator(modifier: Modifier, currentPage: Int, pageCount: Int, color: Color) {
    Row(
        modifier = modifier
    ) {
        for (index in 0 until pageCount) {
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(
                        color = if (currentPage != index)
                            palette19
                        else
                            palette20
                    )
                    .size(7.dp)
            ) {
                // Only non-current dots get the inner fill. Passing the module's background color
                // makes them look hollow.
                if (currentPage != index) {
                    Box(
                        modifier = Modifier
                            .padding(1.dp)
                            .clip(CircleShape)
                            .background(
                                color = color
                            )
                            .fillMaxSize(),
                    )
                }
            }
        }
    }
}

/**
 * Uses two benefits, so the preview shows both paging and the indicator.
 */
@Composable
fun PreviewBenefitsPagerModule() {
    AppTheme {
        BenefitsPagerModule(
            benefits = listOf(
                BenefitViewState(
                    id = "bonus03_1",
                    subtitle = "15% Rabatt auf Bahntickets und Zusatzoptionen",
                    itemTitle = "Für deine nächste Bahnfahrt",
                ),
                BenefitViewState(
                    id = "bonus03_2",
                    subtitle = "15% Rabatt auf Bahntickets und Zusatzoptionen",
                    itemTitle = "Für deine nächste Bahnfahrt",
                )
            )
        )
    }
}

/**
 * Uses a single benefit, so the indicator is hidden and the page advertises no paging actions.
 */
@Composable
fun PreviewBenefitsPagerModuleSingleItem() {
    AppTheme {
        BenefitsPagerModule(
            benefits = listOf(
                BenefitViewState(
                    id = "bonus03_1",
                    subtitle = "15% Rabatt auf Bahntickets und Zusatzoptionen",
                    itemTitle = "Für deine nächste Bahnfahrt",
                )
            )
        )
    }
}

/**
 * Previews one card outside the pager, with no click handler.
 */
@Composable
fun PreviewBenefitPage() {
    AppTheme {
        BenefitPage(
            state = BenefitViewState(
                id = "bonus03_1",
                subtitle = "15% Rabatt auf Bahntickets und Zusatzoptionen",
                itemTitle = "Für deine nächste Bahnfahrt"
            )
        )
    }
}

/**
 * Keeps the screen density but doubles the font scale. This checks how the title and subtitle
 * constraints and the ellipsis behave when large accessibility text is on.
 */
@Composable
fun PreviewBenefitPageLargeText() {
    AppTheme {
        CompositionLocalProvider(
            LocalDensity provides Density(
                density = LocalDensity.current.density,
                fontScale = 2f
            )
        ) {
            BenefitPage(
                state = BenefitViewState(
                    id = "bonus03_1",
                    subtitle = "15% Rabatt auf Bahntickets und Zusatzoptionen",
                    itemTitle = "Für deine nächste Bahnfahrt"
                )
            )
        }
    }
}

/**
 * Shows the indicator for two pages with the first one selected, on the module's default
 * background color.
 */
@Composable
private fun PreviewPagerIndicator() {
    AppTheme {
        PagerIndicator(
            modifier = Modifier,
            currentPage = 0,
            pageCount = 2,
            color = palette16
        )
    }
}
