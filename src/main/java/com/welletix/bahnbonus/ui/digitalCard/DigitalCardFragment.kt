/*
 * Shows the user's loyalty card, restyled for its level, and drives it from the card view model
 * held by the host activity. onCreateView inflates the binding, starts a collector that runs only
 * while the view is resumed and hands each DataResource to one Observer, and builds the overflow
 * menu. A Success fills the texts, recolours the card through updateCardType and swaps the points
 * and status groups. An Error hides those groups and shows the container in default colours. The
 * pulse animator in the field animation restarts on each Success and on resume and stops on pause,
 * unless the XML attribute read in onInflate turned animation off.
 */
package com.welletix.bahnbonus.ui.digitalCard

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.databinding.FragmentDigitalCardBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.digitalCard.view.ZoomedNumberDialog
import com.welletix.bahnbonus.ui.digitalCard.view.onMenuItemSelected
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.startPulseAnimation
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Keep
class DigitalCardFragment : Fragment() {

    /**
     * Pulse animator on cardPulse. It stays null until the first Success arrives with animation
     * enabled, so onResume has nothing to restart before that.
     */
    private var animation: ObjectAnimator? = null
    private lateinit var digitalCardBinding: FragmentDigitalCardBinding
    private lateinit var popupMenu: PopupMenu
    /**
     * Tied to the host activity's scope, so the card state outlives this fragment's view.
     */
    private val cardModel by activityViewModel<DigitalCardViewModel>()
    /**
     * Set from the layout attribute in onInflate, which runs before onCreateView. It stays true
     * when the fragment is not inflated from XML or the attribute is absent.
     */
    private var animationEnabled = true

    private fun hideErrorAndShowContentForLevel(level: LoyaltyLevelDataObject) {
        // Hides the container that showErrorAndHideContent makes visible, so content and error
        // never show together.
        digitalCardBinding.cardContainer.visibility = View.GONE
        digitalCardBinding.balanceGroup.visibility = View.VISIBLE
        if (animationEnabled) {
            // Each Success stops the previous pulse and starts a new one, which is the one onPause
            // and onResume act on. Its listeners go first, as a cancel would restart the pulse.
            animation?.apply {
                removeAllListeners()
                cancel()
            }
            animation = startPulseAnimation(digitalCardBinding.cardPulse)
        }
        // NOLEVEL shows the status group in place of points; every other level shows points.
        when (level) {
            LoyaltyLevelDataObject.NOLEVEL -> {
                digitalCardBinding.pointsGroup.visibility = View.GONE
                digitalCardBinding.statusGroup.visibility = View.VISIBLE
            }
            else -> {
                digitalCardBinding.pointsGroup.visibility = View.VISIBLE
                digitalCardBinding.statusGroup.visibility = View.GONE
            }
        }
    }

