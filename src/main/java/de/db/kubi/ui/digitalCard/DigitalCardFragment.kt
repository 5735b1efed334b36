/*
 * Shows a card filled from data observed on the activity-scoped DigitalCardViewModel, switching
 * between the content and error layouts as load states arrive. onCreateView inflates the binding
 * first because data binding, the popup menu anchored on the menu button, and the text scaling all
 * read views from it. Each InitialLoaded state restyles the card through updateCardType. The popup
 * menu's two actions read the card number or zoom numbers back from the model's current state
 * value, so they act on whatever was last loaded.
 */
package de.db.kubi.ui.digitalCard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.h.b_2
import com.google.android.material.snackbar.Snackbar
import com.instabug.library.Instabug
import de.db.kubi.R
import de.db.kubi.controller.ViewStateType.ViewState
import de.db.kubi.databinding.DialogDigitalCardZoomNumberBinding
import de.db.kubi.databinding.FragmentDigitalCardBinding
import de.db.kubi.ui.DialogResolver
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
class DigitalCardFragment : Fragment() {

    companion object {
        /**
         * Two-digit day and month and a four-digit year, separated by dots, used for the validity
         * date.
         */
        const val CARD_HTML_DATE_FORMAT = "dd.MM.yyyy"
    }

    /**
     * Scoped to the activity, so this fragment shares one model instance and its load state with
     * anything else in that activity.
     */
    private val cardModel: DigitalCardViewModel by activityViewModels()
    private var dialogResolver: DialogResolver? = null
    /**
     * Assigned at the start of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var digitalCardBinding: FragmentDigitalCardBinding
    /**
     * Set in preparePopupMenu before the menu button's click listener is attached, so a click
     * always finds it initialised.
     */
    private lateinit var popupMenu: PopupMenu

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        digitalCardBinding = FragmentDigitalCardBinding.inflate(inflater, container, false)
        dialogResolver = DialogResolver(activity)
        initDataBinding()
        preparePopupMenu()
        setDynamicTextSizeForDigitalCard()

        digitalCardBinding.menuButton.setOnClickListener {
            popupMenu.show()
        }

