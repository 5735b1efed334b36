/*
 * Renders a partner's detail page with Jetpack Compose. PartnerDetailsScreen gets a
 * PartnerDetailsViewModel from Koin for the given partner id. Inside LoadingAndErrorStateView it
 * lays out, in one vertically scrolling column, a cropped header image, the partner row, the
 * benefit cards and an optional HTML description. Benefits passes the screen's click callback down
 * to each Benefit card, which reports only the benefit id. Promotion cards get an ActionFlag
 * badge. Both images load through Coil and show the same placeholder drawable while loading and on
 * error.
 */
package com.welletix.bahnbonus.ui.partners

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitTypeDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerDataObject
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.kotlinExtensions.toJavaUri
import com.welletix.bahnbonus.ui.composablebase.LoadingAndErrorStateView
import com.welletix.bahnbonus.uikit.ui.components.text.HtmlText
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.UriOpener
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * One clickable card per benefit. A click hands the caller only benefit.id, never the whole
 * object, so the navigation target must look the benefit up again by id.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Benefit(modifier: Modifier = Modifier, benefit: BenefitDataObject, onClick: (String) -> Unit) {
    Card(
        modifier = modifier,
        onClick = { onClick(benefit.id) }
    ) {
        Column(
            modifier = Modifier
                .padding(AppTheme.dimensions.contentPadding)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.extraSmallPadding)
        ) {
            // Only promotions are marked with a flag
            if (benefit.type == BenefitTypeDataObject.PROMOTION) {
                // The badge colour is the colour resource stored on the benefit type itself, so it
                // changes with the type's definition rather than being fixed here.
                ActionFlag(benefit.type.color)
            }
            Text(
                modifier = Modifier.testTag("benefitTitle"),
                text = benefit.title,
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                modifier = Modifier.testTag("benefitSubtitle"),
                text = benefit.subtitle,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
private fun Benefits(list: List<BenefitDataObject>, onBenefitItemClick: (String) -> Unit) {
    // An empty list returns before anything is emitted. No headline and no bottom padding appear,
    // so the layout closes up without an empty section.
    if (list.isEmpty()) {
        return
    }

    Text(
        modifier = Modifier
            .padding(top = AppTheme.dimensions.largePadding, bottom = AppTheme.dimensions.smallPadding)
            .testTag("benefitsHead"),
        text = stringResource(id = R.string.partner_benefits_headline),
        style = MaterialTheme.typography.h6
    )
    Column(
        modifier = Modifier.padding(bottom = AppTheme.dimensions.largePadding),
        verticalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimensions.contentPadding
        )
    ) {
        // Test tags follow list position, for example benefit0, benefit1, benefit2 for three
        // items, so tests can pick out a card by its index.
        list.forEachIndexed { index, b ->
            Benefit(
                modifier = Modifier.testTag("benefit$index"),
                benefit = b,
                onClick = onBenefitItemClick
            )
        }
    }
}

@Composable
private fun Partner(partner: PartnerDataObject) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.semantics(mergeDescendants = true) {
            // Merging descendants makes screen readers announce the row as one node. Null parts
            // become empty strings, so a name "Cafe" with a null short description reads as "Cafe
            // " with a trailing space. The spoken text uses shortDescription, while the visible
            // text uses name and title.
            contentDescription = "${partner.name.orEmpty()} ${partner.shortDescription.orEmpty()}"
        }
    ) {
        val context = LocalContext.current
        // The logo is decorative because the row's merged description already covers it. The same
        // placeholder is used for loading and error, so a broken logo still fills the 48dp rounded
        // square.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(partner.logoUrl?.toUri())
                .placeholder(R.drawable.partner_image_placeholder)
                .error(R.drawable.partner_image_placeholder)
                .build(),
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentDescription = null
        )
        Column(
            modifier = Modifier.padding(start = AppTheme.dimensions.smallPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Name and title are each shown only when non-null. When both are null, the column is
            // empty and only the logo is visible.
            partner.name?.let { Text(text = it, modifier = Modifier.testTag("name"), style = MaterialTheme.typography.body1) }
            partner.title?.let { Text(text = it, modifier = Modifier.testTag("title"), style = MaterialTheme.typography.body2) }
        }
    }
}

@Composable
fun PartnerDetailsScreen(partnerId: String, onBenefitItemClick: (String) -> Unit) {
    // parametersOf hands partnerId to the view model's constructor through Koin, so the view model
    // is created for this specific partner.
    val viewModel = koinViewModel<PartnerDetailsViewModel>(parameters = { parametersOf(partnerId) })
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // All content below reads the view model's state values, so it recomposes whenever those
    // values change.
    LoadingAndErrorStateView(viewModel = viewModel.stateViewModel) {
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ContentScale.Crop fills the full width and trims any overflow instead of
            // letterboxing. A null headerLogoUrl passes null data to Coil.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(viewModel.partner.value?.headerLogoUrl?.toUri())
                    .placeholder(R.drawable.partner_image_placeholder)
                    .error(R.drawable.partner_image_placeholder)
                    .build(),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
            Column(
                modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The non-null assertion requires partner to be set whenever this content is
                // composed. If it were null here, composition would throw.
                Partner(viewModel.partner.value!!)

                Benefits(viewModel.benefits.value, onBenefitItemClick)

                // The description is shown only when longDescription is non-null. A tapped link is
                // converted to a Java URI and opened with UriOpener; if the conversion yields
                // null, the tap does nothing.
                viewModel.partner.value?.longDescription?.let {
                    HtmlText(
                        modifier = Modifier.testTag("description"),
                        text = it,
                        onLinkClick = { link -> link.toUri().toJavaUri()?.let { uri -> UriOpener.openUri(context, uri) } }
                    )
                }
            }
        }
    }
}

@Composable
private fun ActionFlag(@ColorRes color: Int) {
    // Modifier order matters here. The padding comes before the clip and background, so the bottom
    // gap stays outside the coloured shape. The clip comes before the background, which gives the
    // background its 3dp rounded corners.
    Box(
        modifier = Modifier
            .testTag("benefitFlag")
            .padding(bottom = AppTheme.dimensions.extraSmallPadding)
            .clip(RoundedCornerShape(3.dp))
            .background(colorResource(color))
    ) {
        // The label is always white caption text with 3dp padding inside the coloured badge,
        // whatever colour the benefit type supplies.
        Text(modifier = Modifier.padding(3.dp), text = stringResource(id = R.string.partner_benefit_promotion_flag), color = Color.White, style = MaterialTheme.typography.caption)
    }
}
