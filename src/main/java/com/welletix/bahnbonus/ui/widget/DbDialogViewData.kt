/*
 * Holds everything DbDialog and EmbeddedErrorView need to render a dialog. Text suppliers, an icon
 * and an error go to EmbeddedErrorViewData, alongside the title style, three optional button text
 * ids, a click listener and cancelability. Instances come from suppliers, from plain resource ids
 * through the secondary constructor, from Builder, or from the companion's factories for recurring
 * dialogs. Nothing is resolved here; text is read from a Context only when the view shows it.
 */
package com.welletix.bahnbonus.ui.widget

import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier.ContextDrawableResourceSupplier
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier.ContextStringResourceSupplier

/**
 * Button ids default to 0 and may also be null; DbDialog treats both cases as no button, so data
 * built with only defaults shows no button.
 */
class DbDialogViewData(
    titleSupplier: ContextResourceSupplier<*>? = null,
    messageSupplier: ContextResourceSupplier<*>? = null,
    footNoteSupplier: ContextResourceSupplier<*>? = null,
    iconSupplier: ContextDrawableResourceSupplier? = null,
    error: BaseError? = null,
    val isTitleBold: Boolean = true,
    @StringRes val positiveButtonTextRes: Int? = 0,
    @StringRes val additionalButtonTextRes: Int? = 0,
    @StringRes val negativeButtonTextRes: Int? = 0,
    val onClickListener: DialogInterface.OnClickListener? = null,
    val isCancelable: Boolean = false
) : EmbeddedErrorViewData(
    titleSupplier,
    messageSupplier,
    footNoteSupplier,
    iconSupplier,
    error
) {

    // Text resources are wrapped in string suppliers; the icon stays unset.
    constructor(
        @StringRes titleRes: Int = 0,
        @StringRes messageRes: Int = 0,
        @StringRes footNoteRes: Int = 0,
        @DrawableRes iconRes: Int = 0,
        error: BaseError? = null,
        isTitleBold: Boolean = true,
        @StringRes positiveButtonTextRes: Int? = 0,
        @StringRes additionalButtonTextRes: Int? = 0,
        @StringRes negativeButtonTextRes: Int? = 0,
        onClickListener: DialogInterface.OnClickListener? = null,
        isCancelable: Boolean = false
    ) : this(
        ContextStringResourceSupplier(titleRes),
        ContextStringResourceSupplier(messageRes),
        ContextStringResourceSupplier(footNoteRes),
        error = error,
        isTitleBold = isTitleBold,
        positiveButtonTextRes = positiveButtonTextRes,
        additionalButtonTextRes = additionalButtonTextRes,
        negativeButtonTextRes = negativeButtonTextRes,
        onClickListener = onClickListener,
        isCancelable = isCancelable
    )

    /**
     * Collects the same values as the primary constructor and passes them to it unchanged in
     * build(). Its setters are member extensions on Builder, so they can only be called inside a
     * Builder scope such as with(builder) or builder.apply. Icon, error, isTitleBold and
     * isCancelable have no setter and come only from constructor arguments.
     */
    data class Builder(
        private var title: ContextResourceSupplier<*>? = null,
        private var message: ContextResourceSupplier<*>? = null,
        private var footNote: ContextResourceSupplier<*>? = null,
        private var icon: ContextDrawableResourceSupplier? = null,
        private var error: BaseError? = null,
        private var isTitleBold: Boolean = true,
        @StringRes private var positiveButtonTextRes: Int? = 0,
        @StringRes private var additionalButtonTextRes: Int? = 0,
        @StringRes private var negativeButtonTextRes: Int? = 0,
        private var onClickListener: DialogInterface.OnClickListener? = null,
        private var isCancelable: Boolean = false
    ) {

        // The id is wrapped at once, so a title id of 0 later resolves to "".
        fun Builder.setTitleRes(@StringRes titleRes: Int) = apply { this.title = ContextStringResourceSupplier(titleRes) }

        fun Builder.setMessage(message: ContextResourceSupplier<*>) = apply { this.message = message }

        fun Builder.setFootNote(footNote: ContextResourceSupplier<*>) = apply { this.footNote = footNote }

        fun Builder.setPositiveButtonTextRes(@StringRes positiveButtonTextRes: Int) =
            apply { this.positiveButtonTextRes = positiveButtonTextRes }

        fun Builder.setAdditionalButtonTextRes(@StringRes additionalButtonTextRes: Int) =
            apply { this.additionalButtonTextRes = additionalButtonTextRes }

        fun Builder.setNegativeButtonTextRes(@StringRes negativeButtonTextRes: Int) =
            apply { this.negativeButtonTextRes = negativeButtonTextRes }

        fun Builder.setOnClickListener(onClickListener: DialogInterface.OnClickListener) =
            apply { this.onClickListener = onClickListener }

        // Each call creates new view data from the current fields, and the builder stays usable
        // for further changes.
        fun build() = DbDialogViewData(
            title,
            message,
            footNote,
            icon,
            error,
            isTitleBold,
            positiveButtonTextRes,
            additionalButtonTextRes,
            negativeButtonTextRes,
            onClickListener,
            isCancelable
        )
    }

    companion object {

        /**
         * Goes through the secondary constructor, so the footnote becomes a supplier of id 0 that
         * resolves to "".
         */
        fun createDefaultDialog() =
            DbDialogViewData(
                titleRes = com.welletix.bahnbonus.R.string.Q1,
                messageRes = com.welletix.bahnbonus.R.string.P1,
                positiveButtonTextRes = com.welletix.bahnbonus.R.string.D
            )

        /**
         * No button ids are given, so DbDialog shows no button for this data.
         */
        fun createTitleBoldDialog() =
            DbDialogViewData(
                titleRes = com.welletix.bahnbonus.R.string.T1,
                messageRes = com.welletix.bahnbonus.R.string.S1,
                isTitleBold = false
            )

        /**
         * Only the title is set; the message and footnote get suppliers of id 0 and resolve to "".
         */
        fun createFootNoteDialog() =
            DbDialogViewData(
                titleRes = com.welletix.bahnbonus.R.string.U1,
                isTitleBold = false
            )

        /**
         * Uses the primary constructor, so the footnote and icon stay null instead of becoming
         * empty-string suppliers.
         */
        fun createTwoMessageDialog(@StringRes title: Int, @StringRes message: Int, onClickListener: DialogInterface.OnClickListener?) =
            DbDialogViewData(
                ContextStringResourceSupplier(title),
                ContextStringResourceSupplier(message),
                positiveButtonTextRes = com.welletix.bahnbonus.R.string.D,
                onClickListener = onClickListener
            )

        fun createFromSuppliers(
            titleSupplier: ContextResourceSupplier<*>?,
            messageSupplier: ContextResourceSupplier<*>?,
            onClickListener: DialogInterface.OnClickListener?) =
            DbDialogViewData(
                titleSupplier,
                messageSupplier,
                positiveButtonTextRes = com.welletix.bahnbonus.R.string.D,
                onClickListener = onClickListener)

        /**
         * A null messageRes leaves the message supplier null, while 0 creates a supplier that
         * resolves to "". The title and the single positive button use fixed resources, and the
         * error is passed on to EmbeddedErrorViewData.
         */
        fun createFromError(messageRes: Int? = null, footNoteSupplier: ContextResourceSupplier<*>? = null, onClickListener: DialogInterface.OnClickListener? = null, error: BaseError? = null) =
            DbDialogViewData(
                titleSupplier = ContextStringResourceSupplier(com.welletix.bahnbonus.R.string.z),
                messageSupplier = messageRes?.let { ContextStringResourceSupplier(it) },
                footNoteSupplier = footNoteSupplier,
                error = error,
                positiveButtonTextRes = com.welletix.bahnbonus.R.string.D,
                onClickListener = onClickListener)
    }
}
