/*
 * Wraps strings and drawables as functions of a Context, so content can be described early and
 * resolved only when a view shows it. Each supplier returns a fallback value instead of throwing.
 */
package com.welletix.bahnbonus.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import timber.log.Timber

sealed class ContextResourceSupplier<T> : (Context) -> T {
    class StaticStringSupplier(private val staticStr: String, private vararg val messageVars: Any) : ContextResourceSupplier<String>() {
        override fun invoke(context: Context) =
                try {
                    String.format(staticStr, *messageVars)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    // Format errors are subclasses of IllegalArgumentException and return the raw
                    // template, e.g. "%d" with argument "x" gives "%d"; any other failure gives
                    // "".
                    when (ex) {
                        is IllegalArgumentException -> staticStr
                        else -> ""
                    }
                }
    }

    class ContextStringResourceSupplier(@StringRes private val resId: Int, private vararg val messageVars: Any) : ContextResourceSupplier<String>() {
        override fun invoke(context: Context): String =
                try {
                    // Id 0 returns "" without a lookup. A format mismatch reads the string again,
                    // this time without arguments.
                    if (resId != 0) context.resources.getString(resId, *messageVars) else ""
                } catch (ex: Exception) {
                    Timber.e(ex)
                    when (ex) {
                        is IllegalArgumentException -> context.resources.getString(resId)
                        is Resources.NotFoundException -> ""
                        else -> ""
                    }
                }
    }

    class ContextDrawableResourceSupplier(@DrawableRes val resId: Int) : ContextResourceSupplier<Drawable?>() {
        override fun invoke(context: Context) = try {
            // Any failure, e.g. an id with no drawable, yields null, which callers read as no
            // icon.
            ContextCompat.getDrawable(context, resId)
        } catch (ex: Exception) {
            null
        }
    }
}
