/*
 * Renders the digital loyalty card by inflating a data-binding layout inside Compose and keeping
 * it in step with the view model's card resource. DigitalCard collects the card flow. Each
 * recomposition runs the AndroidView update block, which rebinds texts, tints and group visibility
 * through bindResourceState, rewires the popup menu listener with the latest resource, and starts
 * or ends the pulse animation. The popup menu, the pulse animator and the dialog flag live in
 * remembered state, so they outlive recompositions. Copying acts only on a loaded card, and so
 * does zooming, which sets the dialog flag that shows ZoomedNumberDialog with the segmented
 * number.
 */
package com.welletix.bahnbonus.ui.digitalCard.view

import android.animation.ObjectAnimator
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.databinding.DataBindingUtil
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentDigitalCardBinding
import com.welletix.bahnbonus.kotlinExtensions.copyToClipboard
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardTintConfigurations
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardTintSettings
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardViewModel
import com.welletix.bahnbonus.uikit.ui.components.text.FontScaleText
import com.welletix.bahnbonus.uikit.ui.components.text.ZoomedCardNumberGrid
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.startPulseAnimation
import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.compose.koinViewModel

/**
 * Sets group visibility for a loaded card: the card container is hidden and the balance group
 * shown. NOLEVEL hides the points group and shows the status group, and any other level does the
 * reverse.
 */
private fun updateLevelVisibility(binding: FragmentDigitalCardBinding, level: LoyaltyLevelDataObject) {
    with(binding) {

        cardContainer.visibility = View.GONE
        balanceGroup.visibility = View.VISIBLE
        pointsGroup.visibility = when (level) {
            LoyaltyLevelDataObject.NOLEVEL -> View.GONE
            else -> View.VISIBLE
        }

        statusGroup.visibility = when (level) {
            LoyaltyLevelDataObject.NOLEVEL -> View.VISIBLE
            else -> View.GONE
        }
    }
}

/**
 * Only a loaded card is copied, as the string form of cardNumber under the account-number label,
 * and a long Snackbar anchored on the given button confirms it. Returning false for loading, empty
 * or error leaves the menu click unconsumed.
 */
private fun copyCardNumber(
    context: Context,
    anchorView: ImageButton,
    resource: DataResource<DigitalCardDataObject>
): Boolean {
    return if (resource is DataResource.Success) {
        val cardNumber = resource.data.cardNumber
        val label = context.getString(R.string.account_number)
        context.copyToClipboard(label, cardNumber.toString())

        Snackbar.make(anchorView, R.string.account_number_copied, Snackbar.LENGTH_LONG).show()
        true
    } else {
        false
    }
}

@Composable
fun DigitalCard(
    model: DigitalCardViewModel = koinViewModel(),
    showPulse: Boolean = true,
    ) {
    val context = LocalContext.current
    // Remembered so the popup built in the factory survives recompositions; update reads it to
    // attach a fresh click listener.
    val popupMenuState = remember { mutableStateOf<PopupMenu?>(null) }
    // Holds the running pulse animator, or null when none runs; update checks it so it never
    // starts a second animator, and clears it when showPulse turns false.
    val pulseAnimationState = remember { mutableStateOf<ObjectAnimator?>(null) }
    val showDialogState = remember { mutableStateOf(false) }
    // Reading state.value during composition and inside update means each new emission recomposes
    // this function and reruns update.
    val state = model.card.collectAsStateWithLifecycle()

    // The dialog falls back to an empty segment list whenever the resource is not Success at the
    // time it is shown.
    var cardNumber = emptyList<String>()
    if (showDialogState.value) {
        val data = state.value
        if (data is DataResource.Success) {
            cardNumber = data.data.segmentedCardNumber
        }
        ZoomedNumberDialog(
            number = cardNumber,
            onDismissRequest = {
                showDialogState.value = false
            }
        )
    }

    // The factory runs once per view to inflate and prepare it; later changes arrive only through
    // update, so both paths bind the current resource.
    AndroidView(
        factory = { viewContext ->
            val binding = FragmentDigitalCardBinding.inflate(LayoutInflater.from(viewContext), null, false)

            bindResourceState(binding, context, state.value)
            if(showPulse) {
                // Started here so the pulse runs from the first frame; update then sees a non-null
                // animator and does not start another.
                pulseAnimationState.value = startPulseAnimation(binding.cardPulse)
            }

            popupMenuState.value = inflateMenu(binding = binding, context = context)
            binding.menuButton.setOnClickListener {
                // The popup is stored in state just above, before this listener is attached.
                popupMenuState.value?.show()
            }
            binding.root
        },
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.m),
        update = { view -> with(DataBindingUtil.getBinding<FragmentDigitalCardBinding>(view)!!) {
            // The menu listener captures the resource it was built with, so it is replaced on
            // every update to keep copy working on the newest value.
            bindResourceState(this, context, state.value)
            // Zooming is only possible once the card data has been loaded
            updateMenuItemClickListener(this, context, popupMenuState.value, state.value, onZoomClicked = {
                if (state.value is DataResource.Success) showDialogState.value = true
            })
            // Example: showPulse going false then true, where the first update ends and clears the
            // animator and the next one starts a new one.
            if (showPulse && pulseAnimationState.value == null) {
                pulseAnimationState.value = startPulseAnimation(this.cardPulse)
            } else if(!showPulse) {
                pulseAnimationState.value?.end()
                pulseAnimationState.value = null
            }
        } }
    )
}