    private fun initDataBinding() {
        digitalCardBinding.lifecycleOwner = viewLifecycleOwner

        val observer = Observer<DataResource<DigitalCardDataObject>> { card ->

            when (card) {
                is DataResource.Success ->  {
                    // statusText gets the formatted card number and cardNumberText the end date.
                    // The level then decides which of validityText and balanceText carries the
                    // shortened owner name, and the other is blanked so text from an earlier level
                    // does not linger.
                    digitalCardBinding.statusText.text = card.data.formattedCardNumber
                    digitalCardBinding.cardNumberText.text = card.data.formattedEndDate
                    when (card.data.level) {
                        LoyaltyLevelDataObject.NOLEVEL -> {
                            digitalCardBinding.validityText.text = ""
                            digitalCardBinding.balanceText.text = card.data.ownerName.shortenedName
                        }
                        LoyaltyLevelDataObject.SILVER,
                        LoyaltyLevelDataObject.GOLD,
                        LoyaltyLevelDataObject.PLATINUM -> {
                            digitalCardBinding.validityText.text = card.data.ownerName.shortenedName
                            digitalCardBinding.balanceText.text = ""
                        }
                    }
                    // Colours are applied before the groups become visible.
                    updateCardType(DigitalCardTintConfigurations.fromLevel(card.data.level))
                    hideErrorAndShowContentForLevel(card.data.level)
                }
                is DataResource.Error -> showErrorAndHideContent()
                // Empty and Loading change nothing, so the screen keeps whatever the last Success
                // or Error left.
                DataResource.Empty -> Unit
                DataResource.Loading -> Unit
            }

        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is cancelled whenever the view drops below RESUMED and relaunched on
            // return, so updates reach the views only while the screen is resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                cardModel.card.collect {
                    observer.onChanged(it)
                }
            }
        }
    }

    private fun preparePopupMenu() {
        val wrapper = ContextThemeWrapper(activity, R.style.Theme_PopupMenu)
        popupMenu = PopupMenu(wrapper, digitalCardBinding.menuButton)
        popupMenu.inflate(R.menu.digital_card)
        popupMenu.setOnMenuItemClickListener {
            // The menu handler gets the current card value in whatever state it is, plus
            // showZoomedNumber as its zoom callback.
            onMenuItemSelected(requireContext(), digitalCardBinding, cardModel.card.value, ::showZoomedNumber, it)
        }
    }

    // As on the wallet's card: the zoomed number shows only once the card has loaded.
    private fun showZoomedNumber() {
        val card = cardModel.card.value as? DataResource.Success ?: return
        // The dialog is a ComposeView added on top of the fragment's root. This cast throws if the
        // layout root is not a ViewGroup.
        val root = digitalCardBinding.root as ViewGroup
        root.addView(ComposeView(requireContext()).apply {
            setContent { AppTheme { ZoomedNumberDialog(card.data.segmentedCardNumber) { root.removeView(this) } } }
        })
    }

    private fun showErrorAndHideContent() {
        digitalCardBinding.balanceGroup.visibility = View.GONE
        digitalCardBinding.pointsGroup.visibility = View.GONE
        digitalCardBinding.statusGroup.visibility = View.GONE
        digitalCardBinding.cardContainer.visibility = View.VISIBLE
        updateCardType(DigitalCardTintConfigurations.DEFAULT)
        // Runs after updateCardType, so this error colour overrides the logo colour that DEFAULT
        // just set.
        digitalCardBinding.dbLogo.setTint(requireContext().getColor(com.welletix.dbux.R.color.color9))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateCardType(settings: DigitalCardTintSettings) {
        digitalCardBinding.barcodeImage.setImageResource(settings.background)
        digitalCardBinding.barcodeImage.contentDescription = settings.contentDescription
        // A null statusText resource clears the icon.
        digitalCardBinding.shareIcon.setImageDrawable(settings.statusText?.let { requireContext().getDrawable(it) })

        val textColor = requireContext().getColor(settings.textColor)
        digitalCardBinding.statusText.setTextColor(textColor)
        digitalCardBinding.statusText.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Radius and x offset are one dp in pixels, and the y offset is plus one dp for UP and
        // minus one dp otherwise. At density 3 this gives (3, 3, 3) for UP and (3, 3, -3)
        // otherwise.
        digitalCardBinding.statusText.setShadowLayer(
            resources.displayMetrics.density,
            resources.displayMetrics.density,
            resources.displayMetrics.density * if (settings.cardNumberShadowDirection == DigitalCardTintSettings.ShadowDirection.UP) 1 else -1,
            settings.shadowColor,
        )
        digitalCardBinding.validityText.setTextColor(textColor)
        digitalCardBinding.balanceText.setTextColor(textColor)
        digitalCardBinding.cardHolderText.setTextColor(textColor)
        digitalCardBinding.cardNumberText.setTextColor(textColor)
        digitalCardBinding.menuButton.setTint(requireContext().getColor(settings.menuButtonColor))
        digitalCardBinding.bbLogoBubbles.setTint(requireContext().getColor(settings.brandBubbleColor))
        digitalCardBinding.bbLogoBrand.setTint(requireContext().getColor(settings.brandTextColor))
        digitalCardBinding.dbLogo.setTint(requireContext().getColor(settings.dbLogoColor))

        // The pulse takes the same colour as the logo for this level.
        digitalCardBinding.cardPulse.setTint(requireContext().getColor(settings.dbLogoColor))

        digitalCardBinding.cardDeckStripes.setTint(requireContext().getColor(settings.backgroundStripeTint))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        digitalCardBinding = FragmentDigitalCardBinding.inflate(inflater, container, false)

        // initDataBinding needs viewLifecycleOwner, which exists once onCreateView runs, so the
        // collection ends with this view.
        initDataBinding()
        preparePopupMenu()

        // Show the PopupMenu when the menu button is clicked
        digitalCardBinding.menuButton.setOnClickListener {
            // popupMenu is always built by this point, because preparePopupMenu ran above before
            // the listener was attached.
            popupMenu.show()
        }

        return digitalCardBinding.root
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.digitalCardFragment,
            0,
            0
        ).run {
            // recycle sits in finally, so the TypedArray is returned even if reading the attribute
            // throws.
            try {
                animationEnabled = getBoolean(R.styleable.digitalCardFragment_animationEnabled, true)
            } finally {
                recycle()
            }
        }
    }

    override fun onPause() {
        animation?.apply {
            removeAllListeners()
            cancel()
        }
        // Inside this apply, animation resolves to the view's own Animation property, not the
        // fragment's field. That also stops any view animation, and translationX returns to 0
        // wherever the stopped animation left it.
        digitalCardBinding.cardPulse.apply {
            animation?.cancel()
            animate().cancel()
            clearAnimation()
            translationX = 0f
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (animationEnabled) {
            animation?.apply {
                // After onPause the animator is cancelled, so isRunning is false and a fresh pulse
                // is started and stored. A null field, meaning no Success yet, skips this.
                if (!isRunning) {
                    animation = startPulseAnimation(digitalCardBinding.cardPulse)
                }
            }
        }
    }

    companion object {

        // Tints the view with the card level's theme color at 60% opacity
        @JvmStatic
        fun setColorFilterDependentOnLevel(
            context: Context,
            view: ImageView,
            cardData: DigitalCardDataObject?,
        ) {
            // Inside this lambda, bottomNavigationButtonColor is the receiver's property, not the
            // local declared below.
            val cardThemeColorPicker: DigitalCardTintSettings.() -> Int = { bottomNavigationButtonColor }
            // A null card falls back to the DEFAULT settings.
            val tintSettings = cardData?.let { DigitalCardTintConfigurations.fromLevel(it.level) }
                ?: DigitalCardTintConfigurations.DEFAULT
            val alpha = 0.6f
            val bottomNavigationButtonColor =
                Color.valueOf(context.getColor(tintSettings.cardThemeColorPicker())).components
            // components holds red, green, blue and alpha as floats. For 0xFF336699 that is about
            // 0.2, 0.4, 0.6 and 1.0, and with alpha 0.6 the tint becomes 0x99336699, since 0.6 ×
            // 255 = 153.
            bottomNavigationButtonColor[3] = alpha
            view.setTint(
                Color.valueOf(
                    bottomNavigationButtonColor[0],
                    bottomNavigationButtonColor[1],
                    bottomNavigationButtonColor[2],
                    alpha,
                ).toArgb(),
            )
        }
    }
}
