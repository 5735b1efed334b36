/*
 * Shows a rewards campaign as a card with a cropped background image stacked above a full-width
 * button strip, both inside the card's column content. The caller's onClick is wired twice: to the
 * button itself and to the card's merged semantics node, so accessibility services can trigger it
 * on the card as a whole. Coil loads the image and reports each painter state; the composable
 * stores a tag for that state in remembered Compose state, and the image's semantics block
 * republishes it through the imageTag property so UI tests can wait for or assert the load result.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.kotlinExtensions.applySize
import com.welletix.bahnbonus.kotlinExtensions.dpIntToPx
import com.welletix.bahnbonus.kotlinExtensions.dpToPx
import com.welletix.bahnbonus.kotlinExtensions.getScreenWidth
import com.welletix.bahnbonus.uikit.ui.components.button.PrimaryButton
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.utils.ThemePreview

/**
 * Preview feeds an empty Uri and a no-op click, so only the theme, the layout and the placeholder
 * path can be inspected.
 */
@Composable
@ThemePreview
private fun PreviewRewardsCampaign() {
    AppTheme {
        RewardsCampaignModule(
            backgroundUri = Uri.EMPTY,
            buttonText = "Text",
            onClick = { /* ignore */ },
        )
    }
}

@Composable
fun RewardsCampaignModule(
    backgroundUri: Uri,
    buttonText: String,
    onClick: () -> Unit,
) {
    Card(
        modifier =
            Modifier
                .testTag("rewardsModule")
                .semantics(mergeDescendants = true) {
                    contentDescription = buttonText
                    // Custom click action labelled with the button text; returning true tells the
                    // accessibility framework the action was handled.
                    onClick(buttonText) {
                        onClick()
                        return@onClick true
                    }
                },
        shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
        border =
            BorderStroke(
                width = AppTheme.dimensions.cornerRadius,
                color = Color.Black,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = AppTheme.dimensions.cornerRadius,
            ),
    ) {
        // Starts empty and changes on each onState callback; because it is Compose state, each
        // change recomposes and refreshes the image's semantics.
        var imageTag by remember { mutableStateOf("") }

        // The request size is the screen width converted to pixels by 300 dp converted to pixels;
        // the same placeholder drawable stands in while loading and after a failure.
        AsyncImage(
            model =
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(backgroundUri)
                    .applySize(
                        width = getScreenWidth().dpToPx(),
                        height = 300.dpIntToPx(),
                    ).placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .build(),
            contentDescription = null,
            onState = {
                imageTag =
                    when (it) {
                        is AsyncImagePainter.State.Loading -> "imageLoading"
                        is AsyncImagePainter.State.Error -> "imageError"
                        // Empty is the state before a request starts, so it reports the same tag
                        // as Loading; tests therefore see "imageLoading" until a Success or Error
                        // state arrives.
                        AsyncImagePainter.State.Empty -> "imageLoading"
                        is AsyncImagePainter.State.Success -> "imageSuccess"
                    }
            },
            modifier =
                Modifier
                    .size(160.dp)
                    .testTag("imageviewProductItemBackgroundImage")
                    .semantics {
                        // The left side is the semantics extension property declared at the end of
                        // the file; the right side is the remembered local state of the same name.
                        this.imageTag = imageTag
                    }.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )

        Box(
            modifier =
                Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .wrapContentHeight(),
            contentAlignment = Alignment.Center,
        ) {
            // Receives the same onClick as the semantics action, so a direct tap and an
            // accessibility action reach identical handling.
            PrimaryButton(
                text = buttonText,
                onClick = onClick,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppTheme.dimensions.padding,
                            vertical = AppTheme.dimensions.spacing,
                        ),
            )
        }
    }
}

// Semantics property carrying the background image's load state.
var SemanticsPropertyReceiver.imageTag by SemanticsPropertyKey<String>("ImageTag")