/**
 * Shows the card number enlarged in a modal card. usePlatformDefaultWidth false lets the card span
 * the screen width minus its 40 dp padding, and the close button calls the same onDismissRequest
 * that the dialog itself uses.
 */
@Composable
fun ZoomedNumberDialog(number: List<String>, onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Card(
            shape = RoundedCornerShape(size = AppTheme.dimensions.cornerRadius),
            modifier = Modifier
                .padding(40.dp)
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .padding(AppTheme.dimensions.m),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                Text(
                    text = stringResource(R.string.zoomed_card_number_title),
                    style = MaterialTheme.typography.h6
                )
                // The grid takes the leftover height through its weight and holds one
                // FontScaleText per segment, in list order; an empty list leaves it blank.
                ZoomedCardNumberGrid(
                    modifier = Modifier.weight(1f),
                ) {
                    number.forEach { segment ->
                        FontScaleText(
                            text = segment
                        )
                    }
                }
                TextButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Text(text = stringResource(R.string.close))
                }
            }
        }
    }
}

/**
 * Builds the popup once per view, themed through a ContextThemeWrapper so the popup style applies,
 * and anchored to the menu button.
 */
private fun inflateMenu(binding: FragmentDigitalCardBinding, context: Context): PopupMenu {
    val wrapper = ContextThemeWrapper(context, R.style.Theme_PopupMenu)
    val popupMenu = PopupMenu(wrapper, binding.menuButton)
    popupMenu.inflate(R.menu.digital_card)

    return popupMenu
}

/**
 * Hides the balance, points and status groups, shows the card container and paints the card with
 * the default tint. The DB logo tint comes after applyTintSettings, because that call sets the
 * logo color from the default settings and would otherwise overwrite it.
 */
private fun showErrorState(binding: FragmentDigitalCardBinding, context: Context) {
    val tintColor = context.getColor(com.welletix.dbux.R.color.color9)
    binding.balanceGroup.visibility = View.GONE
    binding.pointsGroup.visibility = View.GONE
    binding.statusGroup.visibility = View.GONE
    binding.cardContainer.visibility = View.VISIBLE
    val configurations = DigitalCardTintConfigurations.DEFAULT
    applyTintSettings(binding, configurations, context)
    binding.dbLogo.setTint(tintColor)
}

