/*
 * Builds a voucher screen's views inside one container. Each public add method inflates or creates
 * a view and appends it, so the screen order follows the call order. Action buttons are routed by
 * URI scheme to a clipboard copy, the caller's listener, or an external opener. Aztec codes are
 * drawn to a bitmap on a background dispatcher and set on the view through the lifecycle scope.
 * Matrix-code entries show a placeholder, a caption only, or the rendered code, and may be
 * followed by a validity warning.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleCoroutineScope
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject
import com.welletix.bahnbonus.databinding.ViewVoucherActiveWarningBinding
import com.welletix.bahnbonus.databinding.ViewWalletAccountNumberBinding
import com.welletix.bahnbonus.databinding.ViewWalletAlphanumericCodeBinding
import com.welletix.bahnbonus.databinding.ViewWalletMatrixCodeBinding
import com.welletix.bahnbonus.kotlinExtensions.copyToClipboard
import com.welletix.bahnbonus.kotlinExtensions.isToday
import com.welletix.bahnbonus.kotlinExtensions.isTomorrow
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.ui.navigation.NavigationOption
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.utils.HtmlHelper
import com.welletix.bahnbonus.utils.UriOpener
import com.welletix.bahnbonus.utils.graphics.BitmapHelper
import com.welletix.dbux.DbUxIconResourceLoader
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.zxing.EncodeHintType
import java.net.URI
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every view goes into viewContainer; the lifecycle scope is used only to render Aztec bitmaps, so
 * pending renders end with that lifecycle.
 */
