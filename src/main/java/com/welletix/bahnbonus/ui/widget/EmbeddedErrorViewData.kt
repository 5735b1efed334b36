/*
 * Builds the data an inline error view shows. The companion factories pair title, message and
 * optional icon suppliers with an optional BaseError, and the instance methods resolve them
 * against a Context when the view is drawn. Text carried by a MappedRemoteError wins over the
 * stored resources, and a null title or message supplier falls back to the generic strings.
 * describe joins fields of remote errors, a timestamp in BuildConfig.berlinZone and the optional
 * detail text into one diagnostic line.
 */
package com.welletix.bahnbonus.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.DataEmptyError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.model.errors.RemoteError.MappedRemoteError
import com.welletix.bahnbonus.model.errors.RemoteError.UnmappedRemoteError
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Title, message and detail suppliers are private, so callers reach them only through
 * resolveTitle, resolveMessage and describe, which apply the error-specific overrides and
 * fallbacks.
 */
open class EmbeddedErrorViewData(
        private val titleResource: ContextResourceSupplier<*>?,
        private val messageResource: ContextResourceSupplier<*>? = null,
        private val detailResource: ContextResourceSupplier<*>? = null,
        val iconResource: ContextResourceSupplier.ContextDrawableResourceSupplier? = null,
        val error: BaseError? = null
) {
    companion object {
        /**
         * Shared by createServerError and createOffline: a fixed embedded_error_title, the given
         * message and the dbux error_icon, with no error attached, so the resolve methods read the
         * resources unchanged.
         */
        private fun createForStringRes(@StringRes stringRes: Int): EmbeddedErrorViewData {

            return EmbeddedErrorViewData(
                    titleResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.embedded_error_title),
                    messageResource = ContextResourceSupplier.ContextStringResourceSupplier(stringRes),
                    iconResource = ContextResourceSupplier.ContextDrawableResourceSupplier(com.welletix.dbux.R.drawable.error_icon)
            )
        }

        /**
         * Keeps the error so describe and the resolve methods can use its fields; no icon is set,
         * so loadIcon returns null.
         */
        fun createGeneric(error: BaseError): EmbeddedErrorViewData {
            return EmbeddedErrorViewData(
                    titleResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.generic_error_title),
                    messageResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.generic_error_message),
                    error = error
            )
        }

        /**
         * Like createGeneric, but with error_title and alternate_error_message as the texts.
         */
        fun createAlternate(error: BaseError): EmbeddedErrorViewData {
            return EmbeddedErrorViewData(
                    titleResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.error_title),
                    messageResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.alternate_error_message),
                    error = error
            )
        }

        fun createServerError(): EmbeddedErrorViewData = createForStringRes(R.string.server_error_message)

        fun createOffline(): EmbeddedErrorViewData = createForStringRes(R.string.offline_error_message)

        /**
         * Uses the info icon instead of the error icon and attaches DataEmptyError.
         */
        fun createEmpty(): EmbeddedErrorViewData {
            return EmbeddedErrorViewData(
                    titleResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.empty_data_title),
                    messageResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.empty_data_message),
                    iconResource = ContextResourceSupplier.ContextDrawableResourceSupplier(com.welletix.dbux.R.drawable.info_black_24px),
                    error = DataEmptyError
            )
        }

        fun createNoInternet(): EmbeddedErrorViewData {
            return EmbeddedErrorViewData(
                    titleResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.no_internet_title),
                    messageResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.no_internet_message),
                    iconResource = ContextResourceSupplier.ContextDrawableResourceSupplier(R.drawable.no_internet_icon),
                    error = NoInternetError
            )
        }

        /**
         * Only the title is set, so resolveMessage falls back to generic_error_message unless the
         * error is a MappedRemoteError, which supplies its own message.
         */
        fun createWithError(error: BaseError): EmbeddedErrorViewData {
            return EmbeddedErrorViewData(
                    titleResource = ContextResourceSupplier.ContextStringResourceSupplier(R.string.error_title),
                    error = error
            )
        }
    }

    // Comma-separated diagnostic line built from the error details, a timestamp and the optional detail text.
    fun describe(context: Context): String {
        // Both the clock and the formatter use BuildConfig.berlinZone, so the timestamp ignores the
        // device's zone.
        val dateTime = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG).withZone(BuildConfig.berlinZone).format(ZonedDateTime.now(BuildConfig.berlinZone))

        // when takes the first matching branch, so both specific types are tested before
        // RemoteError. A MappedRemoteError gives "errorCode, statusCode, errorId, time".
        // UnmappedRemoteError prefers apiError.status and uses statusCode only when that status is
        // null. Any other error, or a null one, yields null here.
        val errorDescription = when(error) {
            is MappedRemoteError -> listOf(error.errorCode, error.statusCode, error.errorId, dateTime).joinToString(", ")
            is UnmappedRemoteError -> listOf(error.errorCode, error.apiError.status ?: error.statusCode, error.apiErrorMessage, dateTime).joinToString(", ")
            is RemoteError -> listOf(error.statusCode.toString(), dateTime).joinToString(", ")
            else -> null
        }
        // listOfNotNull drops a null description and a missing detail, so with neither the result
        // is an empty string.
        return listOfNotNull(
            errorDescription,

            detailResource?.invoke(context)
        ).joinToString(", ")
    }

    /**
     * Null when no icon supplier was given, as with createGeneric, createAlternate and
     * createWithError.
     */
    fun loadIcon(context: Context): Drawable? = iconResource?.invoke(context)

    /**
     * A MappedRemoteError's message wins even when messageResource is set. Otherwise
     * messageResource is used, or generic_error_message when it is null.
     */
    fun resolveMessage(context: Context): String = when(error) {
        is MappedRemoteError -> error.mappedMessage.message
        else -> (messageResource ?: ContextResourceSupplier.ContextStringResourceSupplier(R.string.generic_error_message)).invoke(context).toString()
    }

    /**
     * The mapped title is used only when it is neither null nor empty. Otherwise it falls back
     * exactly as other errors do: titleResource, else generic_error_title.
     */
    fun resolveTitle(context: Context): String = when(error) {
        is MappedRemoteError -> error.mappedMessage.title.takeIf { it.isNullOrEmpty().not() } ?: (titleResource ?: ContextResourceSupplier.ContextStringResourceSupplier(R.string.generic_error_title)).invoke(context).toString()
        else -> (titleResource ?: ContextResourceSupplier.ContextStringResourceSupplier(R.string.generic_error_title)).invoke(context).toString()
    }
}