private fun applyTintSettings(
    binding: FragmentDigitalCardBinding,
    resource: DigitalCardTintSettings,
    context: Context
) {
    binding.cardImage.setImageResource(resource.background)
    binding.cardImage.contentDescription = resource.contentDescription
    // The settings' statusText is a nullable drawable resource used for the share icon; null
    // clears the icon.
    binding.shareIcon.setImageDrawable(resource.statusText?.let { context.getDrawable(it) })
    val textColor = context.getColor(resource.textColor)
    binding.statusText.setTextColor(textColor)

    binding.statusText.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // The shadow scales with screen density. With density 3, the radius and x offset are 3 px, and
    // the y offset is 3 for UP or -3 for any other direction.
    binding.statusText.setShadowLayer(
        context.resources.displayMetrics.density,
        context.resources.displayMetrics.density,
        context.resources.displayMetrics.density *
                if (DigitalCardTintSettings.ShadowDirection.UP == resource.cardNumberShadowDirection) {
                    1
                } else {
                    -1
                },
        resource.shadowColor
    )

    binding.validityText.setTextColor(textColor)
    binding.balanceText.setTextColor(textColor)
    binding.cardHolderText.setTextColor(textColor)
    binding.cardNumberText.setTextColor(textColor)

    val menuButtonColor = context.getColor(resource.menuButtonColor)
    binding.menuButton.setTint(menuButtonColor)
    val brandColor = context.getColor(resource.brandBubbleColor)
    binding.bbLogoBubbles.setTint(brandColor)
    val cardLogoColor = context.getColor(resource.brandTextColor)
    binding.bbLogoBrand.setTint(cardLogoColor)
    val infoTintColor = context.getColor(resource.dbLogoColor)
    binding.dbLogo.setTint(infoTintColor)
    // The pulse reuses the DB logo color.
    binding.cardPulse.setTint(infoTintColor)

    val chipTint = context.getColor(resource.backgroundStripeTint)
    binding.cardDeckStripes.setTint(chipTint)
}

/**
 * A null menu is skipped and no listener is set.
 */
private fun updateMenuItemClickListener(
    binding: FragmentDigitalCardBinding,
    context: Context,
    menu: PopupMenu?,
    resource: DataResource<DigitalCardDataObject>,
    onZoomClicked: () -> Unit
) {
    menu?.setOnMenuItemClickListener { onMenuItemSelected(context, binding, resource, onZoomClicked, it) }
}

/**
 * Maps a popup item to its action. Copy returns whether a card was copied. Zoom always consumes
 * the click and leaves it to the callback to decide whether the dialog opens. Unknown ids return
 * false.
 */
internal fun onMenuItemSelected(
    context: Context,
    binding: FragmentDigitalCardBinding,
    resource: DataResource<DigitalCardDataObject>,
    onZoomClicked: () -> Unit,
    menuItem: MenuItem
): Boolean {
    return when (menuItem.itemId) {
        R.id.copy -> copyCardNumber(context, binding.menuButton, resource)
        R.id.zoom -> {
            onZoomClicked()
            true
        }

        else -> false
    }
}

private fun bindResourceState(
    binding: FragmentDigitalCardBinding,
    context: Context,
    resource: DataResource<DigitalCardDataObject>
) {
    // Loading and Empty change nothing, so the views keep whatever the last Success or Error put
    // there.
    when (resource) {
        is DataResource.Error -> showErrorState(binding, context)
        DataResource.Loading -> {}
        is DataResource.Success -> {
            // The formatted card number goes into statusText and the formatted end date into
            // cardNumberText.
            binding.statusText.text = resource.data.formattedCardNumber
            binding.cardNumberText.text = resource.data.formattedEndDate
            // NOLEVEL puts the shortened owner name in balanceText and clears validityText;
            // SILVER, GOLD and PLATINUM do the reverse; any other level leaves both texts as they
            // were.
            when (resource.data.level) {
                LoyaltyLevelDataObject.NOLEVEL -> {
                    binding.validityText.text = ""
                    binding.balanceText.text = resource.data.ownerName.shortenedName
                }
                LoyaltyLevelDataObject.SILVER,
                LoyaltyLevelDataObject.GOLD,
                LoyaltyLevelDataObject.PLATINUM -> {
                    binding.validityText.text = resource.data.ownerName.shortenedName
                    binding.balanceText.text = ""
                }

                else -> {}
            }
            // Tint and visibility are reapplied from the level on every Success, so a change from
            // error back to success hides the card container again.
            applyTintSettings(
                binding = binding,
                resource = DigitalCardTintConfigurations.Companion.fromLevel(resource.data.level),
                context = context
            )
            updateLevelVisibility(binding = binding, level = resource.data.level)
        }

        DataResource.Empty -> {}
    }
}