        // Any Throwable is swallowed so a failure here never stops the view from being returned.
        try {
            Instabug.addPrivateViews(digitalCardBinding.cardPrivateArea)
        } catch (e: Throwable) {
            // is only for catching errors, no content needed
        }
        return digitalCardBinding.root
    }

    private fun initDataBinding() {
        digitalCardBinding.cardModel = cardModel
        digitalCardBinding.lifecycleOwner = viewLifecycleOwner

        // Only the two initial states change the UI; every other state leaves the current layout
        // as it is.
        val cardObserver = Observer<LoadState<CardData>> { loadState ->
            when (loadState.state()) {
                ViewState.InitialError -> showErrorState()
                // A loaded state with null data is ignored, so neither the content nor the error
                // layout is shown for it.
                ViewState.InitialLoaded -> loadState.data()?.let { cardData ->
                    updateCardType(cardData)
                    showContent()
                }
                else -> {
                }
            }
        }
        cardModel.cardState().observe(viewLifecycleOwner, cardObserver)
    }

    private fun onOptionsMenuSelectedCopyCardNumber(): Boolean {
        // If no clipboard service is returned, the copy is skipped but the confirmation snackbar
        // still appears.
        val clipBoard: ClipboardManager? = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val cardNumber = digitalCardBinding.cardModel?.cardState()?.value?.data()?.cardNumber() ?: return false
        val clipData = ClipData.newPlainText(getString(R.string.bb_card_clipboard_label), cardNumber)
        clipBoard?.setPrimaryClip(clipData)
        Snackbar.make(digitalCardBinding.menuButton, R.string.bb_card_clipboard_message, Snackbar.LENGTH_LONG).show()
        return true
    }

    private fun onOptionsMenuSelectedZoomCardNumber(): Boolean {
        // Returns true even when no dialog can be shown, so the click always counts as handled.
        val alertContext: Context = context ?: return true

        val binding = DialogDigitalCardZoomNumberBinding.inflate(layoutInflater)
        val cardState: LoadState<CardData> = digitalCardBinding.cardModel?.cardState()?.value ?: return true

        // Each zoom number goes on its own line; with no data the message text becomes null.
        binding.digitalCardZoomNumberMessage.text = cardState.data()?.zoomNumbers()?.joinToString("\n")
        // The shared cancel listener is passed together with the close text so that button cancels
        // the dialog.
        b_2(alertContext, R.style.DbAlertDialog_ZoomedText)
            .D(R.string.bb_card_popup_zoom_number_title)
            .o(binding.root)
            .A(R.string.bb_card_popup_zoom_number_close_button_text, CancelDialogListener.CANCEL_LISTENER)
            .p()

        return true
    }

    private fun preparePopupMenu() {
        // Wrapping the activity in this style makes the popup menu take its look from
        // R.style.DbPopupMenu.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.DbPopupMenu)
        this.popupMenu = PopupMenu(contextThemeWrapper, digitalCardBinding.menuButton).apply {
            inflate(R.menu.bb_card_menu)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_copy_card_number -> onOptionsMenuSelectedCopyCardNumber()
                    R.id.action_zoom_card_number -> onOptionsMenuSelectedZoomCardNumber()
                    else -> false
                }
            }
        }
    }

    /** Will scale the digital card text to a reference screen width of [R.integer.bb_reference_screen_width_in_dp]. */
    private fun setDynamicTextSizeForDigitalCard() {
        val referenceWidth = resources.getInteger(R.integer.bb_reference_screen_width_in_dp)
        // textSize is in pixels, so dividing by scaledDensity turns it back into sp, including the
        // user's font scale.
        val scalingFactorToCen = 1 / resources.displayMetrics.scaledDensity
        val defaultTextSizeInSp = digitalCardBinding.cardNumber.textSize * scalingFactorToCen
        val deviceWidthInDp = resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.density
        // Example: text of 48 px at scaledDensity 2 is 24 sp; a 1080 px screen at density 2.5 is
        // 432 dp, so with a reference width of 360 dp the factor is 1.2 and the number is set to
        // 28.8 sp.
        val scalingFactorToScreen = deviceWidthInDp / referenceWidth
        // Set in sp, so the system font scale is applied once.
        digitalCardBinding.cardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSizeInSp * scalingFactorToScreen)
    }

    private fun showContent() {
        digitalCardBinding.menuButton.visibility = View.VISIBLE
        digitalCardBinding.cardContent.visibility = View.VISIBLE
        digitalCardBinding.cardError.visibility = View.GONE
    }

    private fun showErrorState() {
        // The vermillion logo tint stays until a later loaded state overwrites it with iconColor.
        val errorColor = resources.getColor(R.color.bb_db_palette_old_vermillion, context?.theme)
        digitalCardBinding.cardLogo.setColorFilter(errorColor)
        digitalCardBinding.menuButton.visibility = View.GONE
        digitalCardBinding.cardContent.visibility = View.GONE
        digitalCardBinding.cardError.visibility = View.VISIBLE
    }

    private fun updateCardType(cardData: CardData) {
        val validity = cardData.validity

        // The date row appears only for the comfort card with a known validity; every other case
        // hides both label and date.
        if (cardData.isBahnComfort && validity != null) {
            val simpleDateFormat = SimpleDateFormat(CARD_HTML_DATE_FORMAT, Locale.getDefault())
            digitalCardBinding.cardDate.text = simpleDateFormat.format(validity)
            digitalCardBinding.cardDateValidLabel.visibility = View.VISIBLE
            digitalCardBinding.cardDate.visibility = View.VISIBLE
        } else {
            digitalCardBinding.cardDateValidLabel.visibility = View.GONE
            digitalCardBinding.cardDate.visibility = View.GONE
        }

        // Comfort cards get white text on a black shadow and white icons, while others get primary
        // text, a white shadow and vermillion icons.
        val textColor = resources.getColor(if (cardData.isBahnComfort) android.R.color.white else R.color.bb_text_color_primary, context?.theme)
        val shadowColor = resources.getColor(if (cardData.isBahnComfort) android.R.color.black else android.R.color.white, context?.theme)
        val iconColor = resources.getColor(if (!cardData.isBahnComfort) R.color.bb_db_palette_old_vermillion else android.R.color.white, context?.theme)

        // background, status text and vertical offset of the card number shadow
        val (background, status, textShadowOffset) = if (cardData.isBahnComfort) {
            // Shadow offset is one dp downward for comfort and one dp upward otherwise, e.g. +3 px
            // or -3 px at density 3.
            Triple(R.drawable.bb_card_background_status_bahncomfort, R.string.bb_card_bahn_comfort_status_text, resources.displayMetrics.density)
        } else {
            Triple(R.drawable.bb_card_background_status_bahnbonus, R.string.bb_card_bahn_bonus_status_text, -resources.displayMetrics.density)
        }

        val screenDensity = resources.displayMetrics.density
        digitalCardBinding.cardBackground.setImageResource(background)
        digitalCardBinding.cardStatus.setText(status)
        digitalCardBinding.cardStatus.setTextColor(textColor)
        digitalCardBinding.cardNumber.setTextColor(textColor)
        // Blur radius is one dp in pixels, and the existing horizontal shadow offset is kept
        // unchanged.
        digitalCardBinding.cardNumber.setShadowLayer(screenDensity, digitalCardBinding.cardNumber.shadowDx, textShadowOffset, shadowColor)
        digitalCardBinding.cardHolderName.setTextColor(textColor)
        digitalCardBinding.cardDateValidLabel.setTextColor(textColor)
        digitalCardBinding.cardDate.setTextColor(textColor)
        digitalCardBinding.menuButton.setColorFilter(iconColor)
        digitalCardBinding.cardLogo.setColorFilter(iconColor)
    }
}