@Suppress("TooManyFunctions")
class VoucherComponentsCreator(
    private val viewContainer: ViewGroup,
    private val inflater: LayoutInflater,
    private val brightnessManager: BrightnessManager,
    private val lifecycleScope: LifecycleCoroutineScope,
) {
    /**
     * Holds "0" until addAccountNumber overwrites it, and only that method reads it.
     */
    private var digitalCardNumber: String = "0"
    private val context = viewContainer.context

    /**
     * Copies text under the localized clipboard label, then shows a long snackbar anchored to the
     * given view; the snackbar is built whether or not the label lookup returned a value.
     */
    private fun copyAndNotify(view: View, text: String) {
        context?.getString(R.string.clipboard_label)?.also { label ->
            context.copyToClipboard(label, text)
        }

        Snackbar.make(
            view,
            R.string.copied_to_clipboard,
            Snackbar.LENGTH_LONG,
        ).show()
    }

    /**
     * Picks one of three strings. For today or tomorrow only a short time is shown, otherwise a
     * medium date plus a short time. Because the formatter carries the system zone, a time of
     * 12:00+00:00 is shown as 14:00 on a device set to a +02:00 zone.
     */
    private fun formatValidUntil(time: OffsetDateTime): String {
        return if (time.isToday()) {
            context.getString(
                R.string.valid_until_time_today,
                time.format(
                    DateTimeFormatter
                        .ofLocalizedTime(FormatStyle.SHORT)
                        .withZone(ZoneId.systemDefault()),
                ),
            )
        } else if (time.isTomorrow()) {
            context.getString(
                R.string.valid_until_time_tomorrow,
                time.format(
                    DateTimeFormatter
                        .ofLocalizedTime(FormatStyle.SHORT)
                        .withZone(ZoneId.systemDefault()),
                ),
            )
        } else {
            context.getString(
                R.string.valid_until_date_time,
                time.format(
                    DateTimeFormatter
                        .ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
                        .withZone(ZoneId.systemDefault()),
                ),
            )
        }
    }

    /**
     * Inflates with attachToRoot true, so the warning is appended straight after whatever was
     * added last.
     */
    private fun addActiveWarning(inflater: LayoutInflater, time: OffsetDateTime) {
        val binding = ViewVoucherActiveWarningBinding
            .inflate(inflater, viewContainer, true)
        binding.text.setText(formatValidUntil(time))
    }

    /**
     * The bitmap is built on Dispatchers.Default, and the code after withContext resumes on the
     * scope's dispatcher to touch the view. The content description and click handler appear only
     * once the image exists, and a tap resets brightness through the manager.
     */
    private fun showAztecCodeImage(payload: String, width: Int, view: ImageView, map: MutableMap<EncodeHintType, Any>) {
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.Default) {
                BitmapHelper.generateBitmap(
                    payload,
                    width,
                    map,
                )
            }
            view.setImageBitmap(bitmap)
            view.contentDescription = context.getString(R.string.aztec_code_description)
            view.setOnClickListener {
                brightnessManager.resetBrightness()
            }
        }
    }

    /**
     * Used when the voucher is inactive: a static placeholder stands in for the code.
     */
    private fun setMatrixCodeUnavailable(binding: ViewWalletMatrixCodeBinding) {
        binding.image.setImageResource(R.drawable.ic_matrix_placeholder)
        binding.image.contentDescription = context.getString(R.string.matrix_code_unavailable)
    }

    /**
     * Shows the static code icon instead of a rendered code; the caption is set only when it is
     * non-null.
     */
    private fun setMatrixCodeAvailable(
        binding: ViewWalletMatrixCodeBinding,
        caption: String?,
    ) {
        binding.image.setImageResource(R.drawable.ic_matrix_code)
        binding.image.contentDescription = context.getString(R.string.matrix_code_available)
        caption?.also { binding.caption.setText(it) }
    }

    private fun bindAztecCode(
        aztecCodeComponent: VoucherComponentDataObject.AztecCodeVoucherComponentDataObject,
        width: Int,
        binding: ViewWalletMatrixCodeBinding,
    ) {
        // UTF-8 is always set; the other hints are added only when the component supplies them.
        val map = mutableMapOf<EncodeHintType, Any>()
        map[EncodeHintType.CHARACTER_SET] = Charsets.UTF_8
        aztecCodeComponent.errorCorrection?.also {
            // The value is read as a float and truncated, so 23.9 becomes 23.
            map[EncodeHintType.ERROR_CORRECTION] = it.toFloat().toInt()
        }
        aztecCodeComponent.layers?.also {
            map[EncodeHintType.AZTEC_LAYERS] = it.toInt()
        }

        showAztecCodeImage(
            payload = aztecCodeComponent.payload,
            width = width,
            view = binding.image,
            map = map,
        )

        // The caption is set at once, while the image arrives later from the coroutine.
        binding.caption.setText(aztecCodeComponent.displayIdentifier)
    }

    /**
     * @param actionVoucherComponent The action to add to this view
     * @param actionClickedListener The handler for when this action is clicked
     * @param isPrimary Whether I should to add as a primary or secondary button
     * @return Whether I successfully added this action
     */
    fun addActionButton(
        actionVoucherComponent: VoucherComponentDataObject.ActionVoucherComponentDataObject,
        actionClickedListener: OnActionClickedListener,
        isPrimary: Boolean,
    ): Boolean {
        // The button is attached before its URI is checked, so a rejected action stays in the
        // container but is marked GONE.
        val button =
            if (isPrimary) {
                MaterialButton(context, null, R.attr.primaryButtonStyle)
                    .apply { viewContainer.addView(this) }
            } else {
                MaterialButton(context, null, R.attr.secondaryButtonStyle)
                    .apply { viewContainer.addView(this) }
            }
        // An icon is only requested when the component names one, and the button keeps no icon
        // when the result is null.
        val iconDrawable = actionVoucherComponent.iconIdentifier
            ?.let { iconIdentifier ->
                DbUxIconResourceLoader.loadIconOrDefault(
                    context,
                    context.packageName,
                    iconIdentifier,
                    DbUxIconResourceLoader.IconDimension.SMALL,
                    fallbackPrefix = "bb_",
                )
            }
        if (iconDrawable != null) {
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            button.icon = iconDrawable
        }
        button.text = actionVoucherComponent.title

        // A URI that cannot be parsed hides the button and reports false.
        return when (val uri = actionVoucherComponent.uri.toUriOrNull()) {
            null -> {
                Timber.d("skipped action `%s` due to invalid URI", actionVoucherComponent.uri)
                button.visibility = View.GONE
                false
            }
            else -> {
                when {
                    // Copies the URI's authority, so a copy URI whose authority is ABC123 puts
                    // ABC123 on the clipboard.
                    UriOpener.ValidScheme.COPY.matchesName(uri.scheme) ->
                        button.setOnClickListener { copyAndNotify(button, uri.authority) }
                    UriOpener.ValidScheme.APP.matchesName(uri.scheme) ->
                        button.setOnClickListener {
                            // App URIs that map to a NavigationOption go to onNavigationClicked,
                            // and any others fall back to onUriClicked.
                            NavigationOption.fromUri(uri)
                                ?.let { actionClickedListener.onNavigationClicked(it) }
                                ?: actionClickedListener.onUriClicked(uri)
                        }
                    // Any other scheme that UriOpener accepts is opened by UriOpener with this
                    // context.
                    UriOpener.isValidScheme(uri) ->
                        button.setOnClickListener {
                            UriOpener.openUri(context, uri)
                        }
                    else -> {
                        // Ignore other cases
                        Timber.d("skipped action `%s` due to unknown scheme `%s? ", uri, uri.scheme)
                        button.visibility = View.GONE
                        // Returns from the whole function, skipping the true below.
                        return false
                    }
                }
                // Reached by each of the three wired branches.
                true
            }
        }
    }

    /**
     * Shows the payload as the title; a tap anywhere on the row copies that same payload.
     */
    fun addAlphanumericCode(alphanumericComponent: VoucherComponentDataObject.AlphanumericCodeVoucherComponentDataObject) {
        val binding = ViewWalletAlphanumericCodeBinding
            .inflate(inflater, viewContainer, false)
            .also { viewContainer.addView(it.root) }
        binding.title.setText(alphanumericComponent.payload)
        binding.caption.setText(alphanumericComponent.displayIdentifier)
        binding.root.setOnClickListener { copyAndNotify(it, alphanumericComponent.payload) }
    }

    /**
     * The branch order gives priority: an inactive voucher gets the placeholder even when
     * showCaption is true, and a null showCaption counts as false, so the code is rendered.
     */
    fun addMatrixCodeVoucher(
        aztecCodeComponent: VoucherComponentDataObject.AztecCodeVoucherComponentDataObject,
        inactiveSince: OffsetDateTime?,
        showCaption: Boolean?,
        warningTime: OffsetDateTime?,
    ) {
        val binding = ViewWalletMatrixCodeBinding.inflate(
            inflater,
            viewContainer,
            false,
        ).also { viewContainer.addView(it.root) }
        // The available width is the container's current width minus both paddings. For example,
        // 1080 minus 48+48 for the container minus 16+16 for the image gives 952 pixels for the
        // bitmap.
        val width = viewContainer.run {
            binding.image.run {
                viewContainer.width -
                        viewContainer.paddingStart - viewContainer.paddingEnd -
                        paddingStart - paddingEnd
            }
        }

        when {
            inactiveSince != null ->
                setMatrixCodeUnavailable(binding)
            showCaption == true ->
                setMatrixCodeAvailable(binding, aztecCodeComponent.displayIdentifier)
            else ->
                bindAztecCode(aztecCodeComponent, width, binding)
        }
        // The warning is appended below the code view just added.
        warningTime?.also {
            addActiveWarning(inflater, warningTime)
        }
    }

    /**
     * Hosts a Compose view with a fixed id under the app theme; validUntil is passed through as
     * already formatted text.
     */
    fun addBahnCardInformation(
        voucherComponent: VoucherComponentDataObject.BahnCard100VoucherComponentDataObject,
        validUntil: String,
    ) {
        ComposeView(context).apply {
            id = R.id.bahnCardInformationView
            setContent {
                AppTheme {
                    BahnCardInformation(
                        title = voucherComponent.title,
                        text = voucherComponent.text,
                        validUntil = validUntil,
                    )
                }
            }
        }.also { viewContainer.addView(it) }
    }

    /**
     * Stores the number in the field before displaying it.
     */
    fun addAccountNumber(digitalCardNumber: String) {
        this.digitalCardNumber = digitalCardNumber
        val binding = ViewWalletAccountNumberBinding
            .inflate(inflater, viewContainer, false)
            .also { viewContainer.addView(it.root) }
        binding.label.setText(this.digitalCardNumber)
    }

    /**
     * Adds plain body text with a fixed id and the shared body text appearance.
     */
    fun addTextComponent(voucherComponent: String) {
        MaterialTextView(context).apply {
            id = R.id.voucherTextComponent
            text = voucherComponent
            setTextAppearance(com.welletix.dbux.R.style.textAppearanceBody)
        }.also {
            viewContainer.addView(it)
        }
    }

    fun addMarketInfo() {
        // Inserts the market URI into an HTML resource string; HtmlHelper turns it into spans.
        val text = context.getString(R.string.voucher_info_with_link, UriOpener.marketUri)

        MaterialTextView(context).apply {
            id = R.id.voucherMarketInfo
            this.text = HtmlHelper.toSpanned(text)
            setTextAppearance(com.welletix.dbux.R.style.textAppearanceBody)
            // LinkMovementMethod makes the spanned links respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The qualified context refers to the creator's context rather than the text view's
            // own.
            setTextColor(this@VoucherComponentsCreator.context.getColor(R.color.voucherText))
            setLinkTextColor(this@VoucherComponentsCreator.context.getColor(com.welletix.dbux.R.color.linkText))
        }.also {
            viewContainer.addView(it)
        }
    }

    /**
     * Receives actions from buttons with the app scheme: resolved navigation targets go to
     * onNavigationClicked, and unresolved URIs go to onUriClicked.
     */
    interface OnActionClickedListener {
        fun onUriClicked(uri: URI)
        fun onNavigationClicked(option: NavigationOption)
    }
}
