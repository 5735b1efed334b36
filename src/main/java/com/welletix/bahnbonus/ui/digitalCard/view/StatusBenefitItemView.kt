/*
 * Renders one row of a status benefit list in Compose, as either a benefit card or a caption-style
 * separator. StatusBenefitItemView chooses the branch from the item's subtype. StatusBenefit works
 * out the loyalty level's background, image tint and text colours, and dims them when no
 * unredeemed voucher is left. It then lays out a tinted image, a centred title and, for
 * multi-voucher benefits, a count of unredeemed vouchers. Taps reach the caller's onClick only
 * while at least one voucher is still unredeemed.
 */
package com.welletix.bahnbonus.ui.digitalCard.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import java.time.OffsetDateTime
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.RedeemedSeparator
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.StatusBenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.kotlinExtensions.allVouchersRedeemed
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Dispatches a list item to its renderer; the default onClick is a no-op, so callers that only
 * display rows can omit it.
 */
@Composable
fun StatusBenefitItemView(
    level: LoyaltyLevelDataObject,
    item: StatusBenefitListItem,
    onClick: (StatusBenefitDataObject) -> Unit = {}
) {
    // The else branch emits nothing, so any StatusBenefitListItem subtype other than the two
    // handled here takes up no space in the list.
    when (item) {
        is StatusBenefitDataObject -> StatusBenefit(level, item, onClick)
        is RedeemedSeparator -> Separator(item)
        else -> Unit
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun StatusBenefit(
    level: LoyaltyLevelDataObject,
    item: StatusBenefitDataObject,
    onClick: (StatusBenefitDataObject) -> Unit = {}
) {
    // The null-safe emptiness check runs first, so allVouchersRedeemed is reached only for a
    // non-empty list. This flag controls opacity, click forwarding and whether the count appears.
    val hasVouchers = item.vouchers?.isNotEmpty() == true && !item.vouchers.allVouchersRedeemed()
    // Silver, gold and platinum paint a level-specific drawable behind the card, scaled to fit.
    // Every other level gets a plain white background with small top and bottom padding instead.
    val levelModifier = when (level) {
        LoyaltyLevelDataObject.SILVER -> Modifier.paint(
            painterResource(id = R.drawable.A),
            contentScale = ContentScale.Fit
        )
        LoyaltyLevelDataObject.GOLD -> Modifier.paint(
            painterResource(id = R.drawable.y),
            contentScale = ContentScale.Fit
        )
        LoyaltyLevelDataObject.PLATINUM -> Modifier.paint(
            painterResource(id = R.drawable.z),
            contentScale = ContentScale.Fit
        )
        else -> Modifier.background(Color.White)
            .padding(top = AppTheme.dimensions.small, bottom = AppTheme.dimensions.small)
    }
    // Other levels get a transparent tint. With ColorFilter.tint's default SrcIn blend, that draws
    // the decorative image fully transparent.
    val imageTint = when (level) {
        LoyaltyLevelDataObject.SILVER -> colorResource(id = R.color.d)
        LoyaltyLevelDataObject.GOLD -> colorResource(id = R.color.a)
        LoyaltyLevelDataObject.PLATINUM -> colorResource(id = R.color.c)
        else -> colorResource(android.R.color.transparent)
    }
    // A benefit with no vouchers, or with every voucher redeemed, is drawn at 60% opacity for both
    // the title and the count.
    val alpha = if (hasVouchers) 1f else .6f
    // The alpha is applied after the level colour is picked, so every branch, including the
    // fallback, is dimmed the same way.
    val textColor = when (level) {
        LoyaltyLevelDataObject.SILVER -> colorResource(id = R.color.T)
        LoyaltyLevelDataObject.GOLD -> colorResource(id = R.color.O)
        LoyaltyLevelDataObject.PLATINUM -> colorResource(id = R.color.S)
        else -> colorResource(id = R.color.e)
    }.copy(alpha = alpha)
    // For levels other than silver, gold and platinum, the count falls back to the same colour as
    // the title.
    val countColor = when (level) {
        LoyaltyLevelDataObject.SILVER -> colorResource(id = R.color.R)
        LoyaltyLevelDataObject.GOLD -> colorResource(id = R.color.P)
        LoyaltyLevelDataObject.PLATINUM -> colorResource(id = R.color.Q)
        else -> colorResource(id = R.color.e)
    }.copy(alpha = alpha)

    // The card still takes the tap, but the lambda forwards the item only when hasVouchers is
    // true; otherwise the tap is swallowed.
    Card(
        onClick = { if (hasVouchers) onClick(item) }
    ) {
        // levelModifier comes first in the chain, so its painter or background covers the full
        // width and wrapped height of the layout.
        ConstraintLayout(
            levelModifier.wrapContentHeight()
                .fillMaxWidth()
        ) {
            // The count reference is constrained only when the count Text is emitted below;
            // otherwise it stays unused.
            val (title, count, image) = createRefs()

            // The image is anchored top-start and cropped to its bounds. A null contentDescription
            // keeps it out of accessibility output.
            Image(
                modifier = Modifier.constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    width = Dimension.fillToConstraints
                },
                colorFilter = ColorFilter.tint(imageTint),
                contentScale = ContentScale.Crop,
                painter = painterResource(id = R.drawable.B),
                contentDescription = null
            )

            // The 104.dp end padding reserves the right side for the count. Linking all four edges
            // with fillToConstraints height lets the centred title span the card's height,
            // wrapping to three lines before ellipsizing.
            Text(
                modifier = Modifier.padding(start = AppTheme.dimensions.medium, end = 104.dp)
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        centerVerticallyTo(parent)
                    },
                text = item.title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle1,
                maxLines = 3,
                color = textColor
            )

            // The count needs both unredeemed vouchers and more than one voucher in the list. For
            // example, four vouchers with one redeemed show "3", while a single unredeemed voucher
            // shows no number.
            if (hasVouchers) {
                item.vouchers?.let { vouchers ->
                    if (vouchers.size > 1) {
                        // Number of vouchers not yet redeemed
                        val countText = vouchers.count { !it.redeemed }.toString()
                        Text(
                            modifier = Modifier.padding(end = AppTheme.dimensions.medium).constrainAs(count) {
                                // The count is pinned to the end edge and centred vertically,
                                // inside the area the title's end padding leaves free.
                                end.linkTo(parent.end)
                                centerVerticallyTo(parent)
                            },
                            style = MaterialTheme.typography.h1.copy(fontSize = 46.sp),
                            color = countColor,
                            text = countText
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders a RedeemedSeparator as caption text with 8.dp top padding, without any card or level
 * styling.
 */
@Composable
private fun Separator(separator: RedeemedSeparator) {
    Text(
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.caption,
        text = separator.text
    )
}

@Preview(showBackground = true)
@Composable
fun StatusBenefitItemViewPreview() {
    // AppTheme is needed here because StatusBenefit reads AppTheme.dimensions for its padding.
    AppTheme {
        // NOLEVEL hits every fallback branch; two of the three vouchers are unredeemed, so the card
        // is drawn at full opacity with a count of "2".
        StatusBenefitItemView(LoyaltyLevelDataObject.NOLEVEL, StatusBenefitDataObject(
            id = "1",
            title = "Statusbenefit 1",
            vouchers = arrayListOf(
                VoucherDataObject("1", false, OffsetDateTime.now(), null, null, listOf()),
                VoucherDataObject("2", true, OffsetDateTime.now(), null, null, listOf()),
                VoucherDataObject("3", false, OffsetDateTime.now(), null, null, listOf())
            ),
            additionalInformation = null))
    }
}
